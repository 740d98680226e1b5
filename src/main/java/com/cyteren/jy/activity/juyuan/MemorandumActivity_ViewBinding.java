/*
 * Connects MemorandumActivity's fields and click handler to the views under a given root. The
 * constructor looks up each required view by id, casts it into the matching field, and wires the
 * back and save views to onClick through debouncing listeners. unbind reverses all of this and may
 * run only once.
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

public class MemorandumActivity_ViewBinding implements Unbinder {
  public MemorandumActivity target;

  public View backImgView;
  public View wangjiTvView;

  @UiThread
  public MemorandumActivity_ViewBinding(final MemorandumActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and the method for that error message.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    backImgView = view;
    // Debouncing drops rapid repeat taps, so one burst of taps on save sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wangji_tv, "field 'wangjiTv' and method 'onClick'");
    target.wangjiTv = Utils.castView(view, R.id.wangji_tv, "field 'wangjiTv'", TextView.class);
    wangjiTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
    target.edtInfo = Utils.findRequiredViewAsType(source, R.id.edt_info, "field 'edtInfo'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemorandumActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is nulled so the activity no longer holds views after unbinding.
    target.backImg = null;
    target.titleTv = null;
    target.wangjiTv = null;
    target.topView = null;
    target.edtMobile = null;
    target.edtInfo = null;

    // Listeners are detached so the views no longer reference this binding or the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    wangjiTvView.setOnClickListener(null);
    wangjiTvView = null;
  }
}
