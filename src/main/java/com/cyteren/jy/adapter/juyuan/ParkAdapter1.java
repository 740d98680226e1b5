/*
 * Fills one search-result row from a CityForestListBean. The nickname and avatar come from its
 * UserInfo; the age, city and distance line, the online text and the like state come from its
 * HomeInfo, and every HomeInfo read is guarded against null. Taps on the like button reach the
 * adapter's child-click listener.
 */
package com.cyteren.jy.adapter.juyuan;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.CityForestListBean;
import com.cyteren.jy.bean.UserInfo;

import java.util.List;

import utils.ImageOptions;

/**
 * Rows of the user search results: avatar, nickname, age / city / distance, login label and the
 * like button (is_follow, a child click).
 */
public class ParkAdapter1 extends BaseQuickAdapter<CityForestListBean, BaseViewHolder> {

    public Context context;

    public ParkAdapter1(int layoutResId, @Nullable List<CityForestListBean> data, @Nullable Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, CityForestListBean item) {
        UserInfo userInfo = item.getUserInfo();
        // A row without UserInfo gets none of its views set.
        if (userInfo == null) {
            return;
        }
        helper.setText(R.id.name_tv, userInfo.getNickname());
        // The line is built piece by piece: age 25 with a city set and an empty distance gives the
        // age text, then " · " and the city, with no trailing separator.
        String info = userInfo.getAge() + "岁";
        if (item.getHomeInfo() != null && !TextUtils.isEmpty(item.getHomeInfo().getCityName())) {
            info = info + " · " + item.getHomeInfo().getCityName();
        }
        if (item.getHomeInfo() != null && !TextUtils.isEmpty(item.getHomeInfo().getDistance())) {
            info = info + " · " + item.getHomeInfo().getDistance();
        }
        helper.setText(R.id.tv_user_info, info);
        if (item.getHomeInfo() != null && item.getHomeInfo().getOnlineStatus() == 1) {
            helper.setText(R.id.online_time, "在线");
        } else {
            // For other users the login label is shown, and an empty string is set rather than
            // skipped so that a recycled row cannot keep another user's text.
            helper.setText(R.id.online_time, TextUtils.isEmpty(userInfo.getLoginLabel()) ? "" : userInfo.getLoginLabel());
        }
        ImageView follow = helper.getView(R.id.is_follow);
        // Set on every bind because rows are recycled; true only when favoriteStatus is 1.
        follow.setSelected(item.getHomeInfo() != null && item.getHomeInfo().getFavoriteStatus() == 1);
        helper.addOnClickListener(R.id.is_follow);
        ImageView headImg = helper.getView(R.id.head_img);
        Glide.with(headImg.getContext()).load(userInfo.getAvatar()).apply(ImageOptions.defaultOptions()).into(headImg);
    }
}
