/*
 * Fills forty-two fields of the personal details screen from the inflated layout, then wires nine
 * views to onViewClicked. mRecycler from rv_album is bound last but cleared first in unbind. All
 * lookups are required, so any missing id or mismatched widget class stops construction with an
 * IllegalStateException that names the field. The nine click views are also kept in this object,
 * because ll_chat has no activity field and the others' fields are nulled before their listeners
 * are removed. Construction must come after the layout is set, and unbind may run only once.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.cyteren.jy.widget.ViewPagerFixed;
import com.cyteren.jy.widget.juyuan.LabelItemView;
import com.cyteren.jy.widget.juyuan.ShapeIndicatorView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds PersonalDetailsActivity's views by id; clicks go through a debouncing listener to its handler. Written by
 * hand in the form ButterKnife generates, from the class's @BindView and @OnClick annotations.
 */
public class PersonalDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind; unbind reads it, nulls it, and throws if
   * it is already null.
   */
  public PersonalDetailsActivity target;

  /**
   * Each of these nine fields mirrors one clickable view so its listener can be removed in unbind;
   * viewLlChat is the only handle on ll_chat.
   */
  public View viewIvBack;

  public View viewIvShare;

  public View viewIvMore;

  public View viewIvPlay;

  public View viewBtApplyView;

  public View viewLlChat;

  public View viewLlAccount;

  public View viewTvAppraise;

  public View viewBtPayAlbum;

  @UiThread
  public PersonalDetailsActivity_ViewBinding(final PersonalDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The four LabelItemView rows use this app's widget class, so the cast passes only if the
    // layout declares that class or a subclass.
    target.liInfoBag = Utils.findRequiredViewAsType(source, R.id.li_infoBag, "field 'liInfoBag'", LabelItemView.class);
    target.liInfoHeart = Utils.findRequiredViewAsType(source, R.id.li_infoHeart, "field 'liInfoHeart'", LabelItemView.class);
    target.liInfoPerson = Utils.findRequiredViewAsType(source, R.id.li_infoPerson, "field 'liInfoPerson'", LabelItemView.class);
    target.liUserId = Utils.findRequiredViewAsType(source, R.id.li_user_id, "field 'liUserId'", LabelItemView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mFlTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'mFlTop'", FrameLayout.class);
    target.mIvAccount = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'mIvAccount'", ImageView.class);
    // mIvAvatar must be a RoundedImageView; a plain ImageView at iv_avatar fails the cast.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    target.mLayoutAlbumMask = Utils.findRequiredViewAsType(source, R.id.layout_album_mask, "field 'mLayoutAlbumMask'", LinearLayout.class);
    target.mLayoutBlack = Utils.findRequiredViewAsType(source, R.id.layout_black, "field 'mLayoutBlack'", TextView.class);
    // These three, and mRlAppraise, use findRequiredView without a class, so they are stored as
    // plain View with only a presence check.
    target.mLayoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutLimit = Utils.findRequiredView(source, R.id.layout_limit, "field 'mLayoutLimit'");
    target.mLayoutNavi = Utils.findRequiredView(source, R.id.layout_navi, "field 'mLayoutNavi'");
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mLlViewPagerContent = Utils.findRequiredViewAsType(source, R.id.ll_viewPagerContent, "field 'mLlViewPagerContent'", LinearLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mRbDynamic = Utils.findRequiredViewAsType(source, R.id.rb_dynamic, "field 'mRbDynamic'", RadioButton.class);
    target.mRbInfo = Utils.findRequiredViewAsType(source, R.id.rb_info, "field 'mRbInfo'", RadioButton.class);
    target.mRlAppraise = Utils.findRequiredView(source, R.id.rl_appraise, "field 'mRlAppraise'");
    // mRvAppraise and mRecycler are both RecyclerView fields but come from different ids,
    // rv_appraise and rv_album.
    target.mRvAppraise = Utils.findRequiredViewAsType(source, R.id.rv_appraise, "field 'mRvAppraise'", RecyclerView.class);
    // This is the AndroidX appcompat Toolbar; a framework android.widget.Toolbar at this id would
    // fail the cast.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'mTvAlbum'", TextView.class);
    target.mTvAlbumTip = Utils.findRequiredViewAsType(source, R.id.tv_album_tip, "field 'mTvAlbumTip'", TextView.class);
    target.mTvImpress = Utils.findRequiredViewAsType(source, R.id.tv_impress, "field 'mTvImpress'", TextView.class);
    target.mTvLimitTip = Utils.findRequiredViewAsType(source, R.id.tv_limit_tip, "field 'mTvLimitTip'", TextView.class);
    target.mTvNoPhoto = Utils.findRequiredViewAsType(source, R.id.tv_no_photo, "field 'mTvNoPhoto'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPagerFixed.class);
    target.shapeIndicatorView = Utils.findRequiredViewAsType(source, R.id.shapeIndicatorView, "field 'shapeIndicatorView'", ShapeIndicatorView.class);
    // tablayout and shapeIndicatorView are only bound here; this class does not link them to
    // mViewPager.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.tvPhotoNum = Utils.findRequiredViewAsType(source, R.id.tv_photo_num, "field 'tvPhotoNum'", TextView.class);
    // From here on each clickable view follows the same four steps: fetch it raw, cast it into the
    // field, keep it for unbind, attach the listener. Changing one of them means updating all four
    // steps together with its lines in unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // The listener forwards to onViewClicked only once the re-enable posted after the previous tap
    // has run, so repeated taps within one main-thread pass reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed as p0, the only argument that tells the handler which of the
        // nine views was tapped.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    viewIvPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTvApplyView is declared as a Button and bound from bt_apply_view; a TextView under that id
    // would fail the cast.
    view = Utils.findRequiredView(source, R.id.bt_apply_view, "field 'mTvApplyView' and method 'onViewClicked'");
    target.mTvApplyView = Utils.castView(view, R.id.bt_apply_view, "field 'mTvApplyView'", Button.class);
    viewBtApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_chat is registered by method only, so the error text for a missing id mentions just
    // onViewClicked, and the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.ll_chat, "method 'onViewClicked'");
    viewLlChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'mLlAccount' and method 'onViewClicked'");
    target.mLlAccount = Utils.castView(view, R.id.ll_account, "field 'mLlAccount'", LinearLayout.class);
    viewLlAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appraise, "field 'mTvAppraise' and method 'onViewClicked'");
    target.mTvAppraise = Utils.castView(view, R.id.tv_appraise, "field 'mTvAppraise'", TextView.class);
    viewTvAppraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bt_pay_album has the same Button requirement as bt_apply_view.
    view = Utils.findRequiredView(source, R.id.bt_pay_album, "field 'mTvPayAlbum' and method 'onViewClicked'");
    target.mTvPayAlbum = Utils.castView(view, R.id.bt_pay_album, "field 'mTvPayAlbum'", Button.class);
    viewBtPayAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound after all the click wiring; the position does not matter, because each lookup is
    // independent of the others.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDetailsActivity target = this.target;
    // A second unbind reaches this point with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are cleared before the listeners, which works only because the listener
    // views are also held here.
    target.mRecycler = null;
    target.liInfoBag = null;
    target.liInfoHeart = null;
    target.liInfoPerson = null;
    target.liUserId = null;
    target.mAppBarLayout = null;
    target.mFlContent = null;
    target.mFlTop = null;
    target.mIvAccount = null;
    target.mIvAvatar = null;
    target.mIvBack = null;
    target.mIvMore = null;
    target.mIvPlay = null;
    target.mIvShare = null;
    target.mLayoutAlbumMask = null;
    target.mLayoutBlack = null;
    target.mLayoutContent = null;
    target.mLayoutLimit = null;
    target.mLayoutNavi = null;
    target.mLlAccount = null;
    target.mLlContent = null;
    target.mLlViewPagerContent = null;
    target.mRadioGroup = null;
    target.mRbDynamic = null;
    target.mRbInfo = null;
    target.mRlAppraise = null;
    target.mRvAppraise = null;
    target.mToolbar = null;
    target.mTvAccount = null;
    target.mTvAlbum = null;
    target.mTvAlbumTip = null;
    target.mTvApplyView = null;
    target.mTvAppraise = null;
    target.mTvImpress = null;
    target.mTvLimitTip = null;
    target.mTvNoPhoto = null;
    target.mTvPayAlbum = null;
    target.mTvTitle = null;
    target.mViewPager = null;
    target.shapeIndicatorView = null;
    target.tablayout = null;
    target.tvPhotoNum = null;

    // No null checks are needed: the constructor either assigned all nine views or threw, so each
    // one is set on the first unbind.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewIvPlay.setOnClickListener(null);
    viewIvPlay = null;
    viewBtApplyView.setOnClickListener(null);
    viewBtApplyView = null;
    viewLlChat.setOnClickListener(null);
    viewLlChat = null;
    viewLlAccount.setOnClickListener(null);
    viewLlAccount = null;
    viewTvAppraise.setOnClickListener(null);
    viewTvAppraise = null;
    viewBtPayAlbum.setOnClickListener(null);
    viewBtPayAlbum = null;
  }
}
