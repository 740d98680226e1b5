/*
 * Wires a MessagePushActivity to its views. The constructor finds each required view under source
 * and stores it in the activity's fields: a toolbar, an image, a title and fourteen SwitchItem
 * rows. Clicks on the image and on btn_right are sent to the activity's onViewClicked. The binding
 * keeps the activity and those two clickable views so that unbind can later clear the fields and
 * detach both listeners. The constructor runs on the UI thread once the layout exists, and unbind
 * may be called only once.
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
import com.cyteren.jy.widget.SwitchItem;

public class MessagePushActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind, then null. The null check in unbind relies on this to
   * detect a second call.
   */
  public MessagePushActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  public View viewImage;

  public View viewBtnRight;

  @UiThread
  public MessagePushActivity_ViewBinding(final MessagePushActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView call throws if the id is not found under source. The typed variants
    // also throw if the view has another class. A layout missing any of these views therefore
    // fails here, not later with a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the mIvImage field and the click handler. castView then checks that
    // the same view is an ImageView.
    view = Utils.findRequiredView(source, 2131362483, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, 2131362483, "field 'mIvImage'", ImageView.class);
    viewImage = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mLayoutRevenueAlert = Utils.findRequiredViewAsType(source, R.id.layout_revenue_alert, "field 'mLayoutRevenueAlert'", SwitchItem.class);
    target.mLayoutViewApplication = Utils.findRequiredViewAsType(source, R.id.layout_view_application, "field 'mLayoutViewApplication'", SwitchItem.class);
    target.mLayoutBroadcast = Utils.findRequiredViewAsType(source, R.id.layout_broadcast, "field 'mLayoutBroadcast'", SwitchItem.class);
    target.mLayoutConnectMic = Utils.findRequiredViewAsType(source, R.id.layout_connect_mic, "field 'mLayoutConnectMic'", SwitchItem.class);
    target.mLayoutAppraiseNotice = Utils.findRequiredViewAsType(source, R.id.layout_appraise_notice, "field 'mLayoutAppraiseNotice'", SwitchItem.class);
    target.mLayoutForest = Utils.findRequiredViewAsType(source, R.id.layout_forest, "field 'mLayoutForest'", SwitchItem.class);
    target.mLayoutAccount = Utils.findRequiredViewAsType(source, R.id.layout_account, "field 'mLayoutAccount'", SwitchItem.class);
    target.mLayoutLike = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'mLayoutLike'", SwitchItem.class);
    target.mLayoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mLayoutComment'", SwitchItem.class);
    target.mLayoutSignUp = Utils.findRequiredViewAsType(source, R.id.layout_sign_up, "field 'mLayoutSignUp'", SwitchItem.class);
    target.mLayoutFavorite = Utils.findRequiredViewAsType(source, R.id.layout_favorite, "field 'mLayoutFavorite'", SwitchItem.class);
    target.mLayoutPrivate = Utils.findRequiredViewAsType(source, R.id.layout_private, "field 'mLayoutPrivate'", SwitchItem.class);
    target.mLayoutWechat = Utils.findRequiredViewAsType(source, R.id.layout_wechat, "field 'mLayoutWechat'", SwitchItem.class);
    target.mLayoutSMS = Utils.findRequiredViewAsType(source, R.id.layout_sms, "field 'mLayoutSMS'", SwitchItem.class);
    // btn_right gets a listener but no field. Both clickable views share onViewClicked, which
    // receives the clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onViewClicked'");
    viewBtnRight = view;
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
    MessagePushActivity target = this.target;
    // target is cleared before the fields are nulled, so a second call throws here instead of
    // touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields means it no longer holds these views after unbinding.
    target.toolbar = null;
    target.mIvImage = null;
    target.mTxtTitle = null;
    target.mLayoutRevenueAlert = null;
    target.mLayoutViewApplication = null;
    target.mLayoutBroadcast = null;
    target.mLayoutConnectMic = null;
    target.mLayoutAppraiseNotice = null;
    target.mLayoutForest = null;
    target.mLayoutAccount = null;
    target.mLayoutLike = null;
    target.mLayoutComment = null;
    target.mLayoutSignUp = null;
    target.mLayoutFavorite = null;
    target.mLayoutPrivate = null;
    target.mLayoutWechat = null;
    target.mLayoutSMS = null;

    // Each listener captures the activity through target. Removing them stops the view tree from
    // keeping the activity reachable.
    viewImage.setOnClickListener(null);
    viewImage = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
  }
}
