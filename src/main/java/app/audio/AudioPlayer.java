/*
 * Plays one audio path at a time through an Android MediaPlayer and reports events to one
 * PlaybackListener. setDataSource2 stores the path, and prepare() swaps in a fresh player.
 * togglePlayback then pauses, resumes a prepared player, or calls prepareAsync so that onPrepared
 * starts playback. While playing, a Timer thread polls the position each second and posts code 10
 * to the handler, which calls notifySeek. pause, stop and release cancel the timer, and release
 * also clears the path and listener.
 */
package app.audio;

import util.LogUtils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.cyteren.jy.audio.exception.AppException;
import com.cyteren.jy.audio.exception.PermissionDeniedException;
import com.cyteren.jy.audio.exception.PlayerDataSourceException;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放器
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener {
    /*
      实时监听播放进度
     */
    public Timer progressTimer;
    public MediaPlayer mediaPlayer;
    /**
     * True only after onPrepared for the current player; togglePlayback uses it to choose between
     * prepareAsync and a direct start.
     */
    public boolean prepared = false;
    public boolean paused = false;
    /**
     * onPrepared seeks to pausePosition and a resumed prepared player seeks to seekPosition; pause
     * sets both, e.g. pausing at 42000 ms makes the next start seek to 42000, and stop with a
     * player zeroes both.
     */
    public long pausePosition = 0;
    public long seekPosition = 0;
    public String dataPath = null;
    public PlaybackListener listener;

    /**
     * The no-argument Handler delivers on the Looper of the thread that constructs the player, so
     * positions from the timer thread reach the listener there; the int cast unboxes the Integer
     * the timers post.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    notifySeek((int) msg.obj);
            }
        }
    };

    /*
          单例模式
         */
    public static AudioPlayer getInstance() {
        return Holder.getInstance();
    }

    public AudioPlayer() {

    }

    /*
      设置播放监听器
     */
    public void setListener(PlaybackListener l) {
        // Null is ignored, so only release() can clear the listener.
        if (l != null) {
            listener = l;
        }
    }

    /*
     准备就绪的回调
     */
    public final void notifyPrepared() {
        if (listener != null) {
            listener.onPrepared();
        }
    }

    public final void notifyStart() {
        if (listener != null) {
            listener.onStart();
        }
    }


    /*
      暂停的回调
     */
    public final void notifyPause() {
        if (listener != null) {
            listener.onPause();
        }
    }

    public final void notifyComplete() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    public final void notifySeek(long position) {
        if (listener != null) {
            listener.onSeek(position);
        }
    }

    /*
      错误的回调
     */
    public final void notifyError(AppException e) {
        if (listener != null) {
            listener.onError(e);
        }
    }

    /*
      * 创建MediaPlayer并设置数据源
     */
    public final void prepare() {
        if (dataPath == null) {
            return;
        }
        try {
            // prepared is reset and the old timer cancelled before the player is replaced, since
            // the timer task polls mediaPlayer.
            prepared = false;
            if (progressTimer != null) {
                progressTimer.cancel();
            }
            // Releasing the old player comes first; a late onPrepared from it is rejected by the
            // identity check in onPrepared.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(dataPath);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            // A message containing "Permission denied" maps to PermissionDeniedException, and
            // every other failure maps to PlayerDataSourceException.
            String message = e.getMessage();
            if (message != null && message.contains("Permission denied")) {
                notifyError(new PermissionDeniedException());
            } else {
                notifyError(new PlayerDataSourceException());
            }
        }
    }

    /*
       设置音频文件路径
     */
    public void setDataSource2(String dataPath) {
        // The same path with a live player returns early so playback is not restarted, e.g. two
        // calls with one path build one player.
        if (mediaPlayer != null && this.dataPath != null) {
            if (this.dataPath.equals(dataPath)) {
                return;
            }
        }
        this.dataPath = dataPath;
        prepare();
    }

    /*
      检查音频是否正在播放
     */
    public boolean isPlaying2() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            LogUtils.log("Player", "Player is not initialized!");
            return false;
        }
    }

    /*
      播放与暂停切换
     */

    public void togglePlayback() {
        try {
            if (mediaPlayer == null) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                pause();
            } else {
                paused = false;
                // An unprepared player is prepared asynchronously for onPrepared to start. If
                // prepareAsync is illegal in its state, the player is rebuilt and tried once more,
                // and a second failure only rebuilds it.
                if (!prepared) {
                    try {
                        mediaPlayer.setOnPreparedListener(this);
                        mediaPlayer.prepareAsync();
                    } catch (IllegalStateException e) {
                        prepare();
                        mediaPlayer.setOnPreparedListener(this);
                        try {
                            mediaPlayer.prepareAsync();
                        } catch (IllegalStateException e2) {
                            prepare();
                        }
                    }
                } else {
                    // Resumes from seekPosition, which pause() recorded; natural completion is
                    // routed into stop().
                    mediaPlayer.start();
                    mediaPlayer.seekTo((int) seekPosition);
                    notifyStart();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stop();
                        }
                    });
                    /*
                      监听播放进度
                     */
                    progressTimer = new Timer();
                    // A fresh timer polls immediately and then every 1000 ms until pause, stop or
                    // prepare cancels it.
                    progressTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                    int position = mediaPlayer.getCurrentPosition();
                                    Message message = Message.obtain();
                                    message.what = 10;
                                    message.obj = position;
                                    handler.sendMessage(message);
                                }
                            } catch (IllegalStateException e) {
                                LogUtils.log("Player", "Player is not initialized!");
                            }
                        }
                    }, 0, 1000);

                }
                // Cleared after every resume attempt, so a later resume starts at 0 unless pause()
                // sets it again.
                seekPosition = 0;
            }
        } catch (IllegalStateException e) {
            LogUtils.log("Player", "Player is not initialized!");
        }
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        // An older player whose prepareAsync was still pending when prepare() made a new one can
        // finish here. It was already released by prepare(), so it is ignored.
        if (mediaPlayer != mp) {
            return;
        }
        // The listener hears onPrepared before prepared becomes true; playback then seeks to
        // pausePosition, which is 0 after stop() or before any pause.
        notifyPrepared();
        prepared = true;
        if (mediaPlayer != null) {
            mediaPlayer.start();
            mediaPlayer.seekTo((int) pausePosition);
            notifyStart();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
        }
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        int position = mediaPlayer.getCurrentPosition();
                        Message message = Message.obtain();
                        message.what = 10;
                        message.obj = position;
                        handler.sendMessage(message);
                    }
                } catch (IllegalStateException e) {
                    LogUtils.log("Player", "Player is not initialized!");
                }
            }
        }, 0, 1000);
    }


    /*
      暂停
     */
    public void pause() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
        }
        // Only a playing player is paused and its position saved, so a repeated pause() changes
        // nothing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            notifyPause();
            seekPosition = mediaPlayer.getCurrentPosition();
            pausePosition = seekPosition;
            paused = true;
        }
    }


    /*
      停止播放 清除完成监听器 重置状态
     */
    public void stop() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
        }
        if (mediaPlayer != null) {
            try {
                // An IllegalStateException from stop, as in the Idle state, is logged and the
                // reset continues.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                LogUtils.log("Player", "Player is not initialized!");
            }
            // Clearing prepared forces the next togglePlayback through prepareAsync, which a
            // stopped MediaPlayer needs before start; onComplete fires on natural completion and
            // on every explicit stop() with a player.
            mediaPlayer.setOnCompletionListener(null);
            prepared = false;
            notifyComplete();
            seekPosition = mediaPlayer.getCurrentPosition();
            pausePosition = 0;
        }
        paused = false;
        seekPosition = 0;
    }


    /*
      销毁
     */
    public void release() {
        // stop() runs first so the timer stops and the listener gets onComplete while it is still
        // set.
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        paused = false;
        // With no path, prepare() does nothing until setDataSource2 supplies one, and setListener
        // is needed again for events.
        dataPath = null;
        listener = null;
    }


    public static class Holder {
        /**
         * Created on first use of Holder; the field is public and not final, so callers can
         * replace the shared player.
         */
        public static AudioPlayer instance = new AudioPlayer();

        public static AudioPlayer getInstance() {
            return instance;
        }
    }

}
