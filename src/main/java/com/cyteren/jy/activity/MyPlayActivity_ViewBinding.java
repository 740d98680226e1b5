/*
 * Binds MyPlayActivity's views: the constructor looks up tv_title into txtTitle and wires iv_back
 * to onViewClicked through a debouncing click listener, and unbind clears both. The findRequired
 * lookups throw when a view is missing.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class MyPlayActivity_ViewBinding implements Unbinder {
    public MyPlayActivity target;
    public View clickView;

    @UiThread
    public MyPlayActivity_ViewBinding(MyPlayActivity activity, View source) {
        this.target = activity;
        activity.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);

        // The description string names the bound method in the error raised if the view is
        // missing.
        View clickView = Utils.findRequiredView(source, R.id.iv_back,"method 'onViewClicked'");
        this.clickView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPlayActivity activity = this.target;
        // A second unbind throws, because the first call cleared target.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.txtTitle = null;
            // Removing the listener drops its reference to the activity.
            this.clickView.setOnClickListener(null);
            this.clickView = null;
        }
    }
}
