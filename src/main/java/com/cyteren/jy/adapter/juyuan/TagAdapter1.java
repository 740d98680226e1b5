/*
 * Shows any list of tags and checks each one whose display name equals selectedName. Names come
 * from the PlazaTypeBean or DuixiangTypeBean getter, and any other item falls back to
 * String.valueOf.
 */
package com.cyteren.jy.adapter.juyuan;

import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.juyuan.DuixiangTypeBean;
import com.cyteren.jy.bean.juyuan.PlazaTypeBean;

import java.util.List;

/**
 * Single-choice tags of the program page (plaza types, or whom I look for). The tag whose name is
 * the selected name is shown checked.
 */
public class TagAdapter1<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public String selectedName;

    public TagAdapter1(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public void setSelectedName(String selectedName) {
        // Stores the name only; the rows change after the caller refreshes the adapter.
        this.selectedName = selectedName;
    }

    @Override
    public void convert(BaseViewHolder helper, T item) {
        String name;
        if (item instanceof PlazaTypeBean) {
            name = ((PlazaTypeBean) item).getPlazaName();
        } else if (item instanceof DuixiangTypeBean) {
            name = ((DuixiangTypeBean) item).getDuixiangName();
        } else {
            // A null item becomes the text "null" here.
            name = String.valueOf(item);
        }
        TextView tvTag = helper.getView(R.id.tv_tag);
        tvTag.setText(name);
        // A null name or a null selectedName leaves the tag unchecked. Matching is exact equality,
        // so two tags with the same name are both checked.
        boolean checked = name != null && name.equals(selectedName);
        tvTag.setSelected(checked);
        tvTag.setTextColor(checked ? 0xFFFFFFFF : 0xFF333333);
        tvTag.setBackgroundColor(checked ? 0xFFFF5F7E : 0xFFF2F2F2);
    }
}
