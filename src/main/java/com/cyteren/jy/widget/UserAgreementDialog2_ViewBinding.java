/*
 * Looks up UserAgreementDialog2's title text, confirm button and cancel view by id in the inflated
 * layout, failing at once if any is missing or has the wrong type. unbind nulls all three fields
 * and throws on a second call.
 */
package com.cyteren.jy.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class UserAgreementDialog2_ViewBinding implements Unbinder {
  public UserAgreementDialog2 target;

  @UiThread
  public UserAgreementDialog2_ViewBinding(UserAgreementDialog2 target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'mConfirm'", Button.class);
    // Cancel is fetched as a plain View, so the layout may use any view type for it.
    target.mCancel = Utils.findRequiredView(source, R.id.bt_cancel, "field 'mCancel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAgreementDialog2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mConfirm = null;
    target.mCancel = null;
  }
}
