/*
 * Connects CityFragment2's three bound view fields to the views with matching ids under the given
 * root, and clears them on unbind. Each lookup throws if its id is absent or the view has another
 * type.
 */
package com.cyteren.jy.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.cyteren.jy.widget.ViewPagerFixed;
import com.google.android.material.tabs.TabLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CityFragment2_ViewBinding implements Unbinder {
  public CityFragment2 target;

  @UiThread
  public CityFragment2_ViewBinding(CityFragment2 target, View source) {
    this.target = target;

    target.tlCityTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_city_tabLayout, "field 'tlCityTabLayout'", TabLayout.class);
    target.vpCityContent = Utils.findRequiredViewAsType(source, R.id.vp_city_content, "field 'vpCityContent'", ViewPagerFixed.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityFragment2 target = this.target;
    // A second unbind throws. target is nulled before the fields are cleared, so the binding no
    // longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlCityTabLayout = null;
    target.vpCityContent = null;
    target.magicIndicator = null;
  }
}
