/*
 * Connects InvitationCodeActivity2's fields to views found by id in source. The back, channel and
 * submit views get debouncing listeners that forward to the activity's onClick, and are kept here
 * so unbind can detach them. unbind nulls the fields and listeners and works only once.
 */
package com.cyteren.jy.activity.juyuan;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class InvitationCodeActivity2_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and a null value here means the bindings were already cleared.
   */
  public InvitationCodeActivity2 target;

  public View backView;

  public View tvChannelView;

  public View tvLoginView;

  @UiThread
  public InvitationCodeActivity2_ViewBinding(InvitationCodeActivity2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    // The three input fields are bound with no listener, so only their references need clearing
    // later.
    target.edtChengshi = Utils.findRequiredViewAsType(source, R.id.edt_chengshi, "field 'edtChengshi'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_channel, "field 'tvChannel' and method 'onClick'");
    target.tvChannel = Utils.castView(view, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    tvChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtWexin = Utils.findRequiredViewAsType(source, R.id.edt_wexin, "field 'edtWexin'", EditText.class);
    target.edtWeijian = Utils.findRequiredViewAsType(source, R.id.edt_weijian, "field 'edtWeijian'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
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
    // Nulling the target before clearing makes a repeated unbind throw instead of running twice.
    InvitationCodeActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleTv = null;
    target.topView = null;
    target.edtChengshi = null;
    target.tvChannel = null;
    target.edtWexin = null;
    target.edtWeijian = null;
    target.tvLogin = null;

    // Removing listeners drops their captured reference to the activity before the view references
    // are released.
    backView.setOnClickListener(null);
    backView = null;
    tvChannelView.setOnClickListener(null);
    tvChannelView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
