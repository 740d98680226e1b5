/*
 * Binds each CityForestListBean's user into the item_favorite layout, joining age, city and
 * profession with " · " and skipping empty parts. The heart always shows the same image, and only
 * its alpha marks the liked state. Its click is registered as a child click, so the owning screen
 * handles it through BaseQuickAdapter's child-click listener.
 */
package com.cyteren.jy.adapter;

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
 * Rows of liked users (or users who like me): avatar, nickname, age, city and profession, and a
 * heart (iv_attention) that shows whether I like the user; the heart is a child click.
 */
public class FavoriteAdapter extends BaseQuickAdapter<CityForestListBean, BaseViewHolder> {

    public FavoriteAdapter(@Nullable List<CityForestListBean> data) {
        super(R.layout.item_favorite, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CityForestListBean item) {
        UserInfo userInfo = item.getUserInfo();
        if (userInfo == null) {
            // Rows without user info are left unbound.
            return;
        }
        helper.setText(R.id.name_tv, userInfo.getNickname());
        StringBuilder info = new StringBuilder();
        // For example, age 28 with city Beijing and no profession gives "28岁 · Beijing".
        info.append(userInfo.getAge()).append("岁");
        if (userInfo.getLoginCityName() != null && !userInfo.getLoginCityName().isEmpty()) {
            info.append(" · ").append(userInfo.getLoginCityName());
        }
        if (userInfo.getProfession() != null && !userInfo.getProfession().isEmpty()) {
            info.append(" · ").append(userInfo.getProfession());
        }
        helper.setText(R.id.tv_info, info.toString());
        ImageView headImg = helper.getView(R.id.head_img);
        Glide.with(headImg.getContext()).load(userInfo.getAvatar()).apply(ImageOptions.avatarOptions()).into(headImg);
        // Only favoriteStatus 1 counts as liked; a missing homeInfo counts as not liked, which
        // gives alpha 0.3.
        boolean liked = item.getHomeInfo() != null && item.getHomeInfo().getFavoriteStatus() == 1;
        ImageView ivAttention = helper.getView(R.id.iv_attention);
        ivAttention.setImageResource(R.mipmap.personal_detail_like);
        ivAttention.setAlpha(liked ? 1.0f : 0.3f);
        // Registered after the early return, so rows without user info have no heart click.
        helper.addOnClickListener(R.id.iv_attention);
    }
}
