/*
 * Plays chat voice messages through one MediaPlayer held by a singleton. play stops whatever is
 * playing, then posts start to the main-thread handler after the given delay. start checks that
 * its action is still the current one, prepares the local file synchronously, begins playback, and
 * then posts progress to the listener every 500 ms. Playback completion, a player error and a
 * failed prepare all end in stop. stop cancels every pending post, releases the player and calls
 * onComplete. notifyAudioClick is separate: it marks an incoming voice message as read in the SDK
 * and in the adapter.
 */
package audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyteren.jy.message.chat.ChatMessageAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 聊天语音的播放控制：同一时间只播放一条；再点正在播放的那条则停止
 */
public class ApiCallback {

    /**
     * Milliseconds between onProgress calls.
     */
    private static final long PROGRESS_INTERVAL = 500;

    private static ApiCallback instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    /**
     * Set as soon as play is called, before the delayed start, so isPlaying is already true during
     * the delay.
     */
    private BaseAction playing;
    private CardSwipeListener.PlayListener playListener;

    /**
     * Reposts itself while both a player and a playing message exist. stop removes it together
     * with every other handler post.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && playing != null) {
                if (playListener != null) {
                    playListener.onProgress(playing, player.getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private ApiCallback() {
    }

    /**
     * Creates the single instance lazily; synchronized so two threads cannot each create one.
     */
    public static synchronized ApiCallback getInstance(Context context) {
        if (instance == null) {
            instance = new ApiCallback();
        }
        return instance;
    }

    public CardSwipeListener.PlayListener getPlayListener() {
        return playListener;
    }

    public void setPlayListener(CardSwipeListener.PlayListener playListener) {
        this.playListener = playListener;
    }

    public IMMessage getPlayingMessage() {
        return playing == null ? null : playing.getMessage();
    }

    public boolean isPlaying() {
        return playing != null;
    }

    /**
     * 延迟 delayMillis 后播放；点的是正在播放的消息时停止播放
     */
    public void play(long delayMillis, IMMessage message, CardSwipeListener.PlayListener listener) {
        // Tapping the message that is playing, or waiting to start, stops it and does not restart
        // it.
        if (playing != null && playing.getMessage().isTheSame(message)) {
            stop();
            return;
        }
        // stop runs before playListener is replaced, so the old listener receives onComplete for
        // the old message.
        stop();
        BaseAction action = new BaseAction(message);
        // With no local path, nothing plays, but the previous playback has still been stopped.
        if (TextUtils.isEmpty(action.getPath())) {
            return;
        }
        playing = action;
        playListener = listener;
        // start receives the action so it can tell whether a later play or stop replaced it during
        // the delay.
        handler.postDelayed(() -> start(action), delayMillis);
    }

    private void start(BaseAction action) {
        // A second guard: stop already removes this post, and a later play sets a different
        // action.
        if (playing != action) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(action.getPath());
            player.setOnCompletionListener(mp -> stop());
            player.setOnErrorListener((mp, what, extra) -> {
                stop();
                return true;
            });
            // prepare runs synchronously; a failure here or in setDataSource is caught below.
            player.prepare();
            player.start();
        } catch (Exception e) {
            // stop releases the half-built player and calls onComplete, so a failed start reaches
            // the listener as a completion without any onStart.
            stop();
            return;
        }
        if (playListener != null) {
            playListener.onStart(action);
        }
        handler.postDelayed(progressTask, PROGRESS_INTERVAL);
    }

    public void stop() {
        // A null token removes every callback and message on this handler, which covers both the
        // pending start and the progress task.
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            try {
                // player.stop can throw in some states; release still runs after it.
                player.stop();
            } catch (Exception ignored) {
            }
            player.release();
            player = null;
        }
        // playing is cleared before the callback, so isPlaying already returns false inside
        // onComplete.
        BaseAction stopped = playing;
        playing = null;
        if (stopped != null && playListener != null) {
            playListener.onComplete(stopped);
        }
    }

    /**
     * 收到的语音点开后标为已读
     */
    public void notifyAudioClick(boolean markRead, ChatMessageAdapter adapter, IMMessage message) {
        // Only incoming messages that are not yet read change; sent messages and read ones are
        // left as they are.
        if (markRead && message.getDirect() == MsgDirectionEnum.In && message.getStatus() != MsgStatusEnum.read) {
            message.setStatus(MsgStatusEnum.read);
            // Stores the changed status through the SDK's MsgService; the adapter refresh only
            // updates what is on screen.
            NIMClient.getService(MsgService.class).updateIMMessage(message);
            if (adapter != null) {
                adapter.updateMessage(message);
            }
        }
    }
}
