/*
 * Voice-work player dialog driving the shared AudioPlayer singleton. play records the length in
 * seconds, shows it, registers this dialog as the playback listener, sets the source and toggles
 * playback. The listener callbacks swap the play and stop icons and count the remaining seconds
 * down from seek positions. Dismissing the dialog stops the player.
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyteren.jy.R;
import com.cyteren.jy.audio.exception.AppException;

import app.audio.AudioPlayer;
import app.audio.PlaybackListener;
import app.util.ToastUtils2;
import app.dialog2.BaseDialog;

/**
 * Plays a voice work: a tap on the player starts or pauses it, the time shows the seconds left.
 */
public class AudioPlayerDialog extends BaseDialog implements PlaybackListener {
    public ImageView mIvPlayer;
    public TextView mTvTime;
    public int duration;

    public AudioPlayerDialog(Context context) {
        // The context is cast to Activity, so passing any other context throws ClassCastException.
        super((Activity) context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_audio_player;
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
        // Stopping on dismiss keeps playback from continuing after the dialog is gone.
        setOnDismissListener(dialog -> AudioPlayer.getInstance().stop());
    }

    /**
     * @param url      the voice file
     * @param duration its length in seconds
     */
    public void play(String url, int duration) {
        this.duration = duration;
        showTime(duration);
        AudioPlayer player = AudioPlayer.getInstance();
        // The listener is registered before playback is toggled so the start callback reaches this
        // dialog. Because the player is shared, the most recently registered listener is the one
        // that receives callbacks.
        player.setListener(this);
        player.setDataSource2(url);
        player.togglePlayback();
    }

    public void onClick(View view) {
        AudioPlayer.getInstance().togglePlayback();
    }

    public final void showTime(long seconds) {
        // The value is shown followed by a double quote, so 15 reads as 15".
        mTvTime.setText(seconds + "\"");
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onStart() {
        mIvPlayer.setImageResource(R.mipmap.icon_set_sound_stop);
    }

    @Override
    public void onPause() {
        mIvPlayer.setImageResource(R.mipmap.sound_play);
    }

    @Override
    public void onComplete() {
        mIvPlayer.setImageResource(R.mipmap.sound_play);
        // On completion the label resets to the full length, ready for the next play.
        showTime(duration);
    }

    @Override
    public void onSeek(long s) {
        // s is in milliseconds. With a 15-second work and s = 4000, the label shows 11; any
        // position past the end clamps to 0.
        showTime(Math.max(0, duration - s / 1000));
    }

    @Override
    public void onError(AppException e) {
        // Errors are only toasted; the icon and the time label are left as they were.
        ToastUtils2.show(activity, e.getMessage());
    }
}
