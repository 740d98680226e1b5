/*
 * Drives the chat input bar. The send button builds a text message, the voice button swaps the
 * text field for a hold-to-talk button, and the more button shows a paged panel of actions. Text
 * and voice messages both go out through container.proxy.sendMessage, and only after
 * activity.canSendMessage() allows it. A voice message comes from one press: touching down starts
 * VoiceRecorder, and releasing, cancelling, the 60-second timeout or onPause all end in
 * finishRecord. finishRecord either discards the recording or sends it.
 */
package com.cyteren.jy.message.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.message.chat.activity.ChatMessageActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.List;

import app.chat.actions.ActionsPagerHelper;
import app.chat.media.VoiceRecorder;
import app.util.ToastUtils2;

/**
 * 聊天输入区：文字(空内容不发送)、按住说话、“更多”面板(图片、视频、阅后即焚、位置、名片)
 */
public class InputPanel implements VoiceRecorder.RecorderListener {

    /**
     * 语音最长秒数
     */
    public static final int MAX_AUDIO_DURATION = 60;

    /**
     * This is the request code for the microphone permission prompt. The press that triggers the
     * prompt records nothing, so the user has to press again after granting permission.
     */
    private static final int REQUEST_RECORD_AUDIO = 0x31;

    private final ChatMessageActivity activity;
    private final Container container;
    /**
     * This main-thread handler is used only for the recording timeout, which lets finishRecord
     * clear it with removeCallbacksAndMessages(null).
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public EditText etMessage;
    public TextView tvSend;
    public ImageView ivVoice;
    public TextView tvRecord;
    public ImageView ivMore;
    public View llActionsBox;

    private VoiceRecorder recorder;
    /**
     * Wall-clock time set in onRecordStart. finishRecord subtracts it to get the duration in
     * milliseconds.
     */
    private long recordStart;
    private boolean voiceMode;

    public InputPanel(ChatMessageActivity activity, Container container, View root, List<BaseAction> actions) {
        this.activity = activity;
        this.container = container;
        etMessage = root.findViewById(R.id.et_message);
        tvSend = root.findViewById(R.id.tv_send);
        ivVoice = root.findViewById(R.id.iv_voice);
        tvRecord = root.findViewById(R.id.tv_record);
        ivMore = root.findViewById(R.id.iv_more);
        llActionsBox = root.findViewById(R.id.ll_actions_box);
        // Each action is given its index and the container before the pager is built from the
        // list.
        for (int i = 0; i < actions.size(); i++) {
            actions.get(i).setIndex(i);
            actions.get(i).setContainer(container);
        }
        ActionsPagerHelper.setupActionsPager(llActionsBox, actions);
        tvSend.setOnClickListener(v -> onSendClick());
        ivVoice.setOnClickListener(v -> switchVoiceMode(!voiceMode));
        ivMore.setOnClickListener(v -> toggleActionsBox());
        etMessage.setOnClickListener(v -> hideActionsBox());
        initRecordButton();
    }

    /**
     * 发送文字：去掉首尾空白后为空则不发送
     */
    public final void onSendClick() {
        String text = etMessage.getText().toString();
        // Only the trimmed text decides whether to send, but the text sent keeps its spaces: "  hi
        // " goes out as typed, while "   " is dropped.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        if (!activity.canSendMessage()) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(container.account, container.sessionType, text);
        message.setPushContent("给你发了一条消息");
        // The field is cleared only when the send is accepted, so a refused message stays in the
        // box to be retried.
        if (container.proxy.sendMessage(message)) {
            etMessage.setText("");
        }
    }

    public final void switchVoiceMode(boolean voice) {
        voiceMode = voice;
        tvRecord.setVisibility(voice ? View.VISIBLE : View.GONE);
        etMessage.setVisibility(voice ? View.GONE : View.VISIBLE);
        // Entering voice mode closes the action panel and the keyboard; leaving it only shows the
        // text field again.
        if (voice) {
            hideActionsBox();
            hideKeyboard();
        }
    }

    public final void toggleActionsBox() {
        if (llActionsBox.getVisibility() == View.VISIBLE) {
            hideActionsBox();
        } else {
            hideKeyboard();
            llActionsBox.setVisibility(View.VISIBLE);
        }
    }

    public final void hideActionsBox() {
        llActionsBox.setVisibility(View.GONE);
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);
        }
    }

    // --------------------------------------------- 语音 -------------------------------------

    @SuppressLint("ClickableViewAccessibility")
    private void initRecordButton() {
        tvRecord.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startRecord();
                    break;
                case MotionEvent.ACTION_UP:
                    // Coordinates are relative to the button. A release outside its bounds counts
                    // as a cancel, so sliding off the button discards the recording.
                    boolean inside = event.getX() >= 0 && event.getX() <= v.getWidth()
                            && event.getY() >= 0 && event.getY() <= v.getHeight();
                    finishRecord(!inside);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    finishRecord(true);
                    break;
                default:
                    break;
            }
            // Consuming every event is what lets the button receive the UP or CANCEL that follows
            // its DOWN.
            return true;
        });
    }

    private void startRecord() {
        if (!activity.canSendMessage()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            return;
        }
        recorder = new VoiceRecorder(activity, this);
        recorder.start();
    }

    @Override
    public void onRecordStart() {
        // The timeout is 60 × 1000 = 60000 ms, counted from when recording actually starts rather
        // than from the touch.
        recordStart = System.currentTimeMillis();
        tvRecord.setText("松开 发送");
        // 到最长时间自动结束并发送
        handler.postDelayed(() -> finishRecord(false), MAX_AUDIO_DURATION * 1000L);
    }

    @Override
    public void onRecordError() {
        recorder = null;
        tvRecord.setText("按住 说话");
        ToastUtils2.show(App.getInstance(), "录音失败，请检查录音权限");
    }

    /**
     * @param cancel true 时丢弃录音
     */
    private void finishRecord(boolean cancel) {
        // The pending timeout is removed first, so after an early release it cannot fire a second
        // finish.
        handler.removeCallbacksAndMessages(null);
        tvRecord.setText("按住 说话");
        if (recorder == null) {
            return;
        }
        VoiceRecorder current = recorder;
        // recorder is cleared before stopping. A later call from the timeout, onPause or CANCEL
        // then returns at the null check instead of finishing the same recording twice.
        recorder = null;
        long duration = System.currentTimeMillis() - recordStart;
        if (cancel) {
            current.cancel();
            return;
        }
        // A release at 800 ms is discarded with a toast; a recording of 1000 ms or more is sent.
        if (duration < 1000) {
            current.cancel();
            ToastUtils2.show(App.getInstance(), "说话时间太短");
            return;
        }
        current.stopRecording();
        String path = current.getFilePath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        IMMessage message = MessageBuilder.createAudioMessage(container.account, container.sessionType, new File(path), duration);
        message.setPushContent("给你发了一条消息");
        container.proxy.sendMessage(message);
    }

    public void onPause() {
        finishRecord(true);
    }
}
