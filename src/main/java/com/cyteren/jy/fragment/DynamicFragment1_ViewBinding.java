/*
 * ButterKnife binding for DynamicFragment1. The constructor looks up the four required views in
 * source by id and assigns them to the fragment's fields, failing if a view is missing or of the
 * wrong type; unbind sets the same fields back to null.
 */
package com.cyteren.jy.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class DynamicFragment1_ViewBinding implements Unbinder {
  public DynamicFragment1 target;

  @UiThread
  public DynamicFragment1_ViewBinding(DynamicFragment1 target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view cannot be found.
    target.mPrlAppointmentList = Utils.findRequiredViewAsType(source, R.id.prl_appointment_list, "field 'mPrlAppointmentList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFragment1 target = this.target;
    // Can run only once; a second call throws because target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrlAppointmentList = null;
    target.swipeRefreshLayout = null;
    target.appBarLayout = null;
    target.mBanner = null;
  }
}
