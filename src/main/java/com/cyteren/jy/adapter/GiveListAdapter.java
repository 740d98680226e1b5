/*
 * Binds one LikeListBean per row, putting its nickname in tv_nickname and loading its avatar url
 * into iv_avatar through Glide with the shared avatar options; the caller supplies both the row
 * layout and the list.
 */
package com.cyteren.jy.adapter;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.LikeListBean;

import java.util.List;

import utils.ImageOptions;

/**
 * Rows of the users who liked a post: avatar and nickname.
 */
public class GiveListAdapter extends BaseQuickAdapter<LikeListBean, BaseViewHolder> {
    /**
     * Glide ties each avatar request to this activity's lifecycle.
     */
    public Activity activity;

    public GiveListAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<LikeListBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, LikeListBean item) {
        helper.setText(R.id.tv_nickname, item.getNickname());
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        Glide.with(activity).load(item.getAvatar()).apply(ImageOptions.avatarOptions()).into(ivAvatar);
    }
}
