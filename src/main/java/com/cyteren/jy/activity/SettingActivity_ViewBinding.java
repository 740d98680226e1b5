/*
 * Connects a SettingActivity to the views of its layout and sends taps on fourteen of them to its
 * onViewClicked method, then undoes that wiring on unbind. The constructor looks up each view by
 * id under source and writes seven of them into the activity's fields. It also keeps each of the
 * fourteen clickable views in a field of its own, so that unbind can detach the listener later. It
 * must run after the layout exists under source. Unbind may run only once, because a second call
 * throws.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.cyteren.jy.widget.UserCenterItem;

/**
 * Each View field below holds a clickable view only so that unbind can remove its listener. Unbind
 * sets each of them to null.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Receives the bound fields and the clicks. It is set to null by unbind, which is how a second
   * unbind is detected.
   */
  public SettingActivity target;

  public View layoutPhoneView;

  public View layoutClearView;

  public View layoutPasswordView;

  public View backView;

  public View layoutMessagePushView;

  public View layoutAboutView;

  public View btnLogoutView;

  public View layoutPrivacyView;

  public View layoutBlackListView;

  public View layoutUserAgreementView;

  public View layoutUserConcealView;

  public View flAppVersionView;

  public View btnLogoffView;

  public View layoutGesturePasswordView;

  /**
   * Must run on the main thread. Every lookup is required: a missing id makes findRequiredView
   * throw with the quoted description in its message, and a view of the wrong class makes castView
   * throw. The layout under source must therefore contain all these ids with matching types.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each block has the same shape: find the view, cast it into the activity field where there is
    // one, remember the view, and attach a listener. DebouncingOnClickListener drops a click that
    // arrives before its re-enable post has run, and all its instances share that guard. So two
    // rows tapped in the same frame give only one onViewClicked call.
    view = Utils.findRequiredView(source, R.id.layout_phone, "field 'mLayoutPhone' and method 'onViewClicked'");
    target.mLayoutPhone = Utils.castView(view, R.id.layout_phone, "field 'mLayoutPhone'", UserCenterItem.class);
    layoutPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clear, "field 'mLayoutClear' and method 'onViewClicked'");
    target.mLayoutClear = Utils.castView(view, R.id.layout_clear, "field 'mLayoutClear'", UserCenterItem.class);
    layoutClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_password, "field 'mLayoutPassword' and method 'onViewClicked'");
    target.mLayoutPassword = Utils.castView(view, R.id.layout_password, "field 'mLayoutPassword'", UserCenterItem.class);
    layoutPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and the two text views bound below are read-only targets with no listener, so they
    // need no View field here.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_logoff, "field 'mBtnLogoff' and method 'onViewClicked'");
    target.mBtnLogoff = Utils.castView(view, R.id.btn_logoff, "field 'mBtnLogoff'", TextView.class);
    btnLogoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'mTvContent1'", TextView.class);
    target.tvRedDot = Utils.findRequiredViewAsType(source, R.id.tv_red_dot, "field 'tvRedDot'", TextView.class);
    // From here on, the views are wired for clicks but not stored in the activity. Every one calls
    // the same onViewClicked, which must tell them apart by the id of the view it receives.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_message_push, "method 'onViewClicked'");
    layoutMessagePushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gesture_password, "method 'onViewClicked'");
    layoutGesturePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about, "method 'onViewClicked'");
    layoutAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_privacy, "method 'onViewClicked'");
    layoutPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The resource id is spelled layout_blickList while the field is named layoutBlackListView, so
    // search by the id when editing the layout.
    view = Utils.findRequiredView(source, R.id.layout_blickList, "method 'onViewClicked'");
    layoutBlackListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_agreement, "method 'onViewClicked'");
    layoutUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_conceal, "method 'onViewClicked'");
    layoutUserConcealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_app_version, "method 'onViewClicked'");
    flAppVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the activity fields first. Then it removes each click listener and drops the stored
   * view, so that neither the views nor the listeners, which capture target, keep the activity
   * reachable through this binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Reading and clearing target at the start makes unbind one-shot: a second call sees null and
    // throws IllegalStateException instead of reaching null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutPhone = null;
    target.mLayoutClear = null;
    target.mLayoutPassword = null;
    target.mTxtTitle = null;
    target.mBtnLogoff = null;
    target.mTvContent1 = null;
    target.tvRedDot = null;

    // Without this step, each view would keep an anonymous listener that still references the
    // activity.
    layoutPhoneView.setOnClickListener(null);
    layoutPhoneView = null;
    layoutClearView.setOnClickListener(null);
    layoutClearView = null;
    layoutPasswordView.setOnClickListener(null);
    layoutPasswordView = null;
    btnLogoffView.setOnClickListener(null);
    btnLogoffView = null;
    backView.setOnClickListener(null);
    backView = null;
    layoutMessagePushView.setOnClickListener(null);
    layoutMessagePushView = null;
    layoutGesturePasswordView.setOnClickListener(null);
    layoutGesturePasswordView = null;
    layoutAboutView.setOnClickListener(null);
    layoutAboutView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    layoutPrivacyView.setOnClickListener(null);
    layoutPrivacyView = null;
    layoutBlackListView.setOnClickListener(null);
    layoutBlackListView = null;
    layoutUserAgreementView.setOnClickListener(null);
    layoutUserAgreementView = null;
    layoutUserConcealView.setOnClickListener(null);
    layoutUserConcealView = null;
    flAppVersionView.setOnClickListener(null);
    flAppVersionView = null;
  }
}
