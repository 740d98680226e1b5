/*
 * Connects FaceAuthenticationActivity1 to its layout for ButterKnife. The constructor looks up
 * each required view in source, stores it in the target's fields and attaches click listeners that
 * forward to target.onClick; unbind reverses all of this. The two clickable views are also kept in
 * this object's own fields, so their listeners can still be removed after the target reference is
 * dropped.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class FaceAuthenticationActivity1_ViewBinding implements Unbinder {
    public FaceAuthenticationActivity1 target;

    public View viewBackImg;
    public View viewRenzhengView;

    @UiThread
    public FaceAuthenticationActivity1_ViewBinding(final FaceAuthenticationActivity1 target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception quoting this description if the id is absent
        // from the layout. castView then checks that the view is a LinearLayout.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
        target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
        viewBackImg = view;
        // The debouncing listener ignores taps that follow too closely, so a quick double tap does
        // not open FaceAuthenticationActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
        target.ivFaceCertification = Utils.findRequiredViewAsType(source, R.id.iv_face_certification, "field 'ivFaceCertification'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.renzheng_view, "field 'renzhengView' and method 'onClick'");
        target.renzhengView = Utils.castView(view, R.id.renzheng_view, "field 'renzhengView'", LinearLayout.class);
        viewRenzhengView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceAuthenticationActivity1 target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImg = null;
        target.titleTv = null;
        target.topView = null;
        target.ivFaceCertification = null;
        target.renzhengView = null;

        // Listeners are detached so the views no longer hold the anonymous classes, which capture
        // the activity.
        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
        viewRenzhengView.setOnClickListener(null);
        viewRenzhengView = null;
    }
}
