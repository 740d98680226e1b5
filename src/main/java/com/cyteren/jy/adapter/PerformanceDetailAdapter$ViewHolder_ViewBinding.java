/*
 * Looks up a performance-detail row's title, time and fraction text views by id and stores them in
 * the holder's fields. Butter Knife's findRequiredViewAsType fails if a view is missing or of
 * another type. unbind sets those fields back to null.
 */
package com.cyteren.jy.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class PerformanceDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PerformanceDetailAdapter.ViewHolder target;

  @UiThread
  public PerformanceDetailAdapter$ViewHolder_ViewBinding(PerformanceDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvFraction = Utils.findRequiredViewAsType(source, R.id.tv_fraction, "field 'mTvFraction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerformanceDetailAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvFraction = null;
  }
}
