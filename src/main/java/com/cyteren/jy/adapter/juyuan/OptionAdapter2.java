/*
 * Binds each EducationBean to a row by writing only its name into tv_name; the caller supplies the
 * list and the layout.
 */
package com.cyteren.jy.adapter.juyuan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.juyuan.EducationBean;

import java.util.List;

/**
 * Rows of education options in a picker dialog, one name per row.
 */
public class OptionAdapter2 extends BaseQuickAdapter<EducationBean, BaseViewHolder> {

    public OptionAdapter2(int layoutResId, List<EducationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EducationBean item) {
        // A null name leaves the row's text empty.
        helper.setText(R.id.tv_name, item.getName());
    }
}
