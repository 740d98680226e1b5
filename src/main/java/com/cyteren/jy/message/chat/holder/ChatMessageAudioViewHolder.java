/*
 * Shows a voice-message bubble whose width grows with the clip length and whose time label and
 * wave animation follow playback. bindData and refreshAudio size the bubble and tag tvTime with
 * the message UUID. refreshAudio then attaches this holder's playListener to the adapter's shared
 * play controller if that controller is playing this message, and detaches it otherwise. A tap
 * either downloads an incoming clip that has not been transferred or starts playback. The listener
 * callbacks check the UUID tag, so a recycled holder ignores events meant for another message.
 */
package com.cyteren.jy.message.chat.holder;

import utils.SdkCallback;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyteren.jy.R;
import com.cyteren.jy.message.chat.ChatMessageAdapter;
import com.cyteren.jy.message.chat.InputPanel;
import com.luck.picture.lib.tools.ScreenUtils;
import com.netease.nim.uikit.emoji.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import audio.ApiCallback;
import audio.CardSwipeListener;
import audio.BaseAction;

/**
 * 所属：消息
 */
public class ChatMessageAudioViewHolder extends ChatMessageDefaultViewHolder implements View.OnClickListener {

    public FrameLayout flAudio;

    public ImageView ivAnimation;

    public TextView tvTime;

    public View vRead;

    /**
     * The play controller is shared through the adapter and holds one listener at a time, so
     * holders hand that listener over in refreshAudio.
     */
    public ApiCallback playController;

    public ChatMessageAudioViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        View audioLayout = View.inflate(context, R.layout.chat_message_item_audio, null);
        flAudio = audioLayout.findViewById(R.id.fl_audio);
        ivAnimation = audioLayout.findViewById(R.id.iv_animation);
        tvTime = audioLayout.findViewById(R.id.tv_time);
        vRead = audioLayout.findViewById(R.id.v_read);
        flContent.addView(audioLayout);
        playController = adapter.getPlayController();
        audioLayout.setOnClickListener(this);
        audioLayout.setOnLongClickListener(v -> onAudioLongClick(adapter, v));
    }

    private boolean onAudioLongClick(ChatMessageAdapter adapter, View v) {
        ChatMessageAdapter.ChatActionListener actionListener = adapter.getActionListener();
        if (actionListener != null) {
            actionListener.onItemLongClick(message);
        }
        return true;
    }

    /**
     * Bubble widths are fractions of ScreenUtil.screenMin: at most 60% and at least 18.75%.
     */
    public static int maxBubbleWidth() {
        return (int) (ScreenUtil.screenMin * 0.6);
    }

    public static int minBubbleWidth() {
        return (int) (ScreenUtil.screenMin * 0.1875);
    }

    /**
     * Maps a length in seconds onto the range from min to max with an arctangent curve that rises
     * quickly for short clips and then flattens. With screenMin 1080, min is 202 and max is 648. A
     * 10 s clip gives atan(1)·2/π = 0.5, so 446·0.5 + 202 = 425. Zero or less gives 202, and
     * anything over maxAudioDuration gives 648. The final clamp keeps every result inside the
     * range.
     */
    public final int calcBubbleWidth(long duration, int maxAudioDuration) {
        int maxBubble = maxBubbleWidth();
        int minBubble = minBubbleWidth();
        int bubbleWidth;

        if (duration <= 0) {
            bubbleWidth = minBubble;
        } else {
            if (duration <= maxAudioDuration) {
                bubbleWidth = (int) ((maxBubble - minBubble) * (2 / Math.PI) * Math.atan
                        (duration / 10.0) + minBubble);
            } else {
                bubbleWidth = maxBubble;
            }
        }

        if (bubbleWidth < minBubble) {
            return minBubble;
        } else {
            return bubbleWidth > maxBubble ? maxBubble : bubbleWidth;
        }
    }

    /**
     * Compares against the UUID that refreshAudio stored as tvTime's tag. An empty uuid never
     * matches.
     */
    public final boolean isCurrentUuid(String uuid) {
        String boundUuid = tvTime.getTag().toString();
        return !TextUtils.isEmpty(uuid) && uuid.equals(boundUuid);
    }

    /**
     * There is one instance per holder, so refreshAudio can compare it with the controller's
     * current listener and remove only its own.
     */
    public CardSwipeListener.PlayListener playListener = new CardSwipeListener.PlayListener() {
        @Override
        public void onStart(BaseAction action) {
            if (!isCurrentUuid(message.getUuid())) {
                return;
            }
            startAnimation();
        }

        @Override
        public void onProgress(BaseAction action, long millis) {
            if (!isCurrentUuid(message.getUuid())) {
                return;
            }
            long duration = action.getDuration();
            // Progress past the clip's duration is ignored, and the last value shown stays.
            if (millis > duration) {
                return;
            }
            setDurationText(millis);
        }

        @Override
        public void onComplete(BaseAction action) {
            if (!isCurrentUuid(message.getUuid())) {
                return;
            }
            // On completion the label goes back to the full length and the animation stops.
            setDurationText(action.getDuration());
            stopAnimation();
        }
    };

    @Override
    public void onClick(View v) {
        if (playController == null) {
            return;
        }

        // 收到的消息附件尚未下载完成时，先下载附件
        if (message.getDirect() == MsgDirectionEnum.In
                && message.getAttachStatus() != AttachStatusEnum.transferred) {
            // Only a failed or default-state download is restarted. A download still in progress
            // just returns, and playback waits until the status is transferred.
            if (message.getAttachStatus() == AttachStatusEnum.fail
                    || message.getAttachStatus() == AttachStatusEnum.def) {
                NIMClient.getService(MsgService.class).downloadAttachment(message, false);
            }
            return;
        }

        // Hides the unread dot as soon as an unread clip is tapped. The message status itself is
        // not changed here.
        if (message.getStatus() != MsgStatusEnum.read) {
            vRead.setVisibility(View.GONE);
        }

        // stopAnimation swaps ivAnimation to a static frame. The animation list must be restored
        // before playback starts, or startAnimation would find no AnimationDrawable.
        updateBubbleBackground(); // 更新播放背景
        playController.play(500, message, playListener);
        playController.notifyAudioClick(true, adapter, message);
    }

    public final void setDurationText(long duration) {
        long seconds = SdkCallback.toSeconds(duration);
        // A negative value from SdkCallback.toSeconds clears the label instead of showing it.
        if (seconds >= 0) {
            tvTime.setText(seconds + "\"");
        } else {
            tvTime.setText("");
        }
    }

    public final void startAnimation() {
        if (ivAnimation.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) ivAnimation.getBackground()).start();
        }
    }

    /**
     * After stopping, the background becomes a static frame. The next start needs
     * updateBubbleBackground or a style method to put the animation list back.
     */
    public final void stopAnimation() {
        if (ivAnimation.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) ivAnimation.getBackground()).stop();
            updateAnimationIcon();
        }
    }

    @Override
    public void bindData(IMMessage message, int position) {
        super.bindData(message, position);
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        // The full length is shown first. If this message is playing, refreshAudio leaves that
        // text, and the next onProgress call replaces it.
        long duration = attachment.getDuration();
        long seconds = SdkCallback.toSeconds(duration);
        tvTime.setText(seconds + "\"");
        refreshAudio();
    }

    public final void refreshAudio() {
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        long duration = attachment.getDuration();
        setBubbleWidth(duration);
        // The tag must be set before any playback callback arrives, because isCurrentUuid compares
        // against it.
        tvTime.setTag(message.getUuid());

        if (!isPlayingMessage(playController, message)) {
            // 当前消息未在播放：解除本条的播放监听，显示总时长并停止动画
            if (playController.getPlayListener() != null
                    && playController.getPlayListener().equals(playListener)) {
                // The listener is cleared only when it is this holder's own, so another holder
                // that now owns the controller keeps its callbacks.
                playController.setPlayListener(null);
            }
            setDurationText(duration);
            stopAnimation();
        } else {
            // 当前消息正在播放：重新绑定播放监听并开始动画
            playController.setPlayListener(playListener);
            startAnimation();
        }
    }

    /**
     * Matches with isTheSame rather than by reference, so a rebound holder for the same message
     * counts as playing.
     */
    public boolean isPlayingMessage(ApiCallback playController, IMMessage message) {
        return playController.getPlayingMessage() != null
                && playController.getPlayingMessage().isTheSame(message);
    }

    @Override
    public void applySendStyle() {
        super.applySendStyle();
        setGravity(ivAnimation, Gravity.END | Gravity.CENTER_VERTICAL);
        setGravity(tvTime, Gravity.END | Gravity.CENTER_VERTICAL);
        tvTime.setTextColor(context.getResources().getColor(R.color.white));
        ivAnimation.setBackgroundResource(R.drawable.audio_animation_list_right);
        flAudio.setBackgroundResource(R.drawable.shape_chat_send);
    }

    @Override
    public void applyReceiveStyle() {
        super.applyReceiveStyle();
        setGravity(ivAnimation, Gravity.START | Gravity.CENTER_VERTICAL);
        setGravity(tvTime, Gravity.START | Gravity.CENTER_VERTICAL);
        tvTime.setTextColor(context.getResources().getColor(R.color.color_black_333333));
        ivAnimation.setBackgroundResource(R.drawable.audio_animation_list_left);
        flAudio.setBackgroundResource(R.drawable.shape_chat_receive);
        // Only the receive style shows the unread dot, and read messages hide it.
        updateReadStatus();
    }

    public final void updateAnimationIcon() {
        if (isReceived()) {
            ivAnimation.setBackgroundResource(R.mipmap.left_03);
        } else {
            ivAnimation.setBackgroundResource(R.mipmap.right_03);
        }
    }

    public final void setBubbleWidth(long duration) {
        long seconds = SdkCallback.toSeconds(duration);
        // The width comes from whole seconds capped by InputPanel.MAX_AUDIO_DURATION, plus 4 dp of
        // padding.
        int bubbleWidth = calcBubbleWidth(seconds, InputPanel.MAX_AUDIO_DURATION);
        ViewGroup.LayoutParams lp = flAudio.getLayoutParams();
        int padding = ScreenUtils.dip2px(context, 4);
        lp.width = bubbleWidth + padding;
        flAudio.setLayoutParams(lp);
    }

    public final void updateBubbleBackground() {
        if (isReceived()) {
            ivAnimation.setBackgroundResource(R.drawable.audio_animation_list_left);
        } else {
            ivAnimation.setBackgroundResource(R.drawable.audio_animation_list_right);
        }
    }

    public final void updateReadStatus() {
        if (message.getStatus() == MsgStatusEnum.read) {
            vRead.setVisibility(View.GONE);
        } else {
            vRead.setVisibility(View.VISIBLE);
        }
    }
}
