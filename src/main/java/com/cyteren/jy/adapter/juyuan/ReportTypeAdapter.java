/*
 * Lists report reasons as plain strings and marks the chosen row by adapter position; -1 means no
 * row is chosen.
 */
package com.cyteren.jy.adapter.juyuan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;

import java.util.List;

/**
 * Report reason rows; the row at selectedPosition shows the ticked box.
 */
public class ReportTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public int selectedPosition = -1;

    public ReportTypeAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index; the caller must refresh the rows, for example with
        // notifyDataSetChanged, before the tick moves.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
        boolean selected = helper.getAdapterPosition() == selectedPosition;
        helper.setImageResource(R.id.iv_select, selected ? R.mipmap.btn_gou : R.mipmap.btn_xuankuang);
    }
}
