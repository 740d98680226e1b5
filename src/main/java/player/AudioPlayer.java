/*
 * An eager singleton facade over the shared app.audio.AudioPlayer. It keeps one AudioPlayListener,
 * installs it on the underlying player wrapped in a Bridge, and forwards play, pause, stop and
 * release. Call setListener before play: play announces startPlayback and reinstalls the bridge
 * only when a listener is set.
 */
package player;

import com.cyteren.jy.audio.exception.AppException;

import app.audio.PlaybackListener;

/**
 * Plays one local clip through the app's app.audio.AudioPlayer and reports to an
 * AudioPlayListener.
 */
public class AudioPlayer {

    private static final AudioPlayer INSTANCE = new AudioPlayer();

    public AudioPlayListener listener;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    private static app.audio.AudioPlayer player() {
        return app.audio.AudioPlayer.getInstance();
    }

    public void setListener(AudioPlayListener listener) {
        this.listener = listener;
        player().setListener(new Bridge(listener));
    }

    public boolean isPlaying() {
        return player().isPlaying2();
    }

    /**
     * Starts (or resumes) the clip at path.
     */
    public void play(String path) {
        if (listener != null) {
            listener.startPlayback();
            // The bridge is reinstalled on every play, so this listener gets events again even if
            // the shared player's listener was replaced in between.
            player().setListener(new Bridge(listener));
        }
        player().setDataSource2(path);
        player().togglePlayback();
    }

    public void pause() {
        player().pause();
    }

    public void stopPlayback() {
        player().stop();
    }

    /**
     * Stops and forgets the clip; the next play() prepares it anew.
     */
    public void reset() {
        player().release();
        // onPlaybackReset is called here directly, not through the bridge.
        if (listener != null) {
            listener.onPlaybackReset();
        }
    }

    /**
     * Translates each PlaybackListener event one to one. onComplete maps to onPlaybackReset, so a
     * clip that ends looks the same to the listener as reset().
     */
    public static class Bridge implements PlaybackListener {
        public final AudioPlayListener listener;

        public Bridge(AudioPlayListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPrepared() {
            listener.onPlayReady();
        }

        @Override
        public void onStart() {
            listener.onPlayStarted();
        }

        @Override
        public void onPause() {
            listener.onPlaybackStopped();
        }

        @Override
        public void onComplete() {
            listener.onPlaybackReset();
        }

        @Override
        public void onSeek(long s) {
            listener.onPlayProgress(s);
        }

        @Override
        public void onError(AppException e) {
            listener.onError(e);
        }
    }
}
