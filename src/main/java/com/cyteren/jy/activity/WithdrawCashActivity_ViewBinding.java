/*
 * Connects WithdrawCashActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each view by id, fails if a required one is missing, and casts and assigns
 * it to the activity. For the five clickable ids it also installs a debouncing listener that
 * forwards to onViewClicked. Those five views are kept in fields so that unbind can later detach
 * their listeners and null every reference.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

/**
 * Each instance binds exactly one activity; target is nulled by unbind and doubles as the
 * already-unbound marker.
 */
public class WithdrawCashActivity_ViewBinding implements Unbinder {
  public WithdrawCashActivity target;

  /**
   * Clicked views are held here because tv_change has no activity field, and the target's fields
   * are nulled before listeners are removed.
   */
  public View viewIvImage;

  public View viewBtnRight;

  public View viewBtAll;

  public View viewConfirm;

  public View viewTvChange;

  @UiThread
  public WithdrawCashActivity_ViewBinding(final WithdrawCashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    viewIvImage = view;
    // DebouncingOnClickListener ignores a click that follows another too closely before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", TextView.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_all, "field 'mBtAll' and method 'onViewClicked'");
    target.mBtAll = Utils.castView(view, R.id.bt_all, "field 'mBtAll'", Button.class);
    viewBtAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'mTvFee'", TextView.class);
    target.mTvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'mTvAlipay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWithdrawTip = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_tip, "field 'tvWithdrawTip'", TextView.class);
    // tv_change only gets a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_change, "method 'onViewClicked'");
    viewTvChange = view;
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
    WithdrawCashActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTxtTitle = null;
    target.btnRight = null;
    target.mTvTotal = null;
    target.mEtMoney = null;
    target.mBtAll = null;
    target.mTvFee = null;
    target.mTvAlipay = null;
    target.mConfirm = null;
    target.tvWithdrawTip = null;

    // Listener removal relies on the constructor having set all five view fields.
    viewIvImage.setOnClickListener(null);
    viewIvImage = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewBtAll.setOnClickListener(null);
    viewBtAll = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewTvChange.setOnClickListener(null);
    viewTvChange = null;
  }
}
