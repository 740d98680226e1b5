/*
 * Connects a BindAlipayDialog to its inflated layout. The three EditText fields are looked up by
 * id and written into the dialog. The cancel and confirm views both forward clicks to
 * onViewClicked, which tells them apart by view id. unbind clears those fields and listeners and
 * may run only once.
 */
package com.cyteren.jy.widget;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class BindAlipayDialog_ViewBinding implements Unbinder {
  public BindAlipayDialog target;

  public View viewCancel;

  public View viewConfirm;

  @UiThread
  public BindAlipayDialog_ViewBinding(final BindAlipayDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // or the view has a different type.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtCardId = Utils.findRequiredViewAsType(source, R.id.et_card_id, "field 'mEtCardId'", EditText.class);
    // Cancel and confirm are kept in fields only so unbind can remove their listeners. Their
    // debouncing listeners turn a burst of taps into one call.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    viewConfirm = view;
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
    BindAlipayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccount = null;
    target.mEtName = null;
    target.mEtCardId = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
