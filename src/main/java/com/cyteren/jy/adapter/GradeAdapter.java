/*
 * Binds grade rows into item_grade: an icon, a content text and a fraction text, all taken from a
 * GradeBean. getIcon() is passed as a drawable resource id, so it must return one.
 */
package com.cyteren.jy.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.GradeBean;

import java.util.List;

public class GradeAdapter extends BaseQuickAdapter<GradeBean, BaseViewHolder> {

    public GradeAdapter(@Nullable List<GradeBean> data) {
        super(R.layout.item_grade, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GradeBean item) {
        helper.setImageResource(R.id.iv_icon,item.getIcon());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_fraction, item.getFraction());
    }
}
