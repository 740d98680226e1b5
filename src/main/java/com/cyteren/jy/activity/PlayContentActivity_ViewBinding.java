/*
 * Connects the views of a content-entry screen to fields of a PlayContentActivity and routes
 * clicks on the back and confirm views to its single onClick method through debouncing listeners.
 * The constructor does all lookups and wiring at once; unbind undoes it and may run only once per
 * binding.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.google.android.flexbox.FlexboxLayout;

public class PlayContentActivity_ViewBinding implements Unbinder {
  private PlayContentActivity target;

  /**
   * Kept so unbind can detach the click listener it set, since the activity holds no field for
   * this view.
   */
  private View backView;

  private View confirmView;

  @UiThread
  public PlayContentActivity_ViewBinding(final PlayContentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source, and the quoted text names the field in
    // that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FlexboxLayout.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mTvInputNumber = Utils.findRequiredViewAsType(source, R.id.tv_inputNumber, "field 'mTvInputNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayContentActivity target = this.target;
    // Clearing target first makes a second unbind throw an IllegalStateException instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mFlContent = null;
    target.mEtContent = null;
    target.mTvInputNumber = null;

    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
