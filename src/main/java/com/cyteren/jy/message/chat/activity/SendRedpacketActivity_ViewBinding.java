/*
 * Binds SendRedpacketActivity's eight view fields from an inflated layout and routes clicks on the
 * send button and the tv_back view to the activity's onClick. unbind nulls the fields, detaches
 * both listeners, and throws if called a second time.
 */
package com.cyteren.jy.message.chat.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class SendRedpacketActivity_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind; that null is how a repeated unbind is detected.
   */
  public SendRedpacketActivity target;

  /**
   * The send button, kept so unbind can remove its listener.
   */
  public View btnSend;

  /**
   * Holds the tv_back view; the activity has no field for it, so this is the only reference used
   * to detach its listener.
   */
  public View btnBack;

  @UiThread
  public SendRedpacketActivity_ViewBinding(SendRedpacketActivity target, View source) {
    this.target = target;

    target.mLlView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'mLlView'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mTvUnits = Utils.findRequiredViewAsType(source, R.id.tv_units, "field 'mTvUnits'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    View view;
    // The send button is both a field and a click source, so it is found once and then cast to
    // Button; tv_back below is looked up only for its click.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    btnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    btnBack = view;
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
    SendRedpacketActivity target = this.target;
    // Throws when the bindings were already cleared, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlView = null;
    target.mTvTitle = null;
    target.mTvType = null;
    target.mEtMoney = null;
    target.mTvUnits = null;
    target.mEtContent = null;
    target.mTvMoney = null;
    target.mBtnSend = null;

    // Detaching the listeners drops the anonymous classes' reference to the activity.
    btnSend.setOnClickListener(null);
    btnSend = null;
    btnBack.setOnClickListener(null);
    btnBack = null;
  }
}
