/*
 * Binds the icon view of a VerifyPublicNumberFragment and sends clicks on two buttons to its
 * onClick. The buttons have no field on the target; they are kept only in viewBtSave and
 * viewBtVerify so unbind can detach their listeners. unbind clears the icon field, removes both
 * listeners and throws if called a second time.
 */
package com.cyteren.jy.fragment;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyteren.jy.R;

/**
 * Binds the views of VerifyPublicNumberFragment and routes its clicks, in the form ButterKnife generates.
 */
public class VerifyPublicNumberFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees the null and throws.
   */
  public VerifyPublicNumberFragment target;

  public View viewBtSave;
  public View viewBtVerify;

  @UiThread
  public VerifyPublicNumberFragment_ViewBinding(final VerifyPublicNumberFragment target, View source) {
    this.target = target;

    View view;
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    // The description names only the method, because bt_save is bound for clicks alone and has no
    // field on the target.
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onClick'");
    viewBtSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_verify, "method 'onClick'");
    viewBtVerify = view;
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
    VerifyPublicNumberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;

    viewBtSave.setOnClickListener(null);
    viewBtSave = null;
    viewBtVerify.setOnClickListener(null);
    viewBtVerify = null;
  }
}
