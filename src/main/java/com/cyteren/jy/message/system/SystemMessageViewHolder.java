/*
 * Row for one system notice. bind fills in the sender's avatar, the title, a formatted time and an
 * optional picture, and shows a link row only when the skip data has a target. For apply-type
 * notices it also shows either the upload and ignore buttons or a done tip. openSkip opens the
 * user page when the skip carries a positive uid, and otherwise opens the web page. The click
 * listeners are set once in the constructor and read the attachment field, which bind replaces.
 */
package com.cyteren.jy.message.system;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.BaseActivity;
import com.cyteren.jy.activity.PersonalDetailsActivity;
import com.cyteren.jy.activity.WebActivity;
import com.cyteren.jy.message.chat.attachment.SystemMessageAttachment;
import com.cyteren.jy.widget.RoundAngleImageView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import utils.ImageOptions;

/**
 * 一条系统通知：发起人、标题、时间、图片、跳转；“查看申请”可上传照片回应
 */
public class SystemMessageViewHolder extends RecyclerView.ViewHolder {

    /**
     * 查看申请的通知类型
     */
    public static final int TYPE_APPLY = 102;
    /**
     * 已回应（照片已上传）
     */
    public static final int ACTION_DONE = 10503;

    /**
     * 通知上的操作
     */
    public interface ItemActionListener {
        void onUploadClick(SystemMessageAttachment attachment);
    }

    @BindView(R.id.iv_avatar)
    public RoundedImageView ivAvatar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_photo)
    public RoundAngleImageView ivPhoto;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_intent)
    public TextView tvIntent;
    @BindView(R.id.ll_intent)
    public LinearLayout llIntent;
    @BindView(R.id.ll_action)
    public LinearLayout llAction;
    @BindView(R.id.tv_positive)
    public TextView tvPositive;
    @BindView(R.id.tv_negative)
    public TextView tvNegative;
    @BindView(R.id.tv_tips)
    public TextView tvTips;

    public BaseActivity activity;
    public ItemActionListener itemListener;
    public SystemMessageAttachment attachment;

    public SystemMessageViewHolder(BaseActivity activity, @NonNull View itemView, ItemActionListener itemListener) {
        super(itemView);
        this.activity = activity;
        this.itemListener = itemListener;
        // ButterKnife must bind the views before the listeners below are attached, because until
        // then the annotated fields are null.
        ButterKnife.bind(this, itemView);
        tvPositive.setOnClickListener(v -> {
            // The attachment is read when the click happens, so the upload always refers to the
            // notice currently bound.
            if (this.itemListener != null && attachment != null) {
                this.itemListener.onUploadClick(attachment);
            }
        });
        // Ignore only hides the buttons in this view and reports nothing. The next bind shows them
        // again unless the action type is ACTION_DONE.
        tvNegative.setOnClickListener(v -> llAction.setVisibility(View.GONE));
        llIntent.setOnClickListener(v -> openSkip());
    }

    public void bind(SystemMessageAttachment attachment) {
        this.attachment = attachment;
        SystemMessageAttachment.User user = attachment.getUser();
        if (user != null) {
            Glide.with(activity).load(user.avatar).apply(ImageOptions.avatarOptions()).into(ivAvatar);
        }
        tvTitle.setText(attachment.getTitle());
        long time = attachment.getTime();
        // 服务器时间可能是秒
        if (time > 0 && time < 10000000000L) {
            // A positive value below 10^10 is treated as seconds and multiplied by 1000. A
            // ten-digit count is scaled; a thirteen-digit millisecond value passes unchanged; zero
            // or a negative value shows an empty time.
            time *= 1000;
        }
        tvTime.setText(time > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time)) : "");
        if (!TextUtils.isEmpty(attachment.getImage())) {
            ivPhoto.setVisibility(View.VISIBLE);
            Glide.with(activity).load(attachment.getImage()).into(ivPhoto);
        } else {
            ivPhoto.setVisibility(View.GONE);
        }
        SystemMessageAttachment.SkipBean skip = attachment.getSkip();
        // The link row is shown under the same conditions openSkip uses, a URL or a positive uid,
        // so a visible link always has somewhere to go. A missing title falls back to a default
        // label.
        if (skip != null && (!TextUtils.isEmpty(skip.url) || (skip.param != null && skip.param.getUid() > 0))) {
            llIntent.setVisibility(View.VISIBLE);
            tvIntent.setText(TextUtils.isEmpty(skip.title) ? "查看详情" : skip.title);
        } else {
            llIntent.setVisibility(View.GONE);
        }
        if (attachment.getType() == TYPE_APPLY) {
            // In an apply notice, either the action buttons or the tip is visible, never both;
            // ACTION_DONE selects the tip.
            boolean done = attachment.getActionType() == ACTION_DONE;
            llAction.setVisibility(done ? View.GONE : View.VISIBLE);
            tvTips.setVisibility(done ? View.VISIBLE : View.GONE);
            tvTips.setText("已上传照片");
            tvPositive.setText("上传照片");
            tvNegative.setText("忽略");
        } else {
            llAction.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转：有用户则到其主页，否则打开网页
     */
    public final void openSkip() {
        SystemMessageAttachment.SkipBean skip = attachment == null ? null : attachment.getSkip();
        if (skip == null) {
            return;
        }
        // A positive uid wins over a URL when both are present. The uid is narrowed to int for the
        // call, and the user's avatar and nickname are passed as null when no user is attached.
        if (skip.param != null && skip.param.getUid() > 0) {
            SystemMessageAttachment.User user = attachment.getUser();
            PersonalDetailsActivity.startWithDefaults(activity, user != null ? user.avatar : null,
                    user != null ? user.nickName : null, (int) skip.param.getUid(), 3);
        } else if (!TextUtils.isEmpty(skip.url)) {
            WebActivity.start2(activity, skip.url);
        }
    }
}
