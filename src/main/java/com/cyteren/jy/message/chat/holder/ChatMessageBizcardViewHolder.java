/*
 * Shows a contact card. For a received card the ID stays masked until the adapter reports the chat
 * as unlocked. bindData reads the unlocked flag from the adapter on every bind, then chooses
 * masked or real text and the copy or unlock label. It also installs a click handler that either
 * copies the ID to the clipboard or asks the ChatActionListener to unlock.
 */
package com.cyteren.jy.message.chat.holder;

import app.util.ToastUtils2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.message.chat.ChatMessageAdapter;
import com.cyteren.jy.message.chat.attachment.BizcardAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 所属：微信名片
 */
public class ChatMessageBizcardViewHolder extends ChatMessageDefaultViewHolder {

    /**
     * Taken from the adapter and refreshed in each bindData, because unlocking can happen after
     * the holder is created. The click handler reads it again at click time.
     */
    public boolean unlocked = false;

    /**
     * Fetched on the first copy and reused afterwards.
     */
    public ClipboardManager clipboardManager;

    public final View itemView;

    public TextView tvWechat;

    public TextView tvCopy;

    public View vPaddingBox;

    public FrameLayout flUnlockTip;

    public ChatMessageBizcardViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        this.itemView = View.inflate(context, R.layout.chat_message_item_bizcard, null);
        tvWechat = this.itemView.findViewById(R.id.tv_bizcard_wechat);
        tvCopy = this.itemView.findViewById(R.id.tv_copy);
        vPaddingBox = this.itemView.findViewById(R.id.v_padding_box);
        this.flUnlockTip = this.itemView.findViewById(R.id.fl_unlock_tip);
        flContent.addView(this.itemView);
        flContent.setBackgroundResource(R.drawable.shape_chat_play_receive);
        unlocked = adapter.isUnlocked();
    }

    @Override
    public void bindData(IMMessage message, int position) {
        super.bindData(message, position);

        BizcardAttachment attachment = (BizcardAttachment) message.getAttachment();
        // A missing attachment leaves the views as the previous bind set them and installs no new
        // click handler.
        if (attachment == null) {
            return;
        }

        if (adapter != null) {
            unlocked = adapter.isUnlocked();
        }
        // A received card shows the ID only when unlocked and non-empty. An own card shows it
        // whenever it is present. An empty ID is masked in every case.
        if (isReceived()) {
            // 对方的名片
            vPaddingBox.setVisibility(View.GONE);
            if (unlocked) {
                // 已解锁
                tvCopy.setText("复制");
                if (!TextUtils.isEmpty(attachment.getBizcard_wechat())) {
                    tvWechat.setText(attachment.getBizcard_wechat());
                } else {
                    tvWechat.setText("*********");
                }
                flUnlockTip.setVisibility(View.GONE);
            } else {
                // 未解锁
                tvWechat.setText("*********");
                tvCopy.setText("解锁");
                flUnlockTip.setVisibility(View.VISIBLE);
            }
        } else {
            // 自己的名片
            vPaddingBox.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(attachment.getBizcard_wechat())) {
                tvWechat.setText(attachment.getBizcard_wechat());
            } else {
                tvWechat.setText("*********");
            }
            flUnlockTip.setVisibility(View.GONE);
        }

        ChatMessageAdapter.ChatActionListener actionListener = adapter.getActionListener();
        // The whole card is the click target. The handler sees the unlocked value current at click
        // time, not the value at bind time.
        itemView.setOnClickListener(v -> onCopyClick(attachment, actionListener, v));
    }

    private void onCopyClick(BizcardAttachment attachment, ChatMessageAdapter.ChatActionListener actionListener, View v) {
        if (isReceived()) {
            if (unlocked) {
                // 已解锁，复制
                if (clipboardManager == null) {
                    clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                }
                // The copied text is the raw attachment value, which can be empty even though the
                // card shows a mask.
                ClipData clipData = ClipData.newPlainText("微信名片", attachment.getBizcard_wechat());
                clipboardManager.setPrimaryClip(clipData);
                showToast("复制成功");
            } else {
                // 未解锁，解锁
                actionListener.onUnlockClick(message);
            }
        } else {
            // 自己的名片，复制
            if (clipboardManager == null) {
                clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            }
            ClipData clipData = ClipData.newPlainText("微信名片", attachment.getBizcard_wechat());
            clipboardManager.setPrimaryClip(clipData);
            showToast("复制成功");
        }
    }

    /**
     * Any exception from showing the toast is swallowed, so a completed copy is never undone by
     * it.
     */
    public final void showToast(String text) {
        try {
            ToastUtils2.show(App.getInstance(), text);
        } catch (Exception ignore) {
        }
    }
}
