/*
 * Fills a CardDialog's card image and receive view by id, without any click handling. unbind
 * clears both and may run only once.
 */
package com.cyteren.jy.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class CardDialog_ViewBinding implements Unbinder {
  public CardDialog target;

  @UiThread
  public CardDialog_ViewBinding(CardDialog target, View source) {
    this.target = target;

    target.mIvCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'mIvCard'", ImageView.class);
    // The receive view is taken as a plain View, so any view type with this id in the layout is
    // accepted.
    target.mTvReceive = Utils.findRequiredView(source, R.id.tv_receive, "field 'mTvReceive'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCard = null;
    target.mTvReceive = null;
  }
}
