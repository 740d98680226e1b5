/*
 * Plays short raw-resource sounds through a single-stream SoundPool. On first use, playRaw loads a
 * resource and plays it from the load listener; later calls reuse the id kept in soundIds. play
 * applies a 500 ms throttle and a silent-mode check. After release, playRaw returns at once
 * because soundIds is null.
 */
package app.chat.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import androidx.annotation.RawRes;

import java.util.HashMap;
import java.util.Map;

/**
 * 声音播放工具类
 */

public class SoundPlayer {

    public SoundPool soundPool;
    public AudioManager audioManager;
    public Map<Integer, Integer> soundIds;
    public Context context;
    public long lastPlayTime = 0;

    public static SoundPlayer create(Context context) {
        return new SoundPlayer(context.getApplicationContext());
    }

    /**
     * The pool allows one stream, so starting a sound stops whichever one is still playing.
     */
    public SoundPlayer(Context context) {
        this.context = context;
        //最多可以容纳发送声音的最大值
        this.soundPool = new SoundPool.Builder().setMaxStreams(1).build();
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.soundIds = new HashMap<>();
    }

    public final void play(int soundId) {
        if (shouldThrottle()) {
            return; // 避免声音快速重载播放
        }
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            return; // 如果当前铃声模式为静音模式，则不播放
        }
        soundPool.stop(soundId);
        soundPool.play(soundId, 1F, 1F, 0, 0, 1F);
    }

    public void playRaw(final @RawRes int rawResId) {
        if (soundIds == null) {
            return;
        }

        // Any ringer mode other than normal, including vibrate, skips playback here, while play
        // itself rejects only silent mode.
        if (isSilent()) {
            return;
        }

        if (!soundIds.containsKey(rawResId)) {
            // 设置声音加载完毕监听后进行声音播放
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int soundId, int status) {
                    // Status 0 is success. Only then is the id stored, so a failed load is tried
                    // again on the next call.
                    if (status == 0) {
                        soundIds.put(rawResId, soundId);
                        play(soundId);
                    }
                }
            });
            this.soundPool.load(context.getApplicationContext(), rawResId, 1);
        } else {
            play(soundIds.get(rawResId));
        }
    }

    public final boolean shouldThrottle() {
        boolean throttled = false;
        // A call more than 500 ms after the last accepted one is accepted and restarts the window.
        // For example, if a call is accepted at 1000, a call at 1300 is throttled and one at 1600
        // plays.
        if (System.currentTimeMillis() - lastPlayTime > 500) {
            lastPlayTime = System.currentTimeMillis();
        } else {
            throttled = true; // 避免声音快速重载播放
        }
        return throttled;
    }

    public final boolean isSilent() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }

    public void release() {
        soundPool.release();
        soundPool = null;
        audioManager = null;
        context = null;
        soundIds = null;
    }

}
