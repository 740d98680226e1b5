/*
 * Binds city user entries to list rows. Each row shows a masked or plain nickname, age, a
 * profession cut to two characters, height, weight, the signature, a photo count, the avatar, a
 * VIP icon, distance, online state and city. Privacy mode changes the avatar image options and
 * masks the nickname with asterisks, and setPrivacyMode rebinds every row only when the flag
 * changes. Entries without UserInfo are skipped and keep the content of the recycled view.
 */
package com.cyteren.jy.adapter;

import utils.ImageOptions;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.CityForestListBean;
import com.cyteren.jy.bean.UserInfo;

import java.util.List;

public class CityUserListAdapter extends BaseQuickAdapter<CityForestListBean, BaseViewHolder> {
    public Context context;
    public boolean privacyMode;
    public boolean highlightNew;

    public CityUserListAdapter(Context context, @Nullable List<CityForestListBean> data) {
        this(context, data, false);
    }

    public CityUserListAdapter(Context context, @Nullable List<CityForestListBean> data, boolean privacyMode) {
        this(context, data, privacyMode, false);
    }

    public CityUserListAdapter(Context context, @Nullable List<CityForestListBean> data, boolean privacyMode, boolean highlightNew) {
        super(R.layout.item_park2, data);
        this.privacyMode = privacyMode;
        this.highlightNew = highlightNew;
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, CityForestListBean item) {
        UserInfo userInfo = item.getUserInfo();
        if (userInfo == null) {
            return;
        }
        // The number of stars follows length bands: 2 or fewer characters give 4 stars, 3 give 5,
        // 4 give 6, and 5 or more give 8.
        if (privacyMode) {
            if (item.getUserInfo().getNickname().length() <= 2) {
                helper.setText(R.id.name_tv, "****");
            } else if (item.getUserInfo().getNickname().length() == 3) {
                helper.setText(R.id.name_tv, "*****");
            } else if (item.getUserInfo().getNickname().length() == 4) {
                helper.setText(R.id.name_tv, "******");
            } else {
                helper.setText(R.id.name_tv, "********");
            }
        } else {
            helper.setText(R.id.name_tv, item.getUserInfo().getNickname());
        }


        TextView labe_tv2 = helper.getView(R.id.labe_tv2);
        labe_tv2.setText(String.valueOf(item.getUserInfo().getAge()));

        TextView labe_tv3 = helper.getView(R.id.labe_tv3);
        // A profession longer than two characters is cut to its first two, so a 6-character title
        // shows only its first 2. Shorter values are shown whole.
        if (userInfo.getProfession().length() > 2) {
            labe_tv3.setText(userInfo.getProfession().substring(0, 2));
        } else {
            labe_tv3.setText(userInfo.getProfession());
        }

        TextView labe_tv4 = helper.getView(R.id.labe_tv4);
        labe_tv4.setText(String.valueOf(userInfo.getHeight()));

        TextView labe_tv5 = helper.getView(R.id.labe_tv5);
        labe_tv5.setText(String.valueOf(userInfo.getWeight()));


        helper.setText(R.id.tv_description, "恋爱宣言：" + userInfo.getSignature());

        // A photo count of 0 hides the counter; any other value shows it as text.
        if (item.getUserInfo().getPhotoNum() == 0) {
            helper.setGone(R.id.album_num, false);
        } else {
            helper.setGone(R.id.album_num, true);
            helper.setText(R.id.album_num, item.getUserInfo().getPhotoNum() + "");
        }


        ImageView headImg = helper.getView(R.id.head_img);
        headImg.setTag(R.id.head_img, userInfo.getAvatar());
        // The tag is set to the avatar just before this check, so the reference comparison passes
        // for any non-null avatar. Clearing the drawable stops a recycled row from showing the
        // previous image while Glide loads.
        if (context != null && headImg.getTag(R.id.head_img) != null && userInfo.getAvatar() == headImg.getTag(R.id.head_img)) {
            headImg.setImageDrawable(null);
            Glide.with(context).load(userInfo.getAvatar())
                    .apply(this.privacyMode ? ImageOptions.privacyOptions() : ImageOptions.defaultOptions())
                    .into(headImg);
        }

        ImageView ivVip = helper.getView(R.id.iv_vip);
        if (userInfo.getIsVip() == 1){
            ivVip.setVisibility(View.VISIBLE);
        }else {
            ivVip.setVisibility(View.GONE);
        }


        // Distance is hidden first and shown again only when it is non-empty. A value of "0m"
        // reads "未知" at layout positions above 2, while positions 0 to 2 show "0m" as it is.
        helper.getView(R.id.distance).setVisibility(View.GONE);
        if (item.getHomeInfo().getDistance().isEmpty()) {
            helper.getView(R.id.distance).setVisibility(View.GONE);
        } else {
            if ("0m".equals(item.getHomeInfo().getDistance()) && helper.getLayoutPosition() > 2) {
                helper.setText(R.id.distance, "未知");
            } else {
                helper.setText(R.id.distance, item.getHomeInfo().getDistance());
            }
            helper.getView(R.id.distance).setVisibility(View.VISIBLE);
        }


        TextView onlineTime = helper.getView(R.id.online_time);

        // When the user is online (status 1), the online dot is shown and the time is hidden.
        // Otherwise the dot is removed, and the login label is shown only when it is non-empty.
        if (item.getHomeInfo().getOnlineStatus() == 1) {
            onlineTime.setVisibility(View.GONE);
            helper.setVisible(R.id.online, true);
        } else {
            helper.setGone(R.id.online, false);
            if (!TextUtils.isEmpty(userInfo.getLoginLabel())) {
                onlineTime.setText(userInfo.getLoginLabel());
                onlineTime.setVisibility(View.VISIBLE);
            } else {
                onlineTime.setVisibility(View.GONE);
            }
        }


        // An empty city name hides the city view, which a recycled row might otherwise still show.
        if (item.getHomeInfo().getCityName().isEmpty()) {
            helper.getView(R.id.city_tv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.city_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.city_tv, item.getHomeInfo().getCityName());
        }
    }

    public void setPrivacyMode(boolean privacyMode) {
        // Returns without work when the flag is unchanged. A change rebinds every row so the
        // masking and the image options update together.
        if (this.privacyMode == privacyMode) {
            //相等无需更新
            return;
        }
        this.privacyMode = privacyMode;
        notifyDataSetChanged();
    }
}
