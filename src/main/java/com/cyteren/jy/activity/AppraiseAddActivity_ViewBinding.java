/*
 * Fills the activity's view fields from the source view in the constructor and clears them in
 * unbind, which may run only once. The four clickable views are also kept in fields of the binding
 * itself, so unbind can remove their listeners. All four clicks go to the single onViewClicked,
 * which receives the clicked view. Every lookup is required: a missing id or a view of the wrong
 * class throws while binding, and the quoted description names the field or method in the error
 * message.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.cyteren.jy.widget.RoundAngleImageView;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Binds AppraiseAddActivity's views by id; clicks go through a debouncing listener to its handler. Written by
 * hand in the form ButterKnife generates, from the class's @BindView and @OnClick annotations.
 */
public class AppraiseAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  public AppraiseAddActivity target;

  /**
   * Kept so unbind can detach the listeners even after the target's own fields have been cleared.
   */
  public View viewImgLeft;

  public View viewBtnAppraise;

  public View viewTvAddCustomAppraise;

  public View viewTvReport;

  @UiThread
  public AppraiseAddActivity_ViewBinding(final AppraiseAddActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn.
    View view;
    // findRequiredViewAsType finds the id under source and casts the view; it throws
    // IllegalStateException if the view is missing or of another type.
    target.selectedTab = Utils.findRequiredViewAsType(source, R.id.selected_tab, "field 'selectedTab'", FlexboxLayout.class);
    target.tvSelectedNum = Utils.findRequiredViewAsType(source, R.id.tv_selected_num, "field 'tvSelectedNum'", TextView.class);
    target.availableTab = Utils.findRequiredViewAsType(source, R.id.available_tab, "field 'availableTab'", FlexboxLayout.class);
    target.receiveTab = Utils.findRequiredViewAsType(source, R.id.receive_tab, "field 'receiveTab'", FlexboxLayout.class);
    target.tvEmptyReceiveTab = Utils.findRequiredViewAsType(source, R.id.tv_empty_receive_tab, "field 'tvEmptyReceiveTab'", TextView.class);
    target.tvEmptySelectedTab = Utils.findRequiredViewAsType(source, R.id.tv_empty_selected_tab, "field 'tvEmptySelectedTab'", TextView.class);
    // The layout must declare this app widget class for the cast to succeed.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundAngleImageView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    target.mTvAppraise = Utils.findRequiredViewAsType(source, R.id.tv_appraise, "field 'mTvAppraise'", TextView.class);
    // img_left gets only a click handler, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.img_left, "method 'onViewClicked'");
    viewImgLeft = view;
    // DebouncingOnClickListener drops clicks that arrive before its reset runs on the main thread,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes on the clicked view, because the four views share one handler.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_appraise, "method 'onViewClicked'");
    viewBtnAppraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field and for clicks, so the view is found once and then cast instead of being
    // looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_add_custom_appraise, "field 'tvAddCustomAppraise' and method 'onViewClicked'");
    target.tvAddCustomAppraise = Utils.castView(view, R.id.tv_add_custom_appraise, "field 'tvAddCustomAppraise'", TextView.class);
    viewTvAddCustomAppraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'onViewClicked'");
    // Follows the same find-then-cast pattern as tvAddCustomAppraise.
    target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
    viewTvReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppraiseAddActivity target = this.target;
    // A second unbind throws, which exposes a duplicate cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer holds the activity.
    this.target = null;

    // Drops every view reference, so the activity's fields no longer point into the old view tree.
    target.selectedTab = null;
    target.tvSelectedNum = null;
    target.availableTab = null;
    target.tvAddCustomAppraise = null;
    target.receiveTab = null;
    target.tvEmptyReceiveTab = null;
    target.tvEmptySelectedTab = null;
    target.ivAvatar = null;
    target.ivStatus = null;
    target.tvName = null;
    target.tvInfo = null;
    target.btnRight = null;
    target.txtTitle = null;
    target.mIvSex = null;
    target.mTvLabel = null;
    target.mTvAppraise = null;
    target.tvReport = null;

    // Removing the listeners releases the anonymous classes that hold target.
    viewImgLeft.setOnClickListener(null);
    viewImgLeft = null;
    viewBtnAppraise.setOnClickListener(null);
    viewBtnAppraise = null;
    viewTvAddCustomAppraise.setOnClickListener(null);
    viewTvAddCustomAppraise = null;
    viewTvReport.setOnClickListener(null);
    viewTvReport = null;
  }
}
