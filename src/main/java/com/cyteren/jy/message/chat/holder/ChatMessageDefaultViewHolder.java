/*
 * Base row for the chat list. bind stores the message and position, shows a time header when the
 * adapter asks for one, and applies send or receive styling from the message direction. It then
 * refreshes the status label and finally calls bindData, which subclasses override to fill
 * flContent. Because context and flContent are set in this constructor, subclasses inflate their
 * content after calling super. The status label also serves as a resend button for failed outgoing
 * messages.
 */
package com.cyteren.jy.message.chat.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyteren.jy.R;
import com.cyteren.jy.message.chat.ChatMessageAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import utils.ImageOptions;

/**
 * 聊天消息的公共部分：时间、头像、左右位置、发送状态；各类消息的内容放进 flContent
 */
public class ChatMessageDefaultViewHolder extends RecyclerView.ViewHolder {

    /**
     * The adapter's activity is taken once here; loadAvatar checks its lifecycle before handing it
     * to Glide.
     */
    public Activity context;

    public ChatMessageAdapter adapter;

    /**
     * message and position are replaced on every bind, and the listeners set up in the constructor
     * read these fields at click time, so they always act on the message currently bound.
     */
    public IMMessage message;

    public int position;

    public TextView tvTime;

    public ImageView ivStartAvatar;

    public ImageView ivEndAvatar;

    public LinearLayout llBody;

    public TextView tvStatus;

    public FrameLayout flContent;

    public ChatMessageDefaultViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        this.context = adapter.getActivity();
        tvTime = itemView.findViewById(R.id.tv_time);
        ivStartAvatar = itemView.findViewById(R.id.iv_start_avatar);
        ivEndAvatar = itemView.findViewById(R.id.iv_end_avatar);
        llBody = itemView.findViewById(R.id.ll_body);
        tvStatus = itemView.findViewById(R.id.tv_status);
        flContent = itemView.findViewById(R.id.fl_content);
        // The listener is registered once per holder rather than per bind, because onStatusClick
        // reads the message field when it runs.
        tvStatus.setOnClickListener(this::onStatusClick);
    }

    public void bind(IMMessage message, int position) {
        this.message = message;
        this.position = position;
        // The adapter decides by position whether the time header appears. The pattern gives
        // month-day and 24-hour time without the year.
        if (adapter.needShowTime(position)) {
            tvTime.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(message.getTime())));
            tvTime.setVisibility(View.VISIBLE);
        } else {
            tvTime.setVisibility(View.GONE);
        }
        // Styling runs before bindData, so subclass overrides of the two style methods have
        // already set colors and backgrounds before content is filled in.
        if (isMine()) {
            applySendStyle();
        } else {
            applyReceiveStyle();
        }
        updateStatus();
        bindData(message, position);
    }

    /**
     * 子类绑定消息内容
     */
    public void bindData(IMMessage message, int position) {
    }

    /**
     * 自己发的消息：靠右，显示自己的头像和发送状态
     */
    public void applySendStyle() {
        ivStartAvatar.setVisibility(View.GONE);
        ivEndAvatar.setVisibility(View.VISIBLE);
        loadAvatar(ivEndAvatar, adapter.getMyAvatar());
        // The params are changed and set back because holders are recycled. The opposite alignment
        // rule left by an earlier bind must be removed, along with CENTER_IN_PARENT, or the body
        // would keep conflicting rules. The cast requires llBody to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBody.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        llBody.setLayoutParams(layoutParams);
    }

    /**
     * 收到的消息：靠左，显示对方头像
     */
    public void applyReceiveStyle() {
        ivStartAvatar.setVisibility(View.VISIBLE);
        ivEndAvatar.setVisibility(View.GONE);
        loadAvatar(ivStartAvatar, adapter.getOtherAvatar());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBody.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        llBody.setLayoutParams(layoutParams);
    }

    private void loadAvatar(ImageView imageView, String url) {
        // Glide.with throws for a destroyed activity, so loading is skipped once the activity is
        // finishing or destroyed.
        if (context.isFinishing() || context.isDestroyed()) {
            return;
        }
        Glide.with(context).load(url).apply(ImageOptions.avatarOptions()).into(imageView);
    }

    /**
     * 发送状态：发送中、发送失败(点击重发)、已读、未读；收到的消息不显示
     */
    public final void updateStatus() {
        // Incoming messages never show a status.
        if (!isMine()) {
            tvStatus.setVisibility(View.GONE);
            return;
        }
        MsgStatusEnum status = message.getStatus();
        if (status == MsgStatusEnum.sending) {
            tvStatus.setText("发送中");
        } else if (status == MsgStatusEnum.fail) {
            tvStatus.setText("发送失败");
        } else if (status == MsgStatusEnum.read) {
            tvStatus.setText("已读");
        } else {
            tvStatus.setText("未读");
        }
        tvStatus.setVisibility(View.VISIBLE);
    }

    private void onStatusClick(View v) {
        // Only a failed outgoing message can be resent. The status is set to sending first so the
        // label changes at once, and sendMessage is called with its resend flag set to true.
        if (message != null && isMine() && message.getStatus() == MsgStatusEnum.fail) {
            message.setStatus(MsgStatusEnum.sending);
            updateStatus();
            NIMClient.getService(MsgService.class).sendMessage(message, true);
        }
    }

    /**
     * A holder with no bound message counts as not mine, so isReceived returns true for it.
     */
    public boolean isMine() {
        return message != null && message.getDirect() == MsgDirectionEnum.Out;
    }

    public boolean isReceived() {
        return !isMine();
    }

    public void downloadAttachment(boolean thumb) {
        NIMClient.getService(MsgService.class).downloadAttachment(message, thumb);
    }

    /**
     * Only FrameLayout and LinearLayout params carry a gravity field. For any other params type
     * the view is left untouched and no re-layout is requested.
     */
    public static void setGravity(View view, int gravity) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = gravity;
        } else if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).gravity = gravity;
        } else {
            return;
        }
        view.setLayoutParams(lp);
    }
}
