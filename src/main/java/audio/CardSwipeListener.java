/*
 * Holds PlayListener, through which the voice player reports the start, progress and end of one
 * message.
 */
package audio;

/**
 * 语音播放的回调
 */
public interface CardSwipeListener {

    /**
     * 播放进度：开始、播放中(已播放毫秒数)、结束
     */
    interface PlayListener {
        void onStart(BaseAction action);

        void onProgress(BaseAction action, long millis);

        void onComplete(BaseAction action);
    }
}
