/*
 * Connects the SquareFragment's view fields to the views in its inflated layout and forwards
 * clicks on the location area and publish button to the fragment's onClick. Each lookup goes
 * through ButterKnife's Utils, which fails with a message naming the field when a required view is
 * missing or has the wrong type. unbind() reverses the work: it clears the fragment's view fields,
 * detaches both click listeners and refuses a second call.
 */
package com.cyteren.jy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.cyteren.jy.widget.ViewPagerFixed;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class SquareFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to detect a repeated call.
     */
    public SquareFragment target;

    /**
     * The two clickable views are kept so their listeners can be removed in unbind.
     */
    public View viewFujinView;
    public View viewFabuTv;

    @UiThread
    public SquareFragment_ViewBinding(final SquareFragment target, View source) {
        this.target = target;

        View view;
        target.ivIconLocation = Utils.findRequiredViewAsType(source, R.id.iv_icon_location, "field 'ivIconLocation'", ImageView.class);
        target.tvLocationName = Utils.findRequiredViewAsType(source, R.id.tv_location_name, "field 'tvLocationName'", TextView.class);
        // The view is fetched untyped first because it is needed both for the typed field and for
        // attaching the click listener.
        view = Utils.findRequiredView(source, R.id.fujin_view, "field 'fujinView' and method 'onClick'");
        target.fujinView = Utils.castView(view, R.id.fujin_view, "field 'fujinView'", LinearLayout.class);
        viewFujinView = view;
        // ButterKnife's debouncing listener collapses rapid repeat taps, so the fragment's onClick
        // sees one click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fabu_tv, "field 'fabuTv' and method 'onClick'");
        target.fabuTv = Utils.castView(view, R.id.fabu_tv, "field 'fabuTv'", TextView.class);
        viewFabuTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.topView2 = Utils.findRequiredViewAsType(source, R.id.top_view2, "field 'topView2'", RelativeLayout.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.vpCityContent = Utils.findRequiredViewAsType(source, R.id.vp_city_content, "field 'vpCityContent'", ViewPagerFixed.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SquareFragment target = this.target;
        // A second unbind fails fast instead of touching fields that have already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIconLocation = null;
        target.tvLocationName = null;
        target.fujinView = null;
        target.fabuTv = null;
        target.topView2 = null;
        target.tablayout = null;
        target.vpCityContent = null;
        target.appbar = null;
        target.mBanner = null;
        target.swipeRefreshLayout = null;

        // Removing the listeners stops the views from calling back into the fragment after the
        // bindings are cleared.
        viewFujinView.setOnClickListener(null);
        viewFujinView = null;
        viewFabuTv.setOnClickListener(null);
        viewFabuTv = null;

    }
}
