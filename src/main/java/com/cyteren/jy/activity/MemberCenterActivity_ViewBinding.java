/*
 * Looks up twelve views of the member center screen into the activity's fields. It connects three
 * of them, the image plus the recharge and member rows, to onViewClicked through debouncing
 * listeners; unbind clears the fields and detaches those listeners. Every lookup is required, so a
 * missing id or a wrong widget class throws IllegalStateException during construction, and no
 * half-bound object is returned.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyteren.jy.R;
import com.cyteren.jy.widget.ViewPagerFixed;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds the views of MemberCenterActivity and routes its clicks, in the form ButterKnife generates.
 */
public class MemberCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses a null here to reject a second
   * call.
   */
  public MemberCenterActivity target;

  public View viewIvImage;
  /**
   * The ll_recharge and ll_member rows are bound for clicks only, with no activity field, so these
   * references are the only way unbind can reach them.
   */
  public View viewLlRecharge;
  public View viewLlMember;

  @UiThread
  public MemberCenterActivity_ViewBinding(final MemberCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPagerFixed.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.mTvTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_timeContent, "field 'mTvTimeContent'", TextView.class);
    target.mTvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'mTvMember'", TextView.class);
    target.mTvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
    // mVRecharge and mVMember are typed as plain View, so any widget under those ids passes the
    // type check.
    target.mVRecharge = Utils.findRequiredViewAsType(source, R.id.v_recharge, "field 'mVRecharge'", View.class);
    target.mVMember = Utils.findRequiredViewAsType(source, R.id.v_member, "field 'mVMember'", View.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    viewIvImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    // The description names only the method, so a missing ll_recharge is reported against
    // onViewClicked rather than a field.
    view = Utils.findRequiredView(source, R.id.ll_recharge, "method 'onViewClicked'");
    viewLlRecharge = view;
    // Shares onViewClicked with the image and the member row, so the clicked view passed in is the
    // only thing that tells the three taps apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_member, "method 'onViewClicked'");
    viewLlMember = view;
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
    MemberCenterActivity target = this.target;
    // Fails on a second call, because the first call nulled target before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewPager = null;
    target.mIvIcon = null;
    target.tvUserName = null;
    target.mTvTimeContent = null;
    target.mTvMember = null;
    target.mTvRecharge = null;
    target.mVRecharge = null;
    target.mVMember = null;
    target.mIvImage = null;
    target.mTvTitle = null;
    target.mAppBarLayout = null;

    // Detaching the listeners drops each anonymous listener's captured reference to the activity.
    // The constructor always sets these three views, so no null checks are needed.
    viewIvImage.setOnClickListener(null);
    viewIvImage = null;
    viewLlRecharge.setOnClickListener(null);
    viewLlRecharge = null;
    viewLlMember.setOnClickListener(null);
    viewLlMember = null;
  }
}
