/*
 * Connects FemaleWalletFragment's layout views to its fields and click handler. The constructor
 * looks up each required view in source by id, assigns the display views to the target's fields,
 * and attaches debounced listeners to four clickable views. All four listeners forward to
 * onViewClicked, which chooses its action by view id. The clickable views are held here only so
 * unbind can detach their listeners. unbind clears the target's fields and the listeners, and
 * nulls target, so a second unbind throws IllegalStateException.
 */
package com.cyteren.jy.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class FemaleWalletFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, where it also marks the bindings as already cleared.
   */
  public FemaleWalletFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  public View viewAliAccount;

  public View viewService;

  public View viewShare;

  public View viewWithdraw;

  @UiThread
  public FemaleWalletFragment_ViewBinding(FemaleWalletFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    target.mTvCoinContent = Utils.findRequiredViewAsType(source, R.id.tv_coinContent, "field 'mTvCoinContent'", TextView.class);
    target.mTvAvailableCoin = Utils.findRequiredViewAsType(source, R.id.tv_availableCoin, "field 'mTvAvailableCoin'", TextView.class);
    target.mTvAvailableCoinContent = Utils.findRequiredViewAsType(source, R.id.tv_availableCoinContent, "field 'mTvAvailableCoinContent'", TextView.class);
    target.mTvAliAccount = Utils.findRequiredViewAsType(source, R.id.tv_aliAccount, "field 'mTvAliAccount'", TextView.class);
    target.mFlShare = Utils.findRequiredViewAsType(source, R.id.fl_share, "field 'mFlShare'", FrameLayout.class);
    target.mTvShareContent = Utils.findRequiredViewAsType(source, R.id.tv_shareContent, "field 'mTvShareContent'", TextView.class);
    target.mTvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'mTvActivity'", TextView.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    // The clickable views are not fields on the target; this binding only wires their listeners.
    view = Utils.findRequiredView(source, R.id.ll_aliAccount, "method 'onViewClicked'");
    viewAliAccount = view;
    // Debounced, so rapid repeated taps do not all reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onViewClicked'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_withdraw, "method 'onViewClicked'");
    viewWithdraw = view;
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
    FemaleWalletFragment target = this.target;
    // Calling unbind twice fails here, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the target's view fields so the fragment stops referencing the layout's views after
    // unbinding.
    target.mTvCoin = null;
    target.mTvCoinContent = null;
    target.mTvAvailableCoin = null;
    target.mTvAvailableCoinContent = null;
    target.mTvAliAccount = null;
    target.mFlShare = null;
    target.mTvShareContent = null;
    target.mTvActivity = null;
    target.mRvContent = null;

    // Each listener is removed before its view reference is dropped.
    viewAliAccount.setOnClickListener(null);
    viewAliAccount = null;
    viewService.setOnClickListener(null);
    viewService = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewWithdraw.setOnClickListener(null);
    viewWithdraw = null;
  }
}
