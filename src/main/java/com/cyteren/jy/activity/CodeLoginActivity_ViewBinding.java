/*
 * Connects CodeLoginActivity to its layout in the ButterKnife manner. The constructor looks up
 * each required view by id from the source view and writes it into the activity's matching field.
 * It then attaches debouncing click listeners to the login button and the back icon, and both
 * forward to the activity's onClick. The two clickable views are kept so that unbind can detach
 * their listeners. unbind clears the target and every bound field, and calling it a second time
 * throws because the target is already null.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.cyteren.jy.widget.verification.VerificationCodeView;

public class CodeLoginActivity_ViewBinding implements Unbinder {
  public CodeLoginActivity target;

  public View btLoginView;

  public View ivBackView;

  @UiThread
  public CodeLoginActivity_ViewBinding(final CodeLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mVerificationCode = Utils.findRequiredViewAsType(source, R.id.verificationCode, "field 'mVerificationCode'", VerificationCodeView.class);
    target.mTvFetchCode = Utils.findRequiredViewAsType(source, R.id.tv_fetchCode, "field 'mTvFetchCode'", TextView.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phoneNumber, "field 'mTvPhoneNumber'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'onClick'");
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeLoginActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here rather than reaching
    // the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVerificationCode = null;
    target.mTvFetchCode = null;
    target.mTvPhoneNumber = null;
    target.mTvTitle = null;

    btLoginView.setOnClickListener(null);
    btLoginView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
