/*
 * Binds grade-rule rows of content and value text, taking the value from the GradeBean's fraction.
 */
package com.cyteren.jy.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.GradeBean;

import java.util.List;

public class GradeRuleAdapter extends BaseQuickAdapter<GradeBean, BaseViewHolder> {

    public GradeRuleAdapter(@Nullable List<GradeBean> data) {
        super(R.layout.item_grade_rule, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GradeBean item) {
        // Only position 0 touches v_line; there setGone receives false, which hides the line above
        // the first rule.
        if (helper.getAdapterPosition() == 0){
            helper.setGone(R.id.v_line,helper.getAdapterPosition()==0?false:true);
        }
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_value, item.getFraction());
    }
}
