/*
 * Shows invited users as avatar rows with a selected or unselected mark taken from each item's
 * isSelect flag.
 */
package com.cyteren.jy.adapter;

import utils.ImageOptions;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.PlayRecommendUserBean;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;

/**
 * @Description: 玩啥邀约
 */
public class PlayInviteAdapter extends BaseQuickAdapter<PlayRecommendUserBean.UsersBean, BaseViewHolder> {

    public PlayInviteAdapter() {
        super(R.layout.item_play_invite);
    }

    @Override
    public void convert(BaseViewHolder helper, PlayRecommendUserBean.UsersBean item) {
        // The avatar is requested as a bitmap and loaded with the shared avatar options into
        // iv_head.
        RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(mContext).asBitmap();
        bitmapRequestBuilder.load(item.avatar);
        bitmapRequestBuilder.apply(ImageOptions.avatarOptions())
                            .into((ImageView) helper.getView(R.id.iv_head));

        // The adapter never changes isSelect; the caller must flip it and refresh the row for the
        // icon to change.
        helper.setImageResource(R.id.iv_select, item.isSelect ? R.mipmap.icon_invite_select : R.mipmap.icon_invite_unselect);
    }
}
