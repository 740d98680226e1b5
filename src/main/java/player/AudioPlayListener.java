/*
 * The callback contract for player.AudioPlayer. Its Bridge maps player events onto these methods,
 * while play and reset call startPlayback and onPlaybackReset directly.
 */
package player;

import com.cyteren.jy.audio.exception.AppException;

/**
 * Playback events of player.AudioPlayer, under names that don't clash with an Activity's own
 * lifecycle methods.
 */
public interface AudioPlayListener {

    /**
     * Called by play() before the clip starts.
     */
    void startPlayback();

    /**
     * The playback position in milliseconds, about once a second.
     */
    void onPlayProgress(long position);

    void onPlayStarted();

    void onPlayReady();

    void onPlaybackStopped();

    /**
     * The clip ended or was stopped, back at its start.
     */
    void onPlaybackReset();

    void onError(AppException e);
}
