/*
 * Binds the share screen's views into a ShareActivity and connects two clickable views to its
 * onViewClicked handler, then undoes all of it in unbind. The constructor looks up each required
 * view in the source view and writes it straight into the target's fields. The two click views are
 * also kept in this object so that unbind can detach their listeners. unbind works once per
 * binding: a second call finds target already null and throws.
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

public class ShareActivity_ViewBinding implements Unbinder {
  public ShareActivity target;

  /**
   * Kept so that unbind can remove the listener set here. The same applies to friendCircleView
   * below.
   */
  public View shareView;

  public View friendCircleView;

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, 2131363590, "field 'mTxtTitle'", TextView.class);
    target.mIvShareCode = Utils.findRequiredViewAsType(source, R.id.iv_shareCode, "field 'mIvShareCode'", ImageView.class);
    target.wmIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'wmIvBg'", ImageView.class);
    target.wmIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'wmIvLogo'", ImageView.class);
    target.wmTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'wmTvName'", TextView.class);
    target.wmTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'wmTvCode'", TextView.class);
    view = Utils.findRequiredView(source, 2131362483, "method 'onViewClicked'");
    shareView = view;
    // Both click views share one handler, so onViewClicked must tell them apart by the view passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friend_circle, "method 'onViewClicked'");
    friendCircleView = view;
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
    ShareActivity target = this.target;
    // A repeated unbind fails fast here instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mIvShareCode = null;
    target.wmIvBg = null;
    target.wmIvLogo = null;
    target.wmTvName = null;
    target.wmTvCode = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that capture the activity.
    shareView.setOnClickListener(null);
    shareView = null;
    friendCircleView.setOnClickListener(null);
    friendCircleView = null;
  }
}
