/*
 * Binds the dialog's views from the inflated layout into its fields and routes clicks on the
 * confirm, unbind and close views to onViewClick; unbind reverses all of it. The three clickable
 * views are kept in fields so that unbind can remove their listeners.
 */
package com.cyteren.jy.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class OfficialAccountDialog_ViewBinding implements Unbinder {
  public OfficialAccountDialog target;

  public View viewConfirm;

  public View viewUnbind;

  public View viewClose;

  @UiThread
  public OfficialAccountDialog_ViewBinding(OfficialAccountDialog target, View source) {
    this.target = target;

    View view;
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    // findRequiredView throws when the id is absent from source, using the description text in its
    // message. castView throws when the view is not of the given type.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mBtnConfirm' and method 'onViewClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.confirm, "field 'mBtnConfirm'", Button.class);
    viewConfirm = view;
    // The debouncing listener drops rapid repeat taps, so one gesture does not run onViewClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unbind, "field 'mBtnUnbind' and method 'onViewClick'");
    target.mBtnUnbind = Utils.castView(view, R.id.unbind, "field 'mBtnUnbind'", Button.class);
    viewUnbind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficialAccountDialog target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mBtnConfirm = null;
    target.mTvContent = null;
    target.mBtnUnbind = null;
    target.mIvClose = null;

    // Removing the listeners stops the views from holding references back to the dialog through
    // the anonymous classes.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewUnbind.setOnClickListener(null);
    viewUnbind = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
