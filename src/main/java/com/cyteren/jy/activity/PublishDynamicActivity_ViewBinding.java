/*
 * Binds the views of PublishDynamicActivity's layout to its fields: toolbar, title, text input,
 * photo list, two switches, cost hint and publish button. The back icon and the publish button
 * both get debounced click listeners that call the same onViewClicked, so that method must tell
 * them apart by view id. unbind works only once, clears every field and detaches both listeners.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.cyteren.jy.widget.EditTextWithScrollView;
import com.cyteren.jy.widget.SwitchView;

public class PublishDynamicActivity_ViewBinding implements Unbinder {
  public PublishDynamicActivity target;

  public View viewIvImage;

  /**
   * Held, like viewIvImage, only so unbind can detach its click listener.
   */
  public View viewPublishSure;

  @UiThread
  public PublishDynamicActivity_ViewBinding(final PublishDynamicActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is absent from the layout or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.ic_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    viewIvImage = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPublishInstruction = Utils.findRequiredViewAsType(source, R.id.et_publish_instruction, "field 'etPublishInstruction'", EditTextWithScrollView.class);
    target.rcvPublishPhotos = Utils.findRequiredViewAsType(source, R.id.rcv_publish_photos, "field 'rcvPublishPhotos'", RecyclerView.class);
    target.svPublishHide = Utils.findRequiredViewAsType(source, R.id.sv_publish_hide, "field 'svPublishHide'", SwitchView.class);
    target.svPublishForbid = Utils.findRequiredViewAsType(source, R.id.sv_publish_forbid, "field 'svPublishForbid'", SwitchView.class);
    target.tvPublilshCostTips = Utils.findRequiredViewAsType(source, R.id.tv_publilsh_cost_tips, "field 'tvPublilshCostTips'", TextView.class);
    // The publish view is cast to Button, so the layout view with this id must be a Button.
    view = Utils.findRequiredView(source, R.id.tv_publilsh_sure, "field 'btPublilshSure' and method 'onViewClicked'");
    target.btPublilshSure = Utils.castView(view, R.id.tv_publilsh_sure, "field 'btPublilshSure'", Button.class);
    viewPublishSure = view;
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
    PublishDynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind throw at the check above.
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mIvImage = null;
    target.etPublishInstruction = null;
    target.rcvPublishPhotos = null;
    target.svPublishHide = null;
    target.svPublishForbid = null;
    target.tvPublilshCostTips = null;
    target.btPublilshSure = null;

    // Both listeners are removed so that clicks after unbind cannot reach the activity through the
    // cleared fields.
    viewIvImage.setOnClickListener(null);
    viewIvImage = null;
    viewPublishSure.setOnClickListener(null);
    viewPublishSure = null;
  }
}
