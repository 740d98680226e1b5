package app.audio;

import com.cyteren.jy.audio.exception.AppException;

/**
 * 播放的监听接口 包括资源是否准备就绪 开始播放 暂停播放 播放结束 播放进度 播放错误等监听
 */
public interface PlaybackListener {
    void onPrepared();

    void onStart();

    void onPause();

    void onComplete();

    /**
     * Receives the playback position in milliseconds, sent about once per second while playing.
     */
    void onSeek(long s);

    void onError(AppException e);
}
