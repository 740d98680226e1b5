/*
 * Wires a VerifyWeChatFragment's WeChat input and next button into its fields and forwards
 * next-button clicks through a debouncing listener to onViewClicked. unbind clears both fields and
 * detaches the listener, and a second call throws.
 */
package com.cyteren.jy.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class VerifyWeChatFragment_ViewBinding implements Unbinder {
  public VerifyWeChatFragment target;

  public View nextView;

  @UiThread
  public VerifyWeChatFragment_ViewBinding(final VerifyWeChatFragment target, View source) {
    this.target = target;

    View view;
    // The input field is bound by type only; it has no click handler, so no view is kept for
    // unbind.
    target.mEtWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'mEtWechat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'mIvNext' and method 'onViewClicked'");
    target.mIvNext = Utils.castView(view, R.id.iv_next, "field 'mIvNext'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyWeChatFragment target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtWechat = null;
    target.mIvNext = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
