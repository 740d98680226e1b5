/*
 * Connects a MoreDialog to its layout. It stores the black row in mBlack, and it routes clicks on
 * that row and on the remark, report and cancel views to onViewClicked. It keeps all four
 * clickable views so that unbind can detach them. unbind may run only once.
 */
package com.cyteren.jy.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class MoreDialog_ViewBinding implements Unbinder {
  public MoreDialog target;

  public View blackView;

  public View anonymousRemarkView;

  public View anonymousReportView;

  public View cancelView;

  @UiThread
  public MoreDialog_ViewBinding(MoreDialog target, View source) {
    this.target = target;

    View view;
    // The black row is both a field and a click target, so it is found once and cast to TextView
    // for mBlack.
    view = Utils.findRequiredView(source, R.id.black, "field 'mBlack' and method 'onViewClicked'");
    target.mBlack = Utils.castView(view, R.id.black, "field 'mBlack'", TextView.class);
    blackView = view;
    // All four listeners debounce, and each calls the same onViewClicked, which branches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.anonymous_remark, "method 'onViewClicked'");
    anonymousRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.anonymous_report, "method 'onViewClicked'");
    anonymousReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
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
    MoreDialog target = this.target;
    // After the first unbind, target is null and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBlack = null;

    // Each listener is removed before its reference is dropped, so no view keeps an anonymous
    // listener that captures the dialog.
    blackView.setOnClickListener(null);
    blackView = null;
    anonymousRemarkView.setOnClickListener(null);
    anonymousRemarkView = null;
    anonymousReportView.setOnClickListener(null);
    anonymousReportView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
