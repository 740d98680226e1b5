/*
 * Binds each IncomeBean to a row by writing only its name into tv_name; the caller supplies the
 * list and the layout.
 */
package com.cyteren.jy.adapter.juyuan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.juyuan.IncomeBean;

import java.util.List;

/**
 * Rows of income options in a picker dialog, one name per row.
 */
public class OptionAdapter1 extends BaseQuickAdapter<IncomeBean, BaseViewHolder> {

    public OptionAdapter1(int layoutResId, List<IncomeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeBean item) {
        // A null name leaves the row's text empty.
        helper.setText(R.id.tv_name, item.getName());
    }
}
