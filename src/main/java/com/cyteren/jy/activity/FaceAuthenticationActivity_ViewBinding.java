/*
 * Connects FaceAuthenticationActivity to its layout for ButterKnife. The constructor fills the
 * activity's title, next-row and three text fields from source and routes taps on iv_image to
 * onViewClicked with the tapped view; unbind clears them again.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class FaceAuthenticationActivity_ViewBinding implements Unbinder {
    public FaceAuthenticationActivity target;

    public View viewIvImage;

    @UiThread
    public FaceAuthenticationActivity_ViewBinding(final FaceAuthenticationActivity target, View source) {
        this.target = target;

        View view;
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mLlNext = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'mLlNext'", LinearLayout.class);
        target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
        target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
        target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
        // iv_image is bound only for its click, so no activity field receives it. viewIvImage
        // keeps it solely so that unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
        viewIvImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceAuthenticationActivity target = this.target;
        // A null target means unbind already ran, and the exception stops a double clear.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.mLlNext = null;
        target.mTvTwo = null;
        target.mTvThree = null;
        target.mTvFour = null;

        // Detaching the listener drops the last link from the view back to the activity captured
        // by the anonymous listener.
        viewIvImage.setOnClickListener(null);
        viewIvImage = null;
    }
}
