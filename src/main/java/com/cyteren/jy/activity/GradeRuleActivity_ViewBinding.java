/*
 * Connects GradeRuleActivity to its layout. The constructor looks up the title text and list views
 * and assigns them to the activity, then sends taps on the back button to onViewClicked through a
 * debounced listener. unbind clears those fields and the listener once; a second call throws
 * IllegalStateException.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class GradeRuleActivity_ViewBinding implements Unbinder {
  public GradeRuleActivity target;

  /**
   * Held only so unbind can remove the back button's listener.
   */
  public View viewBack;

  @UiThread
  public GradeRuleActivity_ViewBinding(final GradeRuleActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mRecyclerView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
