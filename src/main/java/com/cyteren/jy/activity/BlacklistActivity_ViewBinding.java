/*
 * Binds BlacklistActivity's toolbar, title, list, refresh layout, back icon and empty view from a
 * root view, and clears them again in unbind. Only the back icon gets a click handler, which calls
 * the activity's no-argument onViewClicked.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BlacklistActivity_ViewBinding implements Unbinder {

    public BlacklistActivity target;
    public View backView;

    @UiThread
    public BlacklistActivity_ViewBinding(final BlacklistActivity activity, View source) {
        target = activity;
        activity.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        activity.mTxtTitle = Utils.findRequiredViewAsType(source, 2131363590, "field 'mTxtTitle'", TextView.class);
        activity.mPlmRecycler = Utils.findRequiredViewAsType(source, R.id.plm_recycler, "field 'mPlmRecycler'", RecyclerView.class);
        activity.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        // The back icon is both a field and a click target, so it is looked up once as a plain
        // view. It is then cast for the field and kept in backView for unbind.
        View imageView = Utils.findRequiredView(source, 2131362483, "field 'mIvImage' and method 'onViewClicked'");
        activity.mIvImage = Utils.castView(imageView, 2131362483, "field 'mIvImage'", ImageView.class);
        backView = imageView;
        // The debouncing listener ignores a tap that arrives before the main thread re-enables
        // clicks, so back is not pressed twice by a quick double tap.
        imageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked();
            }
        });
        activity.llAppointmentNodatas = Utils.findRequiredViewAsType(source, R.id.ll_appointment_nodatas, "field 'llAppointmentNodatas'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlacklistActivity activity = target;
        // Calling unbind twice throws, because the first call clears target.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        activity.mToolbar = null;
        activity.mTxtTitle = null;
        activity.mPlmRecycler = null;
        activity.mRefreshLayout = null;
        activity.mIvImage = null;
        activity.llAppointmentNodatas = null;

        // The listener is detached before the reference is dropped, so the icon no longer points
        // at the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
