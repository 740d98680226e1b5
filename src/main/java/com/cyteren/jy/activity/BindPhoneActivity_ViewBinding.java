/*
 * Connects the BindPhoneActivity layout to the activity's fields. The constructor looks up each
 * view in source, casts it, assigns it to the matching field on target and gives iv_image,
 * tv_send_sms and confirm a debounced click listener that calls onViewClicked. It keeps those
 * three clickable views in its own fields so unbind can detach their listeners and null every
 * field it set.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  public BindPhoneActivity target;

  /**
   * Held only so unbind can clear their click listeners.
   */
  public View imageView;

  public View sendSmsView;

  public View confirmView;

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException naming the given description when the id is
    // absent from source, so a layout missing any of these views fails at bind time.
    View imageView = Utils.findRequiredView(source, com.cyteren.jy.R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(imageView, com.cyteren.jy.R.id.iv_image, "field 'mIvImage'", ImageView.class);
    this.imageView = imageView;
    // DebouncingOnClickListener drops a further click arriving before the current one has been
    // handled, so a double tap cannot start two sends or two binds.
    imageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txt_title = Utils.findRequiredViewAsType(source, com.cyteren.jy.R.id.txt_title, "field 'txt_title'", TextView.class);
    View sendSmsView = Utils.findRequiredView(source, com.cyteren.jy.R.id.tv_send_sms, "field 'mTvSendSms' and method 'onViewClicked'");
    target.mTvSendSms = Utils.castView(sendSmsView, com.cyteren.jy.R.id.tv_send_sms, "field 'mTvSendSms'", TextView.class);
    this.sendSmsView = sendSmsView;
    sendSmsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, com.cyteren.jy.R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, com.cyteren.jy.R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, com.cyteren.jy.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.layout = Utils.findRequiredViewAsType(source, com.cyteren.jy.R.id.layout, "field 'layout'", FrameLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, com.cyteren.jy.R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    View confirmView = Utils.findRequiredView(source, com.cyteren.jy.R.id.confirm, "field 'mBtConfirm' and method 'onViewClicked'");
    target.mBtConfirm = Utils.castView(confirmView, com.cyteren.jy.R.id.confirm, "field 'mBtConfirm'", Button.class);
    this.confirmView = confirmView;
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.txt_title = null;
    target.mTvSendSms = null;
    target.mEtPhone = null;
    target.mEtVerifyCode = null;
    target.scrollView = null;
    target.layout = null;
    target.mLlContent = null;
    target.mBtConfirm = null;

    // Detaching the listeners stops these views from calling onViewClicked on an activity that is
    // being torn down.
    imageView.setOnClickListener(null);
    imageView = null;
    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
