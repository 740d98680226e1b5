/*
 * Connects LoveListFragment1's three view fields to views found by id under a given root, and
 * later clears them. The constructor looks up each id and casts the view to the field's type.
 * unbind sets those fields to null and drops the target, so it works only once.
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

public class LoveListFragment1_ViewBinding implements Unbinder {
  public LoveListFragment1 target;

  @UiThread
  public LoveListFragment1_ViewBinding(LoveListFragment1 target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.nodataView = Utils.findRequiredViewAsType(source, R.id.nodata_view, "field 'nodataView'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveListFragment1 target = this.target;
    // A second unbind finds target already null and throws, so a double release shows up as an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.nodataView = null;
    target.refreshLayout = null;
  }
}
