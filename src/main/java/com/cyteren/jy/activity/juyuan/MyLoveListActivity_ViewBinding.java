/*
 * Binds MyLoveListActivity's title field and routes taps on the back view to its onClick through a
 * debouncing listener; unbind clears both and throws if called again.
 */
package com.cyteren.jy.activity.juyuan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class MyLoveListActivity_ViewBinding implements Unbinder {
  public MyLoveListActivity target;

  public View backImgView;

  @UiThread
  public MyLoveListActivity_ViewBinding(final MyLoveListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back view is looked up only for its click handler; it is kept here, not in the activity,
    // so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgView = view;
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
    MyLoveListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
