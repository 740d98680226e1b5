/*
 * Shows report options as text rows, each with a tick or empty box image picked from the item's
 * isSelect flag.
 */
package com.cyteren.jy.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.SelectBean;

import java.util.List;

public class ReportListAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {


    /**
     * The layout id comes from the caller, and context and data are also assigned straight onto
     * the base adapter's fields.
     */
    public ReportListAdapter(Context context, int layoutResId, List<SelectBean> data) {
        super(layoutResId, data);
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public void convert(BaseViewHolder helper, SelectBean item) {
        ImageView iv_item_select = helper.getView(R.id.iv_item_select);
        helper.setText(R.id.tv_item_content, item.getContent());
        // Only reflects isSelect; the caller changes the flag and refreshes to move the tick.
        iv_item_select.setImageResource(item.isSelect() ? R.mipmap.btn_gou : R.mipmap.btn_xuankuang);
    }

}
