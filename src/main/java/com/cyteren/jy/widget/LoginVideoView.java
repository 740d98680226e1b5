/*
 * Video view that sets itself up and starts playing in its constructor, so inflating it from XML
 * is enough. Its source is an android.resource URI built from the app package name, scaled
 * center-crop and looped.
 */
package com.cyteren.jy.widget;

import android.content.Context;
import android.util.AttributeSet;

import xyz.doikki.videoplayer.player.VideoView;

public class LoginVideoView extends VideoView {

    public LoginVideoView(Context context, AttributeSet attrs) {
        // The two-argument constructor used by XML inflation delegates with a default style of 0.
        this(context, attrs, 0);
    }

    public LoginVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 应用内的原始视频资源
        String videoPath = "android.resource://" + context.getPackageName() + "/2131820547";
        setUrl(videoPath);
        setScreenScaleType(SCREEN_SCALE_CENTER_CROP);
        setLooping(true);
        // Called here, so every instance begins playing as soon as it is constructed.
        start();
    }
}
