/*
 * ButterKnife binding for DynamicFragment. It assigns the required list and no-data views by id to
 * the fragment's fields, and unbind nulls them again.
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

public class DynamicFragment_ViewBinding implements Unbinder {
  public DynamicFragment target;

  @UiThread
  public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
    this.target = target;

    target.mPrlAppointmentList = Utils.findRequiredViewAsType(source, R.id.prl_appointment_list, "field 'mPrlAppointmentList'", RecyclerView.class);
    target.nodataView = Utils.findRequiredViewAsType(source, R.id.nodata_view, "field 'nodataView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFragment target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrlAppointmentList = null;
    target.nodataView = null;
  }
}
