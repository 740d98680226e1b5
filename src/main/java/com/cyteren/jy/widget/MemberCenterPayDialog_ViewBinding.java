/*
 * Connects a MemberCenterPayDialog to its layout. The constructor fills three of the dialog's view
 * fields and sends clicks on the close and pay-now views to the dialog's onViewClicked. It keeps
 * both clickable views so that unbind can detach their listeners. unbind may run only once, and
 * afterwards the dialog's view fields are null.
 */
package com.cyteren.jy.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class MemberCenterPayDialog_ViewBinding implements Unbinder {
  public MemberCenterPayDialog target;

  public View closeView;

  public View payNowView;

  @UiThread
  public MemberCenterPayDialog_ViewBinding(MemberCenterPayDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class. The description string names the field in that error.
    target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_payMoney, "field 'mTvPayMoney'", TextView.class);
    target.mRvPayment = Utils.findRequiredViewAsType(source, R.id.rv_payment, "field 'mRvPayment'", RecyclerView.class);
    target.mTvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'mTvHelp'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_now, "method 'onViewClicked'");
    payNowView = view;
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
    MemberCenterPayDialog target = this.target;
    // A second unbind finds target already null and throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPayMoney = null;
    target.mRvPayment = null;
    target.mTvHelp = null;

    // The listener is removed before the reference is dropped, so the view no longer holds an
    // anonymous listener that captures the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    payNowView.setOnClickListener(null);
    payNowView = null;
  }
}
