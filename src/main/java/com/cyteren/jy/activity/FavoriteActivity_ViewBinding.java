/*
 * Connects FavoriteActivity to its layout for ButterKnife. The constructor stores the toolbar,
 * back image, title, hint and recycler views in the activity's fields, and unbind sets them back
 * to null. Only iv_image gets a click listener, which forwards to the no-argument onViewClicked.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.cyteren.jy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class FavoriteActivity_ViewBinding implements Unbinder {
    public FavoriteActivity target;

    public View viewIvImage;

    @UiThread
    public FavoriteActivity_ViewBinding(final FavoriteActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // Every lookup here is required, so a layout lacking any of these ids fails at bind time
        // with an exception that quotes the description string.
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        viewIvImage = view;
        // The debouncing listener ignores taps that follow too closely, so a double tap does not
        // run onBackPressed twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        target.mPlmRecycler = Utils.findRequiredViewAsType(source, R.id.plm_recycler, "field 'mPlmRecycler'", PullLoadMoreRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FavoriteActivity target = this.target;
        // A second unbind throws here, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mIvImage = null;
        target.mTxtTitle = null;
        target.mTvHint = null;
        target.mPlmRecycler = null;

        viewIvImage.setOnClickListener(null);
        viewIvImage = null;
    }
}
