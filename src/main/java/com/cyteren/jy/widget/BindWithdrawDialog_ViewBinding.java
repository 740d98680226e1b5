/*
 * Attaches a BindWithdrawDialog to its layout. Seven TextView fields are filled by id, and the
 * left, right and cancel views send their clicks to the dialog's onClick. Left and right are both
 * fields and click targets, so each is found once and then cast. Cancel is only a click target.
 * unbind nulls the fields, removes the three listeners and throws if it is called a second time.
 */
package com.cyteren.jy.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class BindWithdrawDialog_ViewBinding implements Unbinder {
  public BindWithdrawDialog target;

  public View viewLeft;

  public View viewRight;

  public View viewCancel;

  @UiThread
  public BindWithdrawDialog_ViewBinding(final BindWithdrawDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // If the id is absent, findRequiredView throws an IllegalStateException whose message is this
    // description. castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'mTvLeft' and method 'onClick'");
    target.mTvLeft = Utils.castView(view, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvWithdrawBindName = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_bind_name, "field 'tvWithdrawBindName'", TextView.class);
    target.tvWithdrawBindAccount = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_bind_account, "field 'tvWithdrawBindAccount'", TextView.class);
    target.tvWithdrawBindCardId = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_bind_card_id, "field 'tvWithdrawBindCardId'", TextView.class);
    // The cancel view has no field on the dialog, so viewCancel is the only reference unbind has
    // for clearing its listener.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindWithdrawDialog target = this.target;
    // target is cleared before the fields, so a second unbind stops at this check instead of
    // reaching the views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvLeft = null;
    target.mTvRight = null;
    target.tvWithdrawBindName = null;
    target.tvWithdrawBindAccount = null;
    target.tvWithdrawBindCardId = null;

    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
