/*
 * Shows a received snapchat photo only once. A message already marked read is refused with a
 * toast. Otherwise the photo loads from the local path or the url, and the message status is set
 * to read and stored right away.
 */
package com.cyteren.jy.message.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.BaseActivity;
import com.cyteren.jy.message.chat.attachment.SnapChatAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.util.ToastUtils2;

/**
 * 查看收到的阅后即焚照片：只能看一次，打开即标为已读（聊天里显示为已焚毁）
 *
 * Extra: the IMMessage under IMMessage.class.getSimpleName().
 */
public class WatchSnapChatOutActivity extends BaseActivity {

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
        // A read status means the photo was already viewed, so this screen closes instead of
        // showing it again.
        if (message.getStatus() == MsgStatusEnum.read) {
            ToastUtils2.show(App.getInstance(), "照片已焚毁");
            finish();
            return;
        }
        SnapChatAttachment attachment = (SnapChatAttachment) message.getAttachment();
        tvTips.setText("退出后照片将被焚毁");
        // A non-empty local path is used before the url.
        Glide.with(this).load(TextUtils.isEmpty(attachment.getPath()) ? attachment.getUrl() : attachment.getPath())
                .into(imageView);
        // 看过即焚毁
        message.setStatus(MsgStatusEnum.read);
        // The status is written right after loading starts, not when the screen closes. A photo
        // that fails to load still counts as viewed.
        NIMClient.getService(MsgService.class).updateIMMessage(message);
    }
}
