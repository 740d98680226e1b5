/*
 * Binds each height string of the caller's list into tv_name; the row layout is passed in, so it
 * must contain a tv_name text view.
 */
package com.cyteren.jy.adapter.juyuan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;

import java.util.List;

/**
 * Rows of heights ("170CM") in the height picker dialog.
 */
public class HeightAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HeightAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
