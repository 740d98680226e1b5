/*
 * Assigns UpgradeDialog's four view fields by looking each id up in the inflated layout, failing
 * at once if a required view is missing or has the wrong type. ButterKnife.bind finds this class
 * by the _ViewBinding suffix on the dialog's class name.
 */
package com.cyteren.jy.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class UpgradeDialog_ViewBinding implements Unbinder {
  public UpgradeDialog target;

  @UiThread
  public UpgradeDialog_ViewBinding(UpgradeDialog target, View source) {
    this.target = target;

    target.mPbProgressbar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'mPbProgressbar'", ProgressBar.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mBtUpdate = Utils.findRequiredViewAsType(source, R.id.bt_update, "field 'mBtUpdate'", Button.class);
    // The cancel area is fetched as a plain View, so the layout may use any view type for it.
    target.mFlCancel = Utils.findRequiredView(source, R.id.fl_cancel, "field 'mFlCancel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPbProgressbar = null;
    target.mTvContent = null;
    target.mBtUpdate = null;
    target.mFlCancel = null;
  }
}
