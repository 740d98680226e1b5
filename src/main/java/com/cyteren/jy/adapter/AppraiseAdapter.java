/*
 * Shows each comment tag as a label of the form tab(num): a tag "good" with num 3 reads "good(3)".
 * Only the first item gets a 16dp left margin, so the row of labels starts indented.
 */
package com.cyteren.jy.adapter;

import utils.DisplayUtils;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.respond.DetailBean;

public class AppraiseAdapter extends BaseQuickAdapter<DetailBean.CommentTab, BaseViewHolder> {

    public AppraiseAdapter() {
        super(R.layout.item_appraise);
    }

    @Override
    public void convert(BaseViewHolder helper, DetailBean.CommentTab item) {

        TextView textView = helper.getView(R.id.tv_appraise);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
        // Position 0 gets the 16dp indent and every other position is set back to 0. This matters
        // because a recycled view keeps the margin it was given for an earlier position.
        layoutParams.leftMargin = helper.getAdapterPosition() == 0 ? DisplayUtils.dp2px(16) : 0;
        textView.setText(item.getTab() + "(" + item.getNum() + ")");

    }
}
