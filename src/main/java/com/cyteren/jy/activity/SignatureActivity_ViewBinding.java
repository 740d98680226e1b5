/*
 * Binds SignatureActivity's views the way ButterKnife does. The constructor finds each view by id,
 * fills the activity's fields, and routes the confirm and back buttons through debounced listeners
 * to SignatureActivity.onClick. unbind clears the fields and detaches both listeners, and a second
 * call throws.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class SignatureActivity_ViewBinding implements Unbinder {
  public SignatureActivity target;

  public View btnRightView;

  public View ivBackView;

  @UiThread
  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The confirm button is both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = Utils.castView(view, R.id.btn_right, "field 'mTvRight'", TextView.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtSignature = Utils.findRequiredViewAsType(source, R.id.et_signature, "field 'mEtSignature'", EditText.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvSignature'", TextView.class);
    // The back button is looked up only to attach its listener; it has no field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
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
    SignatureActivity target = this.target;
    // A null target means the bindings are already cleared. Nulling it before the other steps
    // makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mEtSignature = null;
    target.mTvSignature = null;

    btnRightView.setOnClickListener(null);
    btnRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
