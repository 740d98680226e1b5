/*
 * Binds MalePlayFragment's two tab labels from its inflated layout and routes their clicks to the
 * fragment's onClick, which tells them apart by id. The raw views are kept so unbind can remove
 * those listeners and null the fields; unbind works once.
 */
package com.cyteren.jy.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class MalePlayFragment_ViewBinding implements Unbinder {
  public MalePlayFragment target;

  public View publishView;

  public View completedView;

  @UiThread
  public MalePlayFragment_ViewBinding(final MalePlayFragment target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish' and method 'onClick'");
    target.mTvPublish = Utils.castView(view, R.id.tv_publish, "field 'mTvPublish'", TextView.class);
    publishView = view;
    // Debounced so a rapid second tap does not run a second fragment transaction.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_completed, "field 'mTvCompleted' and method 'onClick'");
    target.mTvCompleted = Utils.castView(view, R.id.tv_completed, "field 'mTvCompleted'", TextView.class);
    completedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MalePlayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPublish = null;
    target.mTvCompleted = null;

    // Removing the listeners stops the labels from calling onClick on a fragment whose fields are
    // now null.
    publishView.setOnClickListener(null);
    publishView = null;
    completedView.setOnClickListener(null);
    completedView = null;
  }
}
