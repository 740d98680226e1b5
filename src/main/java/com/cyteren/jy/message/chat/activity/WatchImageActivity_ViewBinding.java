/*
 * Binds WatchImageActivity's views. The constructor finds the back button, pager and title by id
 * in the source view, stores them in the activity's fields and sends back-button clicks to
 * onViewClicked through a debouncing listener; unbind clears them again.
 */
package com.cyteren.jy.message.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.cyteren.jy.widget.ViewPagerFixed;

public class WatchImageActivity_ViewBinding implements Unbinder {
  public WatchImageActivity target;

  public View backView;

  @UiThread
  public WatchImageActivity_ViewBinding(final WatchImageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so unbind can remove the click listener after the activity's field has been cleared.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerFixed.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchImageActivity target = this.target;
    // Unbinding twice throws, because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.viewPager = null;
    target.tvTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
