/*
 * Binds each MarriageBean to a row by writing only its name into tv_name; the caller supplies the
 * list and the layout.
 */
package com.cyteren.jy.adapter.juyuan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.juyuan.MarriageBean;

import java.util.List;

/**
 * Rows of marriage options in a picker dialog, one name per row.
 */
public class OptionAdapter3 extends BaseQuickAdapter<MarriageBean, BaseViewHolder> {

    public OptionAdapter3(int layoutResId, List<MarriageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarriageBean item) {
        // A null name leaves the row's text empty.
        helper.setText(R.id.tv_name, item.getName());
    }
}
