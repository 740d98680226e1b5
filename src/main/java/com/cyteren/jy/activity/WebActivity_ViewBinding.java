/*
 * Connects WebActivity's fields and back-button click to its inflated layout, and later
 * disconnects them. The constructor looks up ll_web, toolbar and txt_title by id, failing if a
 * view is missing or has the wrong type. It then routes clicks on iv_back through a debouncing
 * listener to target.onClick(). unbind reverses all of this.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.cyteren.jy.widget.LollipopFixedWebView;

public class WebActivity_ViewBinding implements Unbinder {
  public WebActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  public View backView;

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.ll_web = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'll_web'", LollipopFixedWebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_web = null;
    target.toolbar = null;
    target.txt_title = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
