/*
 * Binds MyDynamicActivity to its views: it fills the txtTitle and ivPublish fields and sends
 * clicks on the publish view and on one more view to the activity's onViewClicked. unbind clears
 * the fields and both listeners, and throws if called twice.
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

public class MyDynamicActivity_ViewBinding implements Unbinder {
  public MyDynamicActivity target;

  public View viewIvPublish;

  public View viewBack;

  @UiThread
  public MyDynamicActivity_ViewBinding(final MyDynamicActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // One lookup gives both the ivPublish field, which castView checks is a TextView, and the
    // click target.
    view = Utils.findRequiredView(source, R.id.iv_publish, "field 'ivPublish' and method 'onViewClicked'");
    target.ivPublish = Utils.castView(view, R.id.iv_publish, "field 'ivPublish'", TextView.class);
    viewIvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view has a listener but no activity field. It is kept in viewBack only so unbind can
    // detach it.
    view = Utils.findRequiredView(source, 2131362483, "method 'onViewClicked'");
    viewBack = view;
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
    MyDynamicActivity target = this.target;
    // target is cleared before the fields are nulled, so a repeated unbind throws instead of
    // running on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.ivPublish = null;

    // The listeners capture the activity. Removing them means the views no longer keep it
    // reachable.
    viewIvPublish.setOnClickListener(null);
    viewIvPublish = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
