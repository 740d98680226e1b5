/*
 * Looks up BigHomeFragment's views by id in the given root, assigns them to the fragment's fields
 * and wires six of them to the fragment's onClick. Each clickable view is also kept in a field of
 * this class, so unbind can detach its listener after the target's fields are nulled. unbind
 * releases everything and may run only once; a second call throws.
 */
package com.cyteren.jy.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import androidx.viewpager.widget.ViewPager;
import com.airbnb.lottie.LottieAnimationView;
import com.cyteren.jy.widget.juyuan.ShapeIndicatorView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds BigHomeFragment's views by id; clicks go through a debouncing listener to its handler. Written by
 * hand in the form ButterKnife generates, from the class's @BindView and @OnClick annotations.
 */
public class BigHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set between construction and unbind; unbind treats null as a sign that the bindings were
   * already cleared.
   */
  public BigHomeFragment target;

  /**
   * The clickable views are kept here because unbind nulls the target's fields first and still
   * needs each view to remove its listener.
   */
  public View viewSousuoView;

  public View viewTvHobby;

  public View viewTvRecommend;

  public View viewIvBanner;

  public View viewLlLocation;

  public View viewFujinView;

  @UiThread
  public BigHomeFragment_ViewBinding(final BigHomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found first as a plain View so the listener can be
    // attached, then cast for the field.
    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.shapeIndicatorView = Utils.findRequiredViewAsType(source, R.id.shapeIndicatorView, "field 'shapeIndicatorView'", ShapeIndicatorView.class);
    target.tvLocationName = Utils.findRequiredViewAsType(source, R.id.tv_location_name, "field 'tvLocationName'", TextView.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.topView2 = Utils.findRequiredViewAsType(source, R.id.top_view2, "field 'topView2'", RelativeLayout.class);
    // The description names both the field and the method, so an error for a missing view says
    // what the view was needed for.
    view = Utils.findRequiredView(source, R.id.sousuo_view, "field 'sousuoView' and method 'onClick'");
    target.sousuoView = Utils.castView(view, R.id.sousuo_view, "field 'sousuoView'", LinearLayout.class);
    viewSousuoView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the next
    // main-thread pass, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six views share one handler, so BigHomeFragment.onClick must tell them apart by the
        // view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hobby, "field 'tvHobby' and method 'onClick'");
    target.tvHobby = Utils.castView(view, R.id.tv_hobby, "field 'tvHobby'", TextView.class);
    viewTvHobby = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommend, "field 'tvRecommend' and method 'onClick'");
    target.tvRecommend = Utils.castView(view, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    viewTvRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_banner, "field 'mIvBanner' and method 'onClick'");
    target.mIvBanner = Utils.castView(view, R.id.iv_banner, "field 'mIvBanner'", LottieAnimationView.class);
    viewIvBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onClick'");
    target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    viewLlLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fujin_view, "field 'fujinView' and method 'onClick'");
    target.fujinView = Utils.castView(view, R.id.fujin_view, "field 'fujinView'", LinearLayout.class);
    viewFujinView = view;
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
    BigHomeFragment target = this.target;
    // Fails at once on a second unbind rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment holds no reference to the old view tree; code that
    // runs after unbind must check them for null.
    target.tablayout = null;
    target.viewpager = null;
    target.shapeIndicatorView = null;
    target.tvLocationName = null;
    target.tvOpen = null;
    target.tvHobby = null;
    target.tvRecommend = null;
    target.tvTitle = null;
    target.tvHint = null;
    target.sousuoView = null;
    target.fujinView = null;
    target.llLocation = null;
    target.topView2 = null;
    target.mIvBanner = null;

    // The listeners are removed from the saved views because each anonymous listener captures
    // target, which would otherwise stay reachable through the views.
    viewSousuoView.setOnClickListener(null);
    viewSousuoView = null;
    viewTvHobby.setOnClickListener(null);
    viewTvHobby = null;
    viewTvRecommend.setOnClickListener(null);
    viewTvRecommend = null;
    viewIvBanner.setOnClickListener(null);
    viewIvBanner = null;
    viewLlLocation.setOnClickListener(null);
    viewLlLocation = null;
    viewFujinView.setOnClickListener(null);
    viewFujinView = null;
  }
}
