/*
 * Binds one appointment post and its author into a list row. When type is 1, it also shows a
 * header, the publish time, a more button and a status badge. The sign-up button's text depends on
 * whether the author's uid equals currentUid and on the post's applyStatus. For other users'
 * posts, it also depends on whether the viewer has applied and how many people have. Click
 * listeners for the cover, name, content and sign-up button are registered on every row for the
 * adapter's owner to handle.
 */
package com.cyteren.jy.adapter;

import app.util.DateUtils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.AppointmentInfo;
import com.cyteren.jy.bean.PlazaInfo;
import com.cyteren.jy.bean.UserInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import helper.ActivityUtils;

import com.bumptech.glide.Glide;

public class AppointmentAdapter extends BaseQuickAdapter<AppointmentInfo, BaseViewHolder> {
    /**
     * A value of 1 enables the header, publish time, more button and status badge; other values
     * leave these views as the layout defines them.
     */
    public long type;
    public long currentUid;
    /**
     * When above 0, this overrides the cover height, and 0 keeps the layout's height. The cover's
     * parent must be a FrameLayout for the cast in convert to work.
     */
    public int imageHeight;

    @Override
    public void convert(@NonNull BaseViewHolder holder, AppointmentInfo appointmentItem) {
        PlazaInfo plazaInfo = appointmentItem.getPlazaInfo();
        UserInfo userInfo = appointmentItem.getUserInfo();

        if (type == 1) {
            // setGone with true makes the view visible and false hides it as GONE; the content and
            // location rows below use it the same way.
            holder.setGone(R.id.fl_top, true);
            holder.setText(R.id.tv_publishTime, DateUtils.formatTime(plazaInfo.getCreateTime()));
            holder.addOnClickListener(R.id.iv_more);
        }

        holder.setImageResource(R.id.iv_theme, getTypeIcon(plazaInfo.getPtype()));
        holder.setText(R.id.tv_theme, plazaInfo.getTypeName());

        final RoundedImageView iv_cover = holder.getView(R.id.iv_cover);
        if (imageHeight > 0) {
            ((FrameLayout.LayoutParams) iv_cover.getLayoutParams()).height = imageHeight;
        }
        List<String> cover = plazaInfo.getImgList();
        if (cover != null && !cover.isEmpty()) {
            String coverUrl = cover.get(0);
            // The cover URL is stored as a tag under the view's own id. Glide loads it only when
            // mContext is set and the host Activity is not destroyed. mContext is cast to
            // Activity, so the adapter must run inside one. A post with no images shows the
            // default picture instead.
            iv_cover.setTag(R.id.iv_cover, coverUrl);
            if (mContext != null && iv_cover.getTag(R.id.iv_cover) != null &&
                    coverUrl == iv_cover.getTag(R.id.iv_cover)) {
                if (!ActivityUtils.isDestroyed((Activity) mContext)) {
                    Glide.with(mContext).load(coverUrl).into(iv_cover);
                }
            }
        } else {
            iv_cover.setImageResource(R.mipmap.default_avatar);
        }
        holder.setText(R.id.tv_name, userInfo.getNickname());
        holder.setImageResource(R.id.iv_gender, (userInfo.getGender() == 0 ? R.mipmap.icon_man : R.mipmap.icon_woman));
        // Appending "" turns the age into text, so the CharSequence overload of setText runs
        // instead of treating the number as a string resource id.
        holder.setText(R.id.tv_age, userInfo.getAge() + "");
        if (TextUtils.isEmpty(plazaInfo.getContent())) {
            holder.setGone(R.id.tv_content, false);
        } else {
            holder.setGone(R.id.tv_content, true);
            holder.setText(R.id.tv_content, plazaInfo.getContent());
        }
        // A meet date above 0 shows as the formatted date plus the time name; 0 or less shows the
        // unlimited-time string.
        holder.setText(R.id.tv_time, plazaInfo.getMeetDate() > 0 ?
                (DateUtils.formatDate(plazaInfo.getMeetDate()) + " " + plazaInfo.getMeetTimeName()) :
                mContext.getResources().getString(R.string.unlimited_time));
        if (TextUtils.isEmpty(plazaInfo.getMeetCityName())) {
            holder.setGone(R.id.tv_location, false);
        } else {
            holder.setGone(R.id.tv_location, true);
            holder.setText(R.id.tv_location, plazaInfo.getMeetCityName());
        }

        TextView tv_signUp = holder.getView(R.id.tv_signUp);
        // On the viewer's own post in type 1, the button always offers the enrolment view with the
        // count, and the badge shows ended or started depending on applyStatus. Elsewhere,
        // applyStatus 0 passes false to setSignUpState. On another user's post, applyStatus 0 also
        // passes false. Otherwise the text reads "已报名" when isApply is 1, "报名" when applyNum is 0,
        // or the count, so applyNum 3 gives "报名(3)".
        if (userInfo.getUid() == currentUid) {
            if (type == 1) {
                TextView tv_status = holder.getView(R.id.tv_status);
                tv_status.setVisibility(View.VISIBLE);
                tv_signUp.setText(mContext.getResources().getString(R.string.view_enrollment) + "(" +
                        appointmentItem.getPlazaInfo().getApplyNum() + ")");
                setSignUpState(tv_signUp, true);
                if (plazaInfo.getApplyStatus() == 0) {
                    tv_status.setText("已结束");
                    tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                    tv_status.setBackgroundResource(R.drawable.shape_my_appintment_end_bg);
                    tv_status.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                } else {
                    tv_status.setText(mContext.getString(R.string.appointment_start));
                    tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    tv_status.setBackgroundResource(R.drawable.shape_my_appintment_bg);
                    Drawable leftDrawable = ContextCompat.getDrawable(mContext, R.drawable.shape_on_line_circle);
                    tv_status.setCompoundDrawablesRelativeWithIntrinsicBounds(leftDrawable, null, null, null);
                }
            } else {
                if (plazaInfo.getApplyStatus() == 0) {
                    tv_signUp.setText("已结束");
                    setSignUpState(tv_signUp, false);
                } else {
                    tv_signUp.setText(mContext.getResources().getString(R.string.view_enrollment) + "(" +
                            appointmentItem.getPlazaInfo().getApplyNum() + ")");
                    setSignUpState(tv_signUp, true);
                }
            }
        } else {
            if (type == 1) {
                holder.setGone(R.id.tv_status, false);
            }
            if (plazaInfo.getApplyStatus() == 0) {
                tv_signUp.setText("已结束");
                setSignUpState(tv_signUp, false);
            } else {
                if (plazaInfo.getIsApply() == 1) {
                    tv_signUp.setText("已报名");
                } else if (plazaInfo.getApplyNum() == 0) {
                    tv_signUp.setText("报名");
                } else {
                    tv_signUp.setText("报名(" + plazaInfo.getApplyNum() + ")");
                }
                setSignUpState(tv_signUp, true);
            }
        }
        holder.addOnClickListener(R.id.tv_signUp, R.id.tv_name, R.id.tv_content, R.id.iv_cover);
    }

    public final void setSignUpState(TextView tv_signUp, boolean isClick) {
    }

    /**
     * Maps post types 1 to 7, 9 and 10 to their icons. Type 8 and any other value, including 0 or
     * negatives, get the fallback icon.
     */
    public final int getTypeIcon(int pType) {
        switch (pType) {
            case 1:
                return R.mipmap.btn_kdy;
            case 2:
                return R.mipmap.btn_qcg;
            case 3:
                return R.mipmap.btn_cchh;
            case 4:
                return R.mipmap.btn_ly;
            case 5:
                return R.mipmap.btn_ypjh;
            case 6:
                return R.mipmap.btn_wyx;
            case 7:
                return R.mipmap.btn_yd;
            case 9:
                return R.mipmap.btn_ytpd;
            case 10:
                return R.mipmap.btn_df;
            default://其他
                return R.mipmap.btn_qita;
        }
    }

    protected AppointmentAdapter() {
        super(0);
    }
}
