/*
 * Binds VerifyActivity's views and clicks for ButterKnife. The constructor looks up each required
 * view by id, casts it into the activity's field, and routes clicks on the real, goddess and back
 * views to onViewClicked through debouncing listeners. unbind reverses this by nulling the fields
 * and listeners, and it may run only once.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class VerifyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  public VerifyActivity target;

  public View realClickView;

  public View goddessClickView;

  /**
   * The back view has no activity field, so this is the only reference unbind can use to detach
   * its listener.
   */
  public View backClickView;

  @UiThread
  public VerifyActivity_ViewBinding(final VerifyActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
    target.mTvReal = Utils.findRequiredViewAsType(source, R.id.tv_real, "field 'mTvReal'", TextView.class);
    target.mTvGoddess = Utils.findRequiredViewAsType(source, R.id.tv_goddess, "field 'mTvGoddess'", TextView.class);
    // One lookup serves both the field and the click listener; the description string names both
    // for the error raised when the view is absent.
    View view = Utils.findRequiredView(source, R.id.ll_real, "field 'llReal' and method 'onViewClicked'");
    target.llReal = Utils.castView(view, R.id.ll_real, "field 'llReal'", LinearLayout.class);
    this.realClickView = view;
    // The debouncing base class drops taps that come too soon after one it has already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goddess, "field 'llGoddess' and method 'onViewClicked'");
    target.llGoddess = Utils.castView(view, R.id.ll_goddess, "field 'llGoddess'", LinearLayout.class);
    this.goddessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    this.backClickView = view;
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
    VerifyActivity target = this.target;
    // A second call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTxtTitle = null;
    target.mTvReal = null;
    target.mTvGoddess = null;
    target.llReal = null;
    target.llGoddess = null;

    // Detaching the listeners stops the views from calling into the released activity.
    realClickView.setOnClickListener(null);
    realClickView = null;
    goddessClickView.setOnClickListener(null);
    goddessClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
