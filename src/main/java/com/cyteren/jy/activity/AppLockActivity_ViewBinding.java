/*
 * Binds AppLockActivity's view fields and click handling to an inflated layout, and undoes this in
 * unbind. The constructor looks up each view by id through ButterKnife's required lookups, which
 * throw when a view is missing or has the wrong type. The four clickable views route clicks to
 * onViewClicked and are kept in fields so unbind can detach them. unbind nulls every field and may
 * run only once.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.cyteren.jy.widget.LockPatternView;
import com.makeramen.roundedimageview.RoundedImageView;

public class AppLockActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  public AppLockActivity target;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  public View ivImageView;
  public View tvConfirmView;
  public View tvCancelView;
  public View tvLoginView;

  /**
   * The quoted descriptions appear in the exception message when a lookup fails.
   */
  @UiThread
  public AppLockActivity_ViewBinding(final AppLockActivity activity, View source) {
    this.target = activity;

    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Lookup and cast are done in two steps because the same view also receives a click listener.
    View view = Utils.findRequiredView(source, R.id.iv_image, "field 'iv_image' and method 'onViewClicked'");
    activity.iv_image = Utils.castView(view, R.id.iv_image, "field 'iv_image'", ImageView.class);
    ivImageView = view;
    // Suppresses rapid repeat clicks; all four listeners call the same onViewClicked, where the
    // view's id chooses the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.mWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'mWarning'", TextView.class);
    activity.mLockPatternView = Utils.findRequiredViewAsType(source, R.id.lock_pattern_view, "field 'mLockPatternView'", LockPatternView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    activity.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    activity.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    activity.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    activity.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", RoundedImageView.class);
    activity.mLlSuccess = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'mLlSuccess'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.iv_image = null;
    target.mWarning = null;
    target.mLockPatternView = null;
    target.mTvConfirm = null;
    target.mTvCancel = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvLogin = null;
    target.mIvIcon = null;
    target.mLlSuccess = null;

    // Detaching the listeners stops the views from keeping references to the activity after
    // unbinding.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
