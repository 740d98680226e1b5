/*
 * Binds city user entries to grid cards. Each card shows an avatar, online state, a login label,
 * VIP and new tags, a masked or plain nickname, a certification badge, and a summary of age, city
 * and distance with a photo count. Card height comes from itemWidth, which the constructor works
 * out once from the screen width. Privacy mode changes the avatar image options and replaces the
 * nickname with asterisks, and setPrivacyMode redraws all rows only when the flag really changes.
 */
package com.cyteren.jy.adapter;

import utils.ImageOptions;
import utils.DisplayUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.CityForestListBean;
import com.cyteren.jy.bean.UserInfo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.emoji.ScreenUtil;

import java.util.List;

public class CityUserGridAdapter1 extends BaseQuickAdapter<CityForestListBean, BaseViewHolder> {
    public Context context;
    public boolean privacyMode;
    public int itemWidth = 0;
    public boolean highlightNew;

    public CityUserGridAdapter1(Context context, @Nullable List<CityForestListBean> data) {
        this(context, data, false);
    }

    public CityUserGridAdapter1(Context context, @Nullable List<CityForestListBean> data, boolean privacyMode) {
        this(context, data, privacyMode, false);
    }

    public CityUserGridAdapter1(Context context, @Nullable List<CityForestListBean> data, boolean privacyMode, boolean highlightNew) {
        super(R.layout.item_rv_home, data);
        this.privacyMode = privacyMode;
        this.highlightNew = highlightNew;
        this.context = context;
        // Worked example, assuming exact conversion: on a 1080px screen at density 3, 16dp is 48px
        // and 11dp is 33px, so itemWidth = 1080 - (96 - 33) = 1017.
        this.itemWidth = DisplayUtils.getScreenWidth() - (ScreenUtil.dip2px(16) * 2 - ScreenUtil.dip2px(11));
    }

    @Override
    public void convert(BaseViewHolder helper, CityForestListBean item) {
        UserInfo item1 = item.getUserInfo();
        // Returning early leaves whatever the recycled view showed before in place for this row.
        if (item1 == null) {
            return;
        }
        FrameLayout fl_root = helper.getView(R.id.fl_root);
        // Layout position 2 gets half of itemWidth as its height: 1017 / 2 = 508 with integer
        // division.
        if (helper.getLayoutPosition() == 2) {
            ViewGroup.LayoutParams layoutParams = fl_root.getLayoutParams();
            layoutParams.height = itemWidth / 2;
            fl_root.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = fl_root.getLayoutParams();
            // Every other card gets 23/20 of that half width. The integer steps run left to right:
            // 508 * 23 = 11684, and 11684 / 20 = 584.
            layoutParams.height = itemWidth / 2 * 23 / 20;
            fl_root.setLayoutParams(layoutParams);
        }
        RoundedImageView headImg = helper.getView(R.id.head_img);
        headImg.setTag(R.id.head_img, item1.getAvatar());
        // The tag is set to the avatar just before this check, so the reference comparison passes
        // whenever the avatar is non-null. The old drawable is cleared first so a recycled card
        // does not flash the previous avatar.
        if (context != null && headImg.getTag(R.id.head_img) != null && item1.getAvatar() == headImg.getTag(R.id.head_img)) {
            headImg.setImageDrawable(null);
            Glide.with(context).load(item1.getAvatar())
                    .apply(this.privacyMode ? ImageOptions.privacyOptions() : ImageOptions.defaultOptions())
                    .into(headImg);
        }

        // Only onlineStatus 1 shows the online dot. Status 0 and any other value hide it.
        if (item.getHomeInfo().getOnlineStatus() == 0) {
            helper.setGone(R.id.online, false);
        } else if (item.getHomeInfo().getOnlineStatus() == 1) {
            helper.setVisible(R.id.online, true);
        } else {
            helper.setGone(R.id.online, false);
        }
        // With a login label, the status row shows "在线" when the user is online and shows the
        // label otherwise. Without a label, it shows "在线" only when online and hides the whole
        // status row otherwise.
        if (!TextUtils.isEmpty(item1.getLoginLabel())) {
            helper.setGone(R.id.ll_online_statu, true);
            if (item.getHomeInfo().getOnlineStatus() == 1) {
                helper.setText(R.id.online_time, "在线");
                helper.setGone(R.id.online_time, true);
            } else {
                helper.setText(R.id.online_time, item1.getLoginLabel());
                helper.setGone(R.id.online_time, true);
            }
        } else {
            if (item.getHomeInfo().getOnlineStatus() == 1) {
                helper.setText(R.id.online_time, "在线");
                helper.setGone(R.id.online_time, true);
            } else {
                helper.setGone(R.id.ll_online_statu, false);
            }
        }

        // VIP users never show the new tag. For other users, highlightNew forces the tag on; if it
        // is off, isNew equal to 1 decides.
        if (item1.getIsVip() == 1) {
            helper.setGone(R.id.iv_vip, true);
            helper.setGone(R.id.tv_new, false);
        } else {
            helper.setGone(R.id.iv_vip, false);
            if (highlightNew) {
                helper.setGone(R.id.tv_new, true);
            } else {

                if (item1.getIsNew() == 1) {
                    helper.setGone(R.id.tv_new, true);
                } else {
                    helper.setGone(R.id.tv_new, false);
                }
            }
        }

        // The number of stars depends only on the nickname's length. Two or fewer characters give
        // 4 stars, 3 give 5, 4 give 6, and anything longer gives 8, so a 9-character name shows 8
        // stars.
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

        ImageView is_goddess = helper.getView(R.id.is_goddess);
        // goddessStatus 1 takes priority over verification. Otherwise verifyStatus 1 or 2 shows
        // the face badge, and any other value hides the badge.
        if (item.getUserInfo().getGoddessStatus() == 1) {
            is_goddess.setVisibility(View.VISIBLE);
            is_goddess.setImageResource(R.mipmap.ic_goddess_certification_badge);
        } else {
            if (item.getUserInfo().getVerifyStatus() == 2 || item.getUserInfo().getVerifyStatus() == 1) {
                is_goddess.setVisibility(View.VISIBLE);
                is_goddess.setImageResource(R.mipmap.ic_face_certification_badge);
            } else {
                is_goddess.setVisibility(View.GONE);
            }
        }

        TextView textView = helper.getView(R.id.tv_user_info);
        // Appends each part only when it is non-empty. Age 25, city X and distance 3km give "25岁 ·
        // X · 3km"; with an empty city this becomes "25岁 · 3km".
        String s = item.getUserInfo().getAge() + "岁";
        if (item.getHomeInfo() != null && !item.getHomeInfo().getCityName().isEmpty()) {
            s = s + " · " + item.getHomeInfo().getCityName();
        }
        if (item.getHomeInfo() != null && !item.getHomeInfo().getDistance().isEmpty()) {
            s = s + " · " + item.getHomeInfo().getDistance();
        }
        textView.setText(s);
        TextView textView1 = helper.getView(R.id.tv_photo_num);
        textView1.setText(String.valueOf(item.getUserInfo().getPhotoNum()));
    }

    public void setPrivacyMode(boolean privacyMode) {
        // Skips the full redraw when the flag is unchanged. A change rebinds every row, so the
        // masked names and the avatar options switch together.
        if (this.privacyMode == privacyMode) {
            //相等无需更新
            return;
        }
        this.privacyMode = privacyMode;
        notifyDataSetChanged();
    }
}
