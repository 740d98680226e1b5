/*
 * Changes the standard video controller in three ways: rotating the device to either landscape is
 * ignored, a full-screen button visibility chosen by the caller is applied at once and again after
 * every play-state change, and each progress tick is forwarded to an optional listener. Either
 * setter may be called at any time.
 */
package com.cyteren.jy.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import xyz.doikki.videocontroller.StandardVideoController;

/**
 * Video controller that stays in portrait when the player goes full screen (a portrait video
 * fills the screen as it is), can hide the full-screen button, and reports the play position.
 */
public class PortraitWhenFullScreenController extends StandardVideoController {

    public OnVideoProgressListener progressListener;
    /**
     * Holds a View visibility constant and stays VISIBLE until the caller changes it.
     */
    public int fullScreenVisibility = View.VISIBLE;

    public PortraitWhenFullScreenController(@NonNull Context context) {
        super(context);
    }

    public void setFullScreenVisibility(int visibility) {
        fullScreenVisibility = visibility;
        applyFullScreenVisibility();
    }

    public void setOnVideoProgressListener(OnVideoProgressListener listener) {
        this.progressListener = listener;
    }

    private void applyFullScreenVisibility() {
        // If the controller's layout has no full-screen button, nothing changes here, but the
        // stored value is applied again on the next state change.
        View fullScreen = findViewById(xyz.doikki.videocontroller.R.id.fullscreen);
        if (fullScreen != null) {
            fullScreen.setVisibility(fullScreenVisibility);
        }
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        applyFullScreenVisibility();
    }

    @Override
    protected void setProgress(int duration, int position) {
        super.setProgress(duration, position);
        if (progressListener != null) {
            // The arguments are swapped relative to setProgress: the listener gets the position
            // first, then the duration.
            progressListener.onProgress(position, duration);
        }
    }

    @Override
    protected void onOrientationLandscape(Activity activity) {
        // Stays in portrait: turning the phone does not rotate into landscape full screen.
    }

    @Override
    protected void onOrientationReverseLandscape(Activity activity) {
    }

    public interface OnVideoProgressListener {
        void onProgress(int position, int duration);
    }
}
