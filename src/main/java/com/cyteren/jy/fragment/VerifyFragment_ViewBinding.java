/*
 * Binds VerifyFragment's photo, next and hint views to its fields, sends clicks on the first two
 * to onViewClicked, and undoes all of it in unbind.
 */
package com.cyteren.jy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class VerifyFragment_ViewBinding implements Unbinder {
  public VerifyFragment target;

  /**
   * Kept so unbind can remove the photo view's click listener.
   */
  public View photoView;

  public View nextView;

  @UiThread
  public VerifyFragment_ViewBinding(final VerifyFragment target, View source) {
    this.target = target;

    View view;
    // The required lookup fails with this description if the layout has no such view.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto' and method 'onViewClicked'");
    target.mIvPhoto = Utils.castView(view, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    photoView = view;
    // Both clickable views share onViewClicked, which switches on the view id; the debouncing
    // listener filters out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'mIvNext' and method 'onViewClicked'");
    target.mIvNext = Utils.castView(view, R.id.iv_next, "field 'mIvNext'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoto = null;
    target.mIvNext = null;
    target.mTvHint = null;

    // Removing the listeners stops the views from holding the fragment through their callbacks.
    photoView.setOnClickListener(null);
    photoView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
