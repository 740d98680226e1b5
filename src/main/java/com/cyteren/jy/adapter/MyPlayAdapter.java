/*
 * Binds the current user's published tasks: avatar, name, time, background and type images,
 * content, coin count, and a status tag with an action button. CityFragment.sex picks the layout
 * when the adapter is built and the status fields each convert reads. If that value changes while
 * one adapter is in use, the layout and the bound fields fall out of step. Taps on tv_button are
 * registered with addOnClickListener, so they reach the adapter's child-click listener rather than
 * being handled here.
 */
package com.cyteren.jy.adapter;

import utils.ImageOptions;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.PublishPlayListBean;
import com.cyteren.jy.fragment.CityFragment;

import com.bumptech.glide.request.RequestOptions;

import helper.ActivityUtils;

import com.bumptech.glide.Glide;

public class MyPlayAdapter extends BaseQuickAdapter<PublishPlayListBean.ListBean, BaseViewHolder> {

    public MyPlayAdapter() {
        // A value of 1 selects item_my_male_play; any other value selects item_my_play.
        super(CityFragment.sex == 1 ? R.layout.item_my_male_play : R.layout.item_my_play);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PublishPlayListBean.ListBean item) {
        PublishPlayListBean.ListBean.TaskInfoBean taskInfo = item.getTaskInfo();
        PublishPlayListBean.ListBean.UserInfoBean userInfo = item.getUserInfo();
        loadImage(R.id.iv_avatar, helper.getView(R.id.iv_avatar), userInfo.getAvatar(), ImageOptions.avatarOptions());
        helper.setText(R.id.tv_name, userInfo.getNickname());
        helper.setText(R.id.tv_time, taskInfo.getCreateTime());
        // The same image serves as placeholder while loading and as the error image on failure.
        Glide.with(mContext).load(taskInfo.getBackgroundImg())
                .apply(RequestOptions.placeholderOf(R.mipmap.my_play_tiem_bg))
                .apply(RequestOptions.errorOf(R.mipmap.my_play_tiem_bg))
                .into(helper.getView(R.id.iv_bg));
        Glide.with(mContext).load(taskInfo.getIconImg()).into(helper.getView(R.id.iv_type));
        helper.setText(R.id.tv_content, taskInfo.getContent());
        helper.setText(R.id.tv_number, String.valueOf(taskInfo.getCoin()));
        String tag;
        if (CityFragment.sex == 1) {//男
            tag = taskInfo.getSelfLookTag();
            int status = taskInfo.getSelfLookStatus();
            // Statuses 1 and 3 show the button, each with its own label; every other status hides
            // it.
            if (status == 1) {
                helper.setText(R.id.tv_button, "立即查看");
                helper.setGone(R.id.tv_button, true);
            } else if (status == 3) {
                helper.setText(R.id.tv_button, "立即修改");
                helper.setGone(R.id.tv_button, true);
            } else {
                helper.setGone(R.id.tv_button, false);
            }
            // Statuses 0, 1 and 5 get the start background. For example, status 3 shows the modify
            // button but gets the end background.
            if (status == 0 || status == 1 || status == 5) {
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_my_play_start_bg);
            } else {
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_my_play_end_bg);
            }
        } else {
            tag = taskInfo.getLookTag();
            int status = taskInfo.getLookStatus();
            // Here only status 0 shows the button, while 0, 2 and 3 get the start background. So
            // status 2 has the start style and no button.
            if (status == 0) {
                helper.setText(R.id.tv_button, "立即完成");
                helper.setGone(R.id.tv_button, true);
            } else {
                helper.setGone(R.id.tv_button, false);
            }
            if (status == 0 || status == 2 || status == 3) {
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_my_play_start_bg);
            } else {
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_my_play_end_bg);
            }
        }
        helper.setText(R.id.tv_status, tag);
        helper.addOnClickListener(R.id.tv_button);
    }

    // The tag guards against loading into a view that was rebound to another item.
    public final void loadImage(int resourceId, ImageView imageView, String photoPath, RequestOptions options) {
        // Keying the tag by resourceId keeps it apart from other tags on the view. mContext is
        // cast to Activity, so it must be one.
        imageView.setTag(resourceId, photoPath);
        if (mContext != null
                && imageView.getTag(resourceId) != null
                && photoPath == imageView.getTag(resourceId)
                && !ActivityUtils.isDestroyed((Activity) mContext)) {
            Glide.with(mContext).load(photoPath).apply(options).into(imageView);
        }
    }
}
