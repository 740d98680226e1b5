/*
 * Wires CityVpFragment to its inflated layout. The location frame and text, the list and the
 * refresh layout go into the fragment's fields, and taps on the delete-location icon reach the
 * fragment's onClick. The fragment may use those fields only between this constructor and unbind.
 */
package com.cyteren.jy.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds CityVpFragment's views by id; clicks go through a debouncing listener to its handler. Written by
 * hand in the form ButterKnife generates, from the class's @BindView and @OnClick annotations.
 */
public class CityVpFragment_ViewBinding implements Unbinder {
  /**
   * unbind nulls this before clearing anything else, so calling unbind twice throws instead of
   * clearing twice.
   */
  public CityVpFragment target;

  public View viewIvDeletelocation;

  @UiThread
  public CityVpFragment_ViewBinding(final CityVpFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type fails here at once, with the quoted text naming the field,
    // rather than later as a null or cast error.
    target.mFlLocation = Utils.findRequiredViewAsType(source, R.id.fl_location, "field 'mFlLocation'", FrameLayout.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.prlList = Utils.findRequiredViewAsType(source, R.id.prl_list, "field 'prlList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    // The icon gets no fragment field; only its listener matters, and the view is kept so unbind
    // can reach it.
    view = Utils.findRequiredView(source, R.id.iv_deleteLocation, "method 'onClick'");
    viewIvDeletelocation = view;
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
    CityVpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlLocation = null;
    target.mTvLocation = null;
    target.prlList = null;
    target.swipeRefreshLayout = null;

    // Without this the view's listener would keep pointing at the fragment after unbinding.
    viewIvDeletelocation.setOnClickListener(null);
    viewIvDeletelocation = null;
  }
}
