/*
 * Binds RegisterPayActivity's two RecyclerViews and routes debounced clicks on tv_vip and tv_why
 * to its onClick. Those two views are kept in fields so unbind can detach the listeners; unbind
 * works only once.
 */
package com.cyteren.jy.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class RegisterPayActivity_ViewBinding implements Unbinder {
  public RegisterPayActivity target;

  public View vipView;

  public View whyView;

  @UiThread
  public RegisterPayActivity_ViewBinding(final RegisterPayActivity target, View source) {
    this.target = target;

    target.mRvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'mRvBanner'", RecyclerView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    View view;
    // There is no field to assign for these views; the lookup only fails if the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.tv_vip, "method 'onClick'");
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_why, "method 'onClick'");
    whyView = view;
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
    RegisterPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvBanner = null;
    target.mRvList = null;

    // Detaching the listeners releases their captured reference to the activity.
    vipView.setOnClickListener(null);
    vipView = null;
    whyView.setOnClickListener(null);
    whyView = null;
  }
}
