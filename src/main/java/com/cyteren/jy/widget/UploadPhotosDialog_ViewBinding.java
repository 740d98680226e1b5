/*
 * Fills UploadPhotosDialog's upload and cancel text fields from the inflated layout, throwing if
 * either id is missing or is not a TextView. unbind clears both fields and throws if called a
 * second time.
 */
package com.cyteren.jy.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class UploadPhotosDialog_ViewBinding implements Unbinder {
  public UploadPhotosDialog target;

  @UiThread
  public UploadPhotosDialog_ViewBinding(UploadPhotosDialog target, View source) {
    this.target = target;

    target.mTvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'mTvUpload'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPhotosDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind is detected.
    this.target = null;

    target.mTvUpload = null;
    target.mTvCancel = null;
  }
}
