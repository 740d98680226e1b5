/*
 * Binds three views of the LoveListFragment2 layout into the fragment's fields and clears them
 * again. The constructor looks each view up by id in the given root, and ButterKnife throws if a
 * view is absent or of another type. unbind clears the fields and may run only once.
 */
package com.cyteren.jy.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LoveListFragment2_ViewBinding implements Unbinder {
    public LoveListFragment2 target;

    @UiThread
    public LoveListFragment2_ViewBinding(LoveListFragment2 target, View source) {
        this.target = target;

        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.nodataView = Utils.findRequiredViewAsType(source, R.id.nodata_view, "field 'nodataView'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoveListFragment2 target = this.target;
        // A second call throws here because the first call has already nulled target, before it
        // cleared the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
        target.nodataView = null;
        target.refreshLayout = null;
    }
}
