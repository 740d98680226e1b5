/*
 * Shows strings as tags in a row, indenting only the first one.
 */
package com.cyteren.jy.adapter;

import utils.DisplayUtils;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;

public class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    protected TagAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView tv_item_grid = helper.getView(R.id.tv_appraise);

        FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) tv_item_grid.getLayoutParams());
        // Position 0 gets a 16 dp left margin and every other row is reset to 0, which matters
        // when a recycled first-row view is reused further along.
        layoutParams.leftMargin = helper.getAdapterPosition() == 0 ? DisplayUtils.dp2px(16f) : 0;
        tv_item_grid.setText(item);
    }
}
