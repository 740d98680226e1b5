/*
 * Turns any item into the text of tv_name: a TimeTypeBean gives its time name, and anything else
 * gives its String.valueOf form. The layout and the list come from the caller.
 */
package com.cyteren.jy.adapter.juyuan;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.juyuan.TimeTypeBean;

import java.util.List;

/**
 * Rows of a bottom-sheet option list: one text each. A time slot shows its name; anything else
 * shows its text.
 */
public class DialogCommonAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public DialogCommonAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, T item) {
        String text;
        if (item instanceof TimeTypeBean) {
            text = ((TimeTypeBean) item).getTimeName();
        } else {
            // A plain String shows itself; for other types, the row shows whatever their toString
            // returns.
            text = String.valueOf(item);
        }
        helper.setText(R.id.tv_name, text);
    }
}
