/*
 * Binds the report screen's views into a ReportActivity. The constructor looks up each required
 * view in source, stores it in the matching activity field, and attaches debounced click listeners
 * to the back icon and the right button, which both forward to onViewClicked. unbind reverses this
 * by nulling the fields and detaching the two listeners, and it may run only once per binding.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meiqia.meiqiasdk.R;

public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is how a second unbind call is detected.
   */
  public ReportActivity target;

  /**
   * Kept apart from target.ivImage so unbind can still detach its click listener after the
   * activity field has been nulled.
   */
  public View viewIvImage;

  public View viewBtnRight;

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // This toolbar id is resolved through the imported R class, while the other ids use
    // com.cyteren.jy.R. Changing the imports changes which id is looked up.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the ivImage field and the click handler, which is why the error
    // description names both.
    view = Utils.findRequiredView(source, com.cyteren.jy.R.id.iv_back, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = Utils.castView(view, com.cyteren.jy.R.id.iv_back, "field 'ivImage'", ImageView.class);
    viewIvImage = view;
    // The debouncing listener drops a click that arrives before the main thread has handled the
    // previous one, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, com.cyteren.jy.R.id.tv_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.cyteren.jy.R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, com.cyteren.jy.R.id.btn_right, "field 'btnRight'", TextView.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, com.cyteren.jy.R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.etInputMessage = Utils.findRequiredViewAsType(source, com.cyteren.jy.R.id.et_input_message, "field 'etInputMessage'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // target is set to null just below, so a repeated unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivImage = null;
    target.txtTitle = null;
    target.btnRight = null;
    target.rvList = null;
    target.etInputMessage = null;

    // The listeners capture target, so detaching them removes the views' path back to the
    // activity.
    viewIvImage.setOnClickListener(null);
    viewIvImage = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
  }
}
