/*
 * Renders gift rows: an animated GIF icon loaded with Glide into iv_item_gifticon, plus the gift's
 * name and price.
 */
package com.cyteren.jy.adapter;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.GiftBean;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

public class DialogRewardAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {

    public Activity activity;

    /**
     * activity scopes the Glide requests made in convert.
     */
    public DialogRewardAdapter(Activity activity, int layoutResId, @Nullable ArrayList<GiftBean> data) {
        super(layoutResId, data);
        new ArrayList<>();
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, GiftBean item) {
        ImageView ivItemGifticon = helper.getView(R.id.iv_item_gifticon);
        Glide.with(activity).asGif().load(item.getUrl()).into(ivItemGifticon);
        // Concatenating with an empty string turns the price into text for setText.
        helper.setText(R.id.tv_item_giftname, item.getGiftName()).setText(R.id.tv_item_price, item.getPrice() + "");
    }

}
