/*
 * Binds eleven views of the play details screen into the activity. Taps on four of them,
 * btn_right, iv_avatar, iv_back and bt_complete, go to its onClick through debouncing listeners.
 * Every lookup is required, so a missing id or wrong widget class throws IllegalStateException
 * that names the field or method. unbind clears the fields, then detaches the four listeners using
 * the views kept here.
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

/**
 * Binds the views of PlayDetailsActivity and routes its clicks, in the form ButterKnife generates.
 */
public class PlayDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which nulls it and rejects a second call because of
   * that null.
   */
  public PlayDetailsActivity target;

  /**
   * Kept for unbind; iv_back and bt_complete have no activity field, so viewIvBack and
   * viewBtComplete are their only references.
   */
  public View viewBtnRight;
  public View viewIvBack;
  public View viewIvAvatar;
  public View viewBtComplete;

  @UiThread
  public PlayDetailsActivity_ViewBinding(final PlayDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // btn_right is bound as a TextView, so any TextView subclass, Button included, passes the
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = Utils.castView(view, R.id.btn_right, "field 'mTvRight'", TextView.class);
    viewBtnRight = view;
    // The debounce drops a tap that comes before the previous tap's posted re-enable has run on
    // the main thread, so a double tap yields one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share onClick, so the view argument is what tells them apart.
        target.onClick(v);
      }
    });
    target.mIvTypeBg = Utils.findRequiredViewAsType(source, R.id.iv_type_bg, "field 'mIvTypeBg'", ImageView.class);
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    viewIvAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvCompletedNum = Utils.findRequiredViewAsType(source, R.id.tv_completedNum, "field 'mTvCompletedNum'", TextView.class);
    // Only the method is named in the description, so a missing iv_back is reported against
    // onClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_complete, "method 'onClick'");
    viewBtComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayDetailsActivity target = this.target;
    // Throws on a second call, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTypeBg = null;
    target.mIvType = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mIvAvatar = null;
    target.mTvCoin = null;
    target.mTvNumber = null;
    target.mTvName = null;
    target.mTvCompletedNum = null;

    // Each listener captures the activity, and removing it lets the activity be released even if a
    // view is still referenced. The constructor always sets these four views, so no null checks
    // are needed.
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewBtComplete.setOnClickListener(null);
    viewBtComplete = null;
  }
}
