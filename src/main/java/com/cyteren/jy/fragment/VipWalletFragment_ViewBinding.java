/*
 * Looks up the fragment's recharge list, balance text and two payment rows in the inflated view,
 * stores them in the fragment's fields, and sends taps on either payment row to the fragment's
 * single onViewClicked(View) handler. The constructor runs once the view exists. unbind() must run
 * when that view is torn down: it clears the fields and listeners, and it throws if it is called a
 * second time.
 */
package com.cyteren.jy.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyteren.jy.R;

/**
 * Binds the views of VipWalletFragment and routes its clicks, in the form ButterKnife generates.
 */
public class VipWalletFragment_ViewBinding implements Unbinder {
  public VipWalletFragment target;

  /**
   * The two payment rows are kept here only so unbind() can detach their click listeners.
   */
  public View viewLlAliPay;
  public View viewLlWeChatPay;

  @UiThread
  public VipWalletFragment_ViewBinding(final VipWalletFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from the
    // layout, so a field is never left null.
    target.mRvRecharge = Utils.findRequiredViewAsType(source, R.id.rv_recharge, "field 'mRvRecharge'", RecyclerView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_aliPay, "field 'mLlAliPay' and method 'onViewClicked'");
    target.mLlAliPay = Utils.castView(view, R.id.ll_aliPay, "field 'mLlAliPay'", LinearLayout.class);
    viewLlAliPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weChatPay, "field 'mLlWeChatPay' and method 'onViewClicked'");
    target.mLlWeChatPay = Utils.castView(view, R.id.ll_weChatPay, "field 'mLlWeChatPay'", LinearLayout.class);
    viewLlWeChatPay = view;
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
    VipWalletFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRecharge = null;
    target.mTvMoney = null;
    target.mLlAliPay = null;
    target.mLlWeChatPay = null;

    viewLlAliPay.setOnClickListener(null);
    viewLlAliPay = null;
    viewLlWeChatPay.setOnClickListener(null);
    viewLlWeChatPay = null;
  }
}
