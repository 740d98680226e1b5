/*
 * Binds UserInfoActivity to its layout by filling the activity's seven view fields and sending
 * clicks on the back, both title and save views to the activity's onViewClicked. The four
 * clickable views are kept in fields so unbind can remove their listeners after clearing the
 * activity's fields. A second unbind throws, because target is already null.
 */
package com.cyteren.jy.activity.juyuan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    public UserInfoActivity target;

    public View backImgView;
    public View saveTvView;
    public View titleTvView;
    public View title2TvView;

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each clickable view is found once and cast for its field, so the field and the click
        // listener share one view; findRequiredView fails with the quoted description if the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
        target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
        backImgView = view;
        // DebouncingOnClickListener hands the clicked view to onViewClicked, which switches on its
        // id to finish, change page or save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_tv, "field 'titleTv' and method 'onViewClicked'");
        target.titleTv = Utils.castView(view, R.id.title_tv, "field 'titleTv'", TextView.class);
        titleTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.title2_tv, "field 'title2Tv' and method 'onViewClicked'");
        target.title2Tv = Utils.castView(view, R.id.title2_tv, "field 'title2Tv'", TextView.class);
        title2TvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
        target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
        saveTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three views are bound as fields only and take no clicks.
        target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImg = null;
        target.titleTv = null;
        target.title2Tv = null;
        target.saveTv = null;
        target.topView = null;
        target.rootView = null;
        target.viewpager = null;

        // Listeners are removed from the kept views after the activity's fields are cleared, then
        // those kept references are dropped as well.
        backImgView.setOnClickListener(null);
        backImgView = null;
        titleTvView.setOnClickListener(null);
        titleTvView = null;
        title2TvView.setOnClickListener(null);
        title2TvView = null;
        saveTvView.setOnClickListener(null);
        saveTvView = null;
    }
}
