/*
 * Binds each LikeListBean to a row of the layout passed in by the caller by loading the item's
 * avatar with Glide into the row's icon view, with a default placeholder image.
 */
package com.cyteren.jy.adapter;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.LikeListBean;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;

public class AppoointmentGiveAdapter extends BaseQuickAdapter<LikeListBean, BaseViewHolder> {

    public Activity activity;
    public int viewType;

    public AppoointmentGiveAdapter(Activity activity, int layoutResId, @Nullable List<LikeListBean> data, int viewType) {
        super(layoutResId, data);
        this.activity = activity;
        this.viewType = viewType;
    }

    @Override
    public void convert(BaseViewHolder helper, LikeListBean item) {
        ImageView iv_itemfour_userIcoin = helper.getView(R.id.iv_itemfour_userIcoin);
        // Using the activity ties the image request to that activity's lifecycle. The placeholder
        // fills the view while the avatar loads, so a recycled row does not keep showing the
        // previous user's picture.
        Glide.with(activity)
                .load(item.getAvatar())
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx))
                .into(iv_itemfour_userIcoin);
    }
}
