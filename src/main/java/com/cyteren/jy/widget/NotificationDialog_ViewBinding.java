/*
 * Connects NotificationDialog's confirm and cancel views to its onclick method through debouncing
 * listeners. It holds both views so unbind can remove those listeners. A second unbind throws.
 */
package com.cyteren.jy.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class NotificationDialog_ViewBinding implements Unbinder {
  public NotificationDialog target;

  public View confirmView;

  public View cancelView;

  @UiThread
  public NotificationDialog_ViewBinding(NotificationDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks confirm. The string names onclick in that error.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onclick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onclick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationDialog target = this.target;
    // Once target is null, any further unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
