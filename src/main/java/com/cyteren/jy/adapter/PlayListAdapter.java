/*
 * Binds task rows in one of four modes picked by the constructor's type. convert first fills the
 * shared fields: poster avatar and name, background, type icon, text, coin count and
 * completed/players count. It then switches on type to one of the state binders. Each path may
 * hide the time label and writes a clickType code onto the task item. After the switch, a
 * still-visible time label gets a countdown to expireTime. Only tv_button, plus tv_reward in mode
 * 3, is registered for child clicks.
 */
package com.cyteren.jy.adapter;

import utils.ImageOptions;
import utils.SpUtils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.PlayListBean;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.fragment.CityFragment;

import user.UserManager;

import com.bumptech.glide.request.RequestOptions;

import helper.ActivityUtils;

import com.bumptech.glide.Glide;

/**
 * @Description: 玩啥列表
 */
public class PlayListAdapter extends BaseQuickAdapter<PlayListBean.ListBean, BaseViewHolder> {

    /**
     * Selects the branch of the switch in convert; values outside 0–3 leave only the shared fields
     * bound.
     */
    public int type;
    /**
     * The current user's info, looked up once at construction by the uid stored in preferences
     * (default 0).
     */
    public UserInfo user;

    public PlayListAdapter(int type) {
        super(R.layout.item_play_list);
        this.type = type;
        user = UserManager.getInstance().getUserInfo(SpUtils.getLong("uid", 0L));
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PlayListBean.ListBean item) {

        PlayListBean.ListBean.TaskInfoBean taskInfo = item.taskInfo;

        PlayListBean.ListBean.UserInfoBean userInfo = item.userInfo;
        // A row without userInfo is shown with the current user's avatar and nickname.
        if (userInfo == null) {
            userInfo = new PlayListBean.ListBean.UserInfoBean();
            userInfo.avatar = user.getAvatar();
            userInfo.nickname = user.getNickname();
        }
        loadImage(R.id.iv_head, helper.getView(R.id.iv_head), userInfo.avatar, ImageOptions.avatarOptions());

        helper.setText(R.id.tv_name, userInfo.nickname);

        Glide.with(mContext)
                .load(taskInfo.backgroundImg)
                .apply(RequestOptions.placeholderOf(R.mipmap.my_play_tiem_bg))
                .apply(RequestOptions.errorOf(R.mipmap.my_play_tiem_bg))
                .into((ImageView) helper.getView(R.id.iv_bg));

        Glide.with(mContext)
                .load(taskInfo.iconImg)
                .into((ImageView) helper.getView(R.id.iv_type));

        helper.setText(R.id.tv_content, taskInfo.content);
        helper.setText(R.id.tv_number, String.valueOf(taskInfo.getCoin()));

        // For example, completedNum 3 and playerNum 10 display as 3/10 after the label.
        helper.setText(R.id.tv_completedNum, "已完成人数 " + taskInfo.completedNum + "/" + taskInfo.playerNum);

        // In BaseViewHolder, setGone(id, true) makes the view VISIBLE and false makes it GONE, so
        // the time label starts visible and branches below may hide it.
        helper.setGone(R.id.tv_time, true);

        switch (type) {
            case 0:
                // CityFragment.viewMode is static, so this row's state depends on that fragment's
                // current mode: mode 1 forces clickType 5 and shows the button.
                if (CityFragment.viewMode == 1) {
                    taskInfo.clickType = 5;
                    helper.setGone(R.id.tv_button, true);
                } else {
                    // expireTime is in epoch seconds, compared with the current time in seconds. A
                    // past expiry gives clickType 0 and hides the button; otherwise clickType is 1
                    // and the button shows.
                    if (taskInfo.expireTime - (System.currentTimeMillis() / 1000) < 0) {
                        taskInfo.clickType = 0;
                        helper.setGone(R.id.tv_button, false);
                    } else {
                        taskInfo.clickType = 1;
                        helper.setGone(R.id.tv_button, true);
                    }
                }
                break;
            case 1:
                // Overrides the getCoin() text set above with the raw coin field.
                helper.setText(R.id.tv_number, String.valueOf(taskInfo.coin));
                bindLookState(helper, taskInfo);
                break;
            case 2:
                bindPublishStatus(helper, taskInfo);
                break;
            case 3:
                helper.setGone(R.id.tv_time, false);
                bindRewardState(helper, taskInfo);
                break;
        }

        // This must run after the switch, because the branches decide whether the label stays
        // visible; a hidden label gets no countdown.
        if (((TextView) helper.getView(R.id.tv_time)).getVisibility() == View.VISIBLE) {
            helper.setText(R.id.tv_time, formatCountdown(taskInfo.expireTime));
        }

        helper.addOnClickListener(R.id.tv_button);
    }

    /**
     * Pads to two digits, e.g. 7 → "07"; values of 10 or more, including hours above 99, are
     * unchanged.
     */
    public final String padTime(long time) {
        return (time < 10 ? "0" : "") + time;
    }

    /**
     * Takes an absolute expiry in epoch seconds, not a duration. Example: 3725 s left gives 62
     * min, hence hours 1, minutes 2, seconds 5 → 01:02:05. Hours do not wrap into days. Zero or
     * negative time left returns the ended text.
     */
    public String formatCountdown(long totalSeconds) {
        long seconds = totalSeconds - (System.currentTimeMillis() / 1000);
        if (seconds > 0) {
            long minutes = seconds / 60;
            long hours = minutes / 60;
            minutes %= 60;
            seconds %= 60;
            return "剩余时间 " + padTime(hours) + ":" +
                    padTime(minutes) + ":" +
                    padTime(seconds);
        } else {
            return "已结束";
        }
    }

    public final void loadImage(int imageViewId, ImageView imageView, String pathUrl, RequestOptions mRequestOptions) {
        imageView.setTag(imageViewId, pathUrl);
        // The tag was just set to pathUrl, so the check reduces to a non-null URL, a present
        // context and a live Activity.
        if (mContext != null &&
                imageView.getTag(imageViewId) != null &&
                (pathUrl == imageView.getTag(imageViewId))
                && !ActivityUtils.isDestroyed((Activity) mContext)) {

            Glide.with(mContext)
                    .load(pathUrl)
                    .apply(mRequestOptions)
                    .into(imageView);
        }
    }

    public final void bindRewardState(BaseViewHolder helper, PlayListBean.ListBean.TaskInfoBean taskInfo) {

        // Mode 3 hides the completed count, shows the button with clickType 3, and shows a reward
        // badge that looks dimmed when isGrant is 1.
        helper.setGone(R.id.tv_completedNum, false);

        TextView tv_button = helper.getView(R.id.tv_button);
        tv_button.setVisibility(View.VISIBLE);
        tv_button.setText("查看");
        taskInfo.clickType = 3;

        TextView tv_reward = helper.getView(R.id.tv_reward);
        tv_reward.setVisibility(View.VISIBLE);
        if (taskInfo.isGrant == 1) {
            tv_reward.setText("已赏");
            tv_reward.setBackgroundResource(R.drawable.shape_my_play_no_reward_bg);
            tv_reward.setTextColor(ContextCompat.getColor(mContext, R.color.white_59));
        } else {
            tv_reward.setText("打赏");
            tv_reward.setBackgroundResource(R.drawable.shape_my_play_reward_bg);
            tv_reward.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }

        helper.addOnClickListener(R.id.tv_reward);
    }

    public final void bindPublishStatus(BaseViewHolder helper, PlayListBean.ListBean.TaskInfoBean taskInfo) {
        TextView tv_button = helper.getView(R.id.tv_button);
        // The button starts hidden, and only publishStatus 3 shows it again, with clickType 4.
        // Statuses 1 and 3 also hide the time label.
        tv_button.setVisibility(View.GONE);

        TextView tv_status = helper.getView(R.id.tv_status);
        tv_status.setVisibility(View.VISIBLE);

        switch (taskInfo.publishStatus) {
            case 1://待审核
                helper.setGone(R.id.tv_time, false);
                tv_status.setText("待审核");
                tv_status.setBackgroundResource(R.drawable.shape_my_play_wait_bg);
                break;
            case 2://待完成
                tv_status.setText("待完成");
                tv_status.setBackgroundResource(R.drawable.shape_my_play_start_bg);
                break;
            case 3://未过审
                taskInfo.clickType = 4;
                tv_button.setText("编辑");
                tv_button.setVisibility(View.VISIBLE);
                tv_status.setText("未过审");
                helper.setGone(R.id.tv_time, false);
                tv_status.setBackgroundResource(R.drawable.shape_my_play_end_bg);
                break;
            case 4://已结束
                tv_status.setText("已结束");
                tv_status.setBackgroundResource(R.drawable.shape_my_play_end_bg);
                break;
        }
    }

    public final void bindLookState(BaseViewHolder helper, PlayListBean.ListBean.TaskInfoBean taskInfo) {

        helper.setGone(R.id.tv_completedNum, false);
        TextView tv_status = helper.getView(R.id.tv_status);
        TextView tv_button = helper.getView(R.id.tv_button);

        // The status text comes straight from lookTag; lookStatus only changes its background and
        // the button.
        tv_status.setText(taskInfo.lookTag);
        tv_status.setVisibility(View.VISIBLE);
        tv_button.setVisibility(View.GONE);

        switch (taskInfo.lookStatus) {
            case 0:
                // lookStatus 0 splits on expiry like mode 0. An expired task gets clickType 0 and
                // no button; otherwise the button reads the continue label with clickType 1.
                if (taskInfo.expireTime - (System.currentTimeMillis() / 1000) < 0) {
                    taskInfo.clickType = 0;
                    helper.setGone(R.id.tv_button, false);
                } else {
                    helper.setGone(R.id.tv_button, true);
                    taskInfo.clickType = 1;
                    tv_button.setVisibility(View.VISIBLE);
                    tv_button.setText("去完成");
                    tv_button.setBackgroundResource(R.drawable.shape_my_play_bt_bg);

                    tv_status.setBackgroundResource(R.drawable.shape_my_play_start_bg);
                }
                break;
            case 1:
                helper.setGone(R.id.tv_time, false);
                tv_status.setBackgroundResource(R.drawable.shape_my_play_end_bg);
                break;
            case 2:
                tv_status.setBackgroundResource(R.drawable.shape_my_play_wait_bg);
                break;
            case 3:
                helper.setGone(R.id.tv_time, false);
                if (taskInfo.isGrant == 1) {
                    tv_button.setVisibility(View.VISIBLE);
                    tv_button.setText("感谢他");
                    // Only a not-yet-thanked, granted task gets clickType 2 and the active style;
                    // once thanked the button stays visible but dimmed and clickType is left
                    // unchanged.
                    if (taskInfo.isThanks == 0) {

                        taskInfo.clickType = 2;
                        tv_button.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        tv_button.setBackgroundResource(R.drawable.shape_my_play_bt_bg);
                    } else {
                        tv_button.setTextColor(ContextCompat.getColor(mContext, R.color.white_50));
                        tv_button.setBackgroundResource(R.drawable.shape_my_play_bt_normal_bg);
                    }

                } else {
                    tv_button.setVisibility(View.GONE);
                }
                tv_status.setBackgroundResource(R.drawable.shape_my_play_start_bg);
                break;
            case 4:
                tv_status.setBackgroundResource(R.drawable.shape_my_play_end_bg);
                break;
        }
    }
}
