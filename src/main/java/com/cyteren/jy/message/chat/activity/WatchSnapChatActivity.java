/*
 * Shows a snapchat photo this user sent, from the local path when there is one and from the url
 * otherwise, and never changes the message's status. A caller waiting on the result always gets
 * RESULT_OK.
 */
package com.cyteren.jy.message.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.BaseActivity;
import com.cyteren.jy.message.chat.attachment.SnapChatAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 查看自己发出的阅后即焚照片（自己看不会焚毁）
 *
 * Extra: the IMMessage under IMMessage.class.getSimpleName(); the result tells the chat to refresh.
 */
public class WatchSnapChatActivity extends BaseActivity {

    public ImageView imageView;
    public TextView tvTips;
    public IMMessage message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_snapchat_activity);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        imageView = findViewById(R.id.image_view);
        tvTips = findViewById(R.id.tv_tips);
        message = (IMMessage) getIntent().getSerializableExtra(IMMessage.class.getSimpleName());
        // Closes at once when there is no message or it is not a snapchat.
        if (message == null || !(message.getAttachment() instanceof SnapChatAttachment)) {
            finish();
            return;
        }
        SnapChatAttachment attachment = (SnapChatAttachment) message.getAttachment();
        tvTips.setText("对方查看后照片将被焚毁");
        // A non-empty local path wins over the url, so the sender's copy loads without
        // downloading.
        Glide.with(this).load(TextUtils.isEmpty(attachment.getPath()) ? attachment.getUrl() : attachment.getPath())
                .into(imageView);
        // Set during onCreate, so every later exit, including back, returns RESULT_OK.
        setResult(RESULT_OK);
    }
}
