/*
 * Plays one album video inside a black frame and ties playback to whether its page is the one the
 * user sees. BaseAlbumFragment.onCreate has already unpacked the page arguments before createView
 * runs, so the URL from photoInfo is set on the VideoView there. It is set again whenever
 * refreshPhoto delivers a newer copy. Playback starts from the prepared listener only while the
 * page is visible, and a visibility change or onPause pauses it, so a page swiped away in a pager
 * stops playing.
 */
package com.cyteren.jy.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.cyteren.jy.bean.PhotoInfo;
import com.cyteren.jy.bean.UserInfo;

/**
 * Video page of the album preview: plays the video with the system controls while the page is
 * shown and pauses when it is left.
 */
public class AlbumVideoFragment extends BaseAlbumFragment {

    public VideoView videoView;

    /**
     * Builds the argument Bundle that every album page uses; BaseAlbumFragment.onCreate reads the
     * fields back.
     */
    public static AlbumVideoFragment newInstance(PhotoInfo photoInfo, int showType, UserInfo userInfo, float fee, String head) {
        AlbumVideoFragment fragment = new AlbumVideoFragment();
        fragment.setArguments(buildArgs(photoInfo, showType, userInfo, fee, head));
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(inflater.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the video takes the full width, its
        // height comes from the video, and the gravity centres it vertically.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2);
        lp.gravity = Gravity.CENTER;
        root.addView(videoView, lp);
        videoView.setMediaController(new MediaController(inflater.getContext()));
        if (photoInfo != null && photoInfo.getUrl() != null) {
            videoView.setVideoURI(Uri.parse(photoInfo.getUrl()));
        }
        // Preparing is asynchronous, so a page built offscreen in a pager can finish preparing
        // while hidden; the visibility check keeps it silent until setUserVisibleHint starts it.
        videoView.setOnPreparedListener(mp -> {
            if (getUserVisibleHint()) {
                videoView.start();
            }
        });
        return root;
    }

    @Override
    public void onPhotoChanged(int mode, boolean alreadyPaid) {
        // Setting a new URI makes the VideoView prepare again, so the prepared listener decides
        // afresh whether to start.
        if (videoView != null && photoInfo != null && photoInfo.getUrl() != null) {
            videoView.setVideoURI(Uri.parse(photoInfo.getUrl()));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // videoView is null until createView has run, because a pager can set the hint before the
        // view exists; the isPlaying checks avoid starting twice or pausing a stopped video.
        if (videoView != null && !isVisibleToUser && videoView.isPlaying()) {
            videoView.pause();
        } else if (videoView != null && isVisibleToUser && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }
}
