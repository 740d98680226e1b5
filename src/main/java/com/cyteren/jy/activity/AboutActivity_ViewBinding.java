/*
 * Links AboutActivity to its layout: it fills the activity's two TextView fields and gives six
 * clickable views listeners that all call target.onViewClicked with the tapped view. The
 * constructor must run on a root view that already contains every one of these ids. Each clickable
 * view is kept in a field so that unbind can remove its listener later. After that, unbind clears
 * both sides.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * This reference is set to null in unbind, and that null is how a second unbind call gets
   * caught.
   */
  public AboutActivity target;

  /**
   * Each of these view fields holds one clickable view, so that unbind can detach its listener.
   */
  public View view2131362483;

  public View view2131362620;

  public View view2131362623;

  public View view2131362624;

  public View view2131362621;

  public View view2131362622;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // description string names the field in that error message.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_container, "method 'onViewClicked'");
    view2131362483 = view;
    // DebouncingOnClickListener holds back quick repeated taps, so a double tap does not start two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on unchanged, so the switch in onViewClicked can dispatch on
        // its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_agreement, "method 'onViewClicked'");
    view2131362620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_conceal, "method 'onViewClicked'");
    view2131362623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_platform, "method 'onViewClicked'");
    view2131362624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_broadcast, "method 'onViewClicked'");
    view2131362621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_clean, "method 'onViewClicked'");
    view2131362622 = view;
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
    AboutActivity target = this.target;
    // Calling unbind a second time throws instead of failing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so even a unbind call made partway through counts
    // as already done.
    this.target = null;

    // Setting the activity's view fields to null lets go of the views it was holding.
    target.mTxtTitle = null;
    target.mTvContent = null;

    // Removing each listener drops the anonymous listener, and with it the last link that listener
    // held to the activity.
    view2131362483.setOnClickListener(null);
    view2131362483 = null;
    view2131362620.setOnClickListener(null);
    view2131362620 = null;
    view2131362623.setOnClickListener(null);
    view2131362623 = null;
    view2131362624.setOnClickListener(null);
    view2131362624 = null;
    view2131362621.setOnClickListener(null);
    view2131362621 = null;
    view2131362622.setOnClickListener(null);
    view2131362622 = null;
  }
}
