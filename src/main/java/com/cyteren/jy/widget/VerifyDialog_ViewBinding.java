/*
 * Finds the confirm and cancel views in the given source and keeps references to them. Each gets a
 * click listener that passes the clicked view to the dialog's onViewClicked, which can tell the
 * two buttons apart by the view's id. unbind reverses this: it clears the target, detaches both
 * listeners and drops the view references.
 */
package com.cyteren.jy.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

/**
 * Binds VerifyDialog's views by id; clicks go through a debouncing listener to its handler. Written by
 * hand in the form ButterKnife generates, from the class's @BindView and @OnClick annotations.
 */
public class VerifyDialog_ViewBinding implements Unbinder {
  public VerifyDialog target;

  public View viewConfirm;

  public View viewCancel;

  @UiThread
  public VerifyDialog_ViewBinding(final VerifyDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the method in its message, so a layout
    // without this button fails when binding rather than on a click.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
