/*
 * Fills one user card in a grid from a CityForestListBean. Profile fields come from its UserInfo,
 * and the follow, distance, online and city fields come from its home info. The avatar loads
 * through Glide only when context is set, cropped to a circle if useCircleCrop is true. The follow
 * icon is registered as a child click for the adapter's owner.
 */
package com.cyteren.jy.adapter;

import utils.ImageOptions;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.CityForestListBean;
import com.cyteren.jy.bean.UserInfo;

import com.bumptech.glide.Glide;

public class CityUserGridAdapter extends BaseQuickAdapter<CityForestListBean, BaseViewHolder> {

    public Context context;
    public boolean useCircleCrop;

    @Override
    public void convert(BaseViewHolder helper, CityForestListBean item) {
        UserInfo user = item.getUserInfo();
        // With no UserInfo the row is left untouched, so a recycled view keeps whatever the
        // previous item bound.
        if (user == null) {
            return;
        }
        helper.setText(R.id.name_tv, user.getNickname());
        helper.setText(R.id.labe_tv2, user.getAge() + "岁 · ");
        helper.setText(R.id.album_num, user.getPhotoNum() + "");


        if (!TextUtils.isEmpty(user.getLoginLabel())) {
            helper.setText(R.id.online_time, user.getLoginLabel());
            helper.setGone(R.id.online_time, true);
        } else {
            helper.setGone(R.id.online_time, false);
        }
        final ImageView portrait = helper.getView(R.id.head_img);
        portrait.setTag(R.id.head_img, user.getAvatar());

        if (context != null && portrait.getTag(R.id.head_img) != null
                && user.getAvatar() == portrait.getTag(R.id.head_img)) {
            // Clearing the drawable first stops a recycled card from showing the previous user's
            // avatar while the new one loads.
            portrait.setImageDrawable(null);
            Glide.with(context).load(user.getAvatar())
                    .apply(useCircleCrop ? ImageOptions.circleCrop() : ImageOptions.defaultOptions())
                    .into(portrait);
        }


        final ImageView goddessView = helper.getView(R.id.is_goddess);
        // Goddess status 1 takes precedence. Otherwise, verifyStatus 1 or 2 shows the face badge,
        // and any other value hides the badge.
        if (user.getGoddessStatus() == 1) {
            goddessView.setVisibility(View.VISIBLE);
            goddessView.setImageResource(R.mipmap.ic_goddess_certification_badge);
        } else if (user.getVerifyStatus() == 2 || user.getVerifyStatus() == 1) {
            goddessView.setVisibility(View.VISIBLE);
            goddessView.setImageResource(R.mipmap.ic_face_certification_badge);

        } else {
            goddessView.setVisibility(View.GONE);
        }

        item.getHomeInfo().getFavoriteStatus();

        // getHomeInfo must be non-null for this and the calls below, and getDistance and
        // getCityName must return non-null strings, because isEmpty is called on them directly.
        if (item.getHomeInfo().getFavoriteStatus() == 1) {
            //已经关注
            helper.setImageResource(R.id.is_follow, R.mipmap.follow_s);
        } else {
            helper.setImageResource(R.id.is_follow, R.mipmap.follow_n);
        }
        // A distance of exactly "0m" shows as "未知" from layout position 3 onward, while positions
        // 0 to 2 keep "0m".
        if(item.getHomeInfo().getDistance().isEmpty()){
            helper.getView(R.id.distance).setVisibility(View.GONE);
        }else {
            //距离
            if("0m".equals(item.getHomeInfo().getDistance())&& helper.getLayoutPosition()>2){
                //距离为0m且位置大于2时显示未知
                helper.setText(R.id.distance, "未知");
            }else {
                helper.setText(R.id.distance, item.getHomeInfo().getDistance());
            }
            helper.getView(R.id.distance).setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.is_follow);

        helper.setGone(R.id.iv_vip, user.getIsVip() == 1);

        // Only onlineStatus 1 shows the online mark; 0 and every other value hide it as GONE.
        if(item.getHomeInfo().getOnlineStatus()==0){
            helper.setGone(R.id.online, false);
        }else if(item.getHomeInfo().getOnlineStatus()==1){
            helper.setVisible(R.id.online, true);
        }else {
            helper.setGone(R.id.online, false);
        }

        //城市名
        if(item.getHomeInfo().getCityName().isEmpty()){
            //为空不显示
            helper.getView(R.id.city_tv).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.city_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.city_tv, item.getHomeInfo().getCityName());
        }
        //是否是付费相册
        if(user.getPrivacyStatus()==2){
            // privacyStatus 2 shows the paid-album overlay with the photo count, so 6 photos gives
            // "付费照片 6".
            helper.setGone(R.id.privacy_view,true);
            helper.setText(R.id.privacy_type,"付费照片 "+user.getPhotoNum());
        }else {
            helper.setGone(R.id.privacy_view,false);
        }
    }

    protected CityUserGridAdapter() {
        super(0);
    }
}
