/*
 * Connects CityFragment's view fields to views found by id under the root view. It routes clicks
 * on nine of them (the four tab titles plus the search, location-fail, menu, map and list views)
 * to the single target.onViewClicked, which receives the clicked view to tell them apart. Each
 * clickable view is also kept in a field of its own so unbind can detach its listener. unbind
 * clears every field the constructor set and may run only once.
 */
package com.cyteren.jy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.cyteren.jy.widget.ViewPagerFixed;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

public class CityFragment_ViewBinding implements Unbinder {
  public CityFragment target;

  /**
   * Kept only for unbind, which removes the click listener set on each of these views.
   */
  public View tab3View;

  public View tab2View;

  public View tab1View;

  public View tab0View;

  public View searchView;

  public View locationFailView;

  public View menuView;

  public View mapView;

  public View listView;

  @UiThread
  public CityFragment_ViewBinding(final CityFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the typed field, stored for
    // unbind and given a listener.
    View view;
    target.tlCityTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_city_tabLayout, "field 'tlCityTabLayout'", TabLayout.class);
    target.vpCityContent = Utils.findRequiredViewAsType(source, R.id.vp_city_content, "field 'vpCityContent'", ViewPagerFixed.class);
    // The five tab containers 0 to 4 are bound as plain View with no type check. Only title views
    // 0 to 3 exist, and only they take clicks.
    target.mLlTab0 = Utils.findRequiredView(source, R.id.ll_tab0, "field 'mLlTab0'");
    target.mLlTab1 = Utils.findRequiredView(source, R.id.ll_tab1, "field 'mLlTab1'");
    target.mLlTab2 = Utils.findRequiredView(source, R.id.ll_tab2, "field 'mLlTab2'");
    target.mLlTab3 = Utils.findRequiredView(source, R.id.ll_tab3, "field 'mLlTab3'");
    target.mLlTab4 = Utils.findRequiredView(source, R.id.ll_tab4, "field 'mLlTab4'");
    // The description names both the field and the handler, so the error raised for a missing id
    // mentions both.
    view = Utils.findRequiredView(source, R.id.tv_citiy_tab3, "field 'tvCitiyTab3' and method 'onViewClicked'");
    target.tvCitiyTab3 = Utils.castView(view, R.id.tv_citiy_tab3, "field 'tvCitiyTab3'", TextView.class);
    tab3View = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // by posting to the main thread. A second click on any of these views before that post runs is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_citiy_tab2, "field 'tvCitiyTab2' and method 'onViewClicked'");
    target.tvCitiyTab2 = Utils.castView(view, R.id.tv_citiy_tab2, "field 'tvCitiyTab2'", TextView.class);
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_citiy_tab1, "field 'tvCitiyTab1' and method 'onViewClicked'");
    target.tvCitiyTab1 = Utils.castView(view, R.id.tv_citiy_tab1, "field 'tvCitiyTab1'", TextView.class);
    tab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_citiy_tab0, "field 'tvCitiyTab0' and method 'onViewClicked'");
    target.tvCitiyTab0 = Utils.castView(view, R.id.tv_citiy_tab0, "field 'tvCitiyTab0'", TextView.class);
    tab0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Five indicator views, 0 to 4, bound with no type check and no listener.
    target.viewIndicator0 = Utils.findRequiredView(source, R.id.view_indicator0, "field 'viewIndicator0'");
    target.viewIndicator1 = Utils.findRequiredView(source, R.id.view_indicator1, "field 'viewIndicator1'");
    target.viewIndicator2 = Utils.findRequiredView(source, R.id.view_indicator2, "field 'viewIndicator2'");
    target.viewIndicator3 = Utils.findRequiredView(source, R.id.view_indicator3, "field 'viewIndicator3'");
    target.viewIndicator4 = Utils.findRequiredView(source, R.id.view_indicator4, "field 'viewIndicator4'");
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onViewClicked'");
    target.mIvSearch = Utils.castView(view, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location_fail, "field 'mLlLocationFail' and method 'onViewClicked'");
    target.mLlLocationFail = Utils.castView(view, R.id.ll_location_fail, "field 'mLlLocationFail'", LinearLayout.class);
    locationFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound as a TextView with no click listener; only mLlLocationFail forwards clicks here.
    target.mTvLocationMsg = Utils.findRequiredViewAsType(source, R.id.tv_locationMsg, "field 'mTvLocationMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'mIvMenu' and method 'onViewClicked'");
    target.mIvMenu = Utils.castView(view, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mVMenuGuide = Utils.findRequiredView(source, R.id.v_menuGuide, "field 'mVMenuGuide'");
    // Bound by the Banner type, so a layout element of another class fails the lookup.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.iv_map, "field 'mIvMap' and method 'onViewClicked'");
    target.mIvMap = Utils.castView(view, R.id.iv_map, "field 'mIvMap'", ImageView.class);
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_list, "field 'mIvList' and method 'onViewClicked'");
    target.mIvList = Utils.castView(view, R.id.iv_list, "field 'mIvList'", ImageView.class);
    listView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CityFragment target = this.target;
    // A second unbind throws. target is nulled first, so later use of this binding cannot reach
    // the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, so fragment code that runs after unbind finds
    // null views.
    target.tlCityTabLayout = null;
    target.vpCityContent = null;
    target.mLlTab0 = null;
    target.mLlTab1 = null;
    target.mLlTab2 = null;
    target.mLlTab3 = null;
    target.mLlTab4 = null;
    target.tvCitiyTab3 = null;
    target.tvCitiyTab2 = null;
    target.tvCitiyTab1 = null;
    target.tvCitiyTab0 = null;
    target.viewIndicator0 = null;
    target.viewIndicator1 = null;
    target.viewIndicator2 = null;
    target.viewIndicator3 = null;
    target.viewIndicator4 = null;
    target.mIvSearch = null;
    target.mLlLocationFail = null;
    target.mTvLocationMsg = null;
    target.mIvMenu = null;
    target.mVMenuGuide = null;
    target.mBanner = null;
    target.mIvMap = null;
    target.mIvList = null;

    // Removing each listener also drops the views' hold on the fragment captured in it. The view
    // fields are then nulled, so the binding keeps no views either.
    tab3View.setOnClickListener(null);
    tab3View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab0View.setOnClickListener(null);
    tab0View = null;
    searchView.setOnClickListener(null);
    searchView = null;
    locationFailView.setOnClickListener(null);
    locationFailView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    mapView.setOnClickListener(null);
    mapView = null;
    listView.setOnClickListener(null);
    listView = null;
  }
}
