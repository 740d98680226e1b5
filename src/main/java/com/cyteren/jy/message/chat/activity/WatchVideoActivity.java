/*
 * Plays a chat video attachment in a VideoView with standard controls. It prefers a local file
 * that still exists, falls back to the url, and closes with a toast when neither is available.
 * Playback pauses in onPause and is released in onDestroy.
 */
package com.cyteren.jy.message.chat.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.BaseActivity;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

import app.util.ToastUtils2;

/**
 * 播放聊天里的视频：本地文件优先，否则播放网络地址
 *
 * Extra: the IMMessage under IMMessage.class.getSimpleName().
 */
public class WatchVideoActivity extends BaseActivity {

    public VideoView videoView;
    public IMMessage message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_video_activity);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        videoView = findViewById(R.id.video_view);
        message = (IMMessage) getIntent().getSerializableExtra(IMMessage.class.getSimpleName());
        // Closes at once when there is no message or it is not a video.
        if (message == null || !(message.getAttachment() instanceof VideoAttachment)) {
            finish();
            return;
        }
        VideoAttachment attachment = (VideoAttachment) message.getAttachment();
        Uri uri = null;
        // The path is used only if the file still exists. A set path whose file was deleted falls
        // back to the url.
        if (!TextUtils.isEmpty(attachment.getPath()) && new File(attachment.getPath()).exists()) {
            uri = Uri.fromFile(new File(attachment.getPath()));
        } else if (!TextUtils.isEmpty(attachment.getUrl())) {
            uri = Uri.parse(attachment.getUrl());
        }
        // Neither a usable file nor a url, so there is nothing to play.
        if (uri == null) {
            ToastUtils2.show(App.getInstance(), "视频不存在");
            finish();
            return;
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(uri);
        // Returning true marks the error as handled, so VideoView shows no default error dialog
        // and does not call a completion listener.
        videoView.setOnErrorListener((mp, what, extra) -> {
            ToastUtils2.show(App.getInstance(), "视频播放失败");
            return true;
        });
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            // The null check covers onPause after an early finish.
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            // Releases the player before the view goes away.
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
