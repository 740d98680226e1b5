/*
 * Wires TaskListActivity's views for ButterKnife. The constructor finds each required view in
 * source, assigns it to the matching activity field and sends clicks on the image and right button
 * to the activity's onClick through debouncing listeners. unbind undoes this by clearing the
 * fields and both listeners.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class TaskListActivity_ViewBinding implements Unbinder {
    public TaskListActivity target;
    /**
     * Kept only so unbind can detach the click listeners.
     */
    public View imageView;
    public View rightView;

    @UiThread
    public TaskListActivity_ViewBinding(final TaskListActivity target, View source) {
        this.target = target;

        // findRequiredView fails when the id is missing from source; the text names the field in
        // that error.
        View view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onClick'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        imageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'mTvRight' and method 'onClick'");
        target.mTvRight = Utils.castView(view, R.id.btn_right, "field 'mTvRight'", TextView.class);
        rightView = view;
        // The debouncing listener drops taps that follow too quickly, so onClick fires once per
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskListActivity target = this.target;
        // target is nulled after the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRecyclerView = null;

        imageView.setOnClickListener(null);
        imageView = null;
        rightView.setOnClickListener(null);
        rightView = null;
    }
}
