/*
 * Shows each AppointmentTypeBean as an icon and a name. getUrl supplies a drawable resource id
 * rather than a URL, since its value goes straight to setImageResource.
 */
package com.cyteren.jy.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.AppointmentTypeBean;

/**
 * 约会约蛊-约会用的参数
 */

public class AppointmentTypeAdapter extends BaseQuickAdapter<AppointmentTypeBean, BaseViewHolder> {


    @Override
    public void convert(BaseViewHolder helper, AppointmentTypeBean item) {
        ((ImageView)(helper.getView(R.id.iv_item_icon))).setImageResource(item.getUrl());
        helper.setText(R.id.tv_item_name,item.getName());
    }

    protected AppointmentTypeAdapter() {
        super(0);
    }
}
