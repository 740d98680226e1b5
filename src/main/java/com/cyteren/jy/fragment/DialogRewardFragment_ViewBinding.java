/*
 * Links the fragment's RecyclerView field to its view in an inflated layout and clears it again on
 * unbind; the constructor must run before the field is used.
 */
package com.cyteren.jy.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class DialogRewardFragment_ViewBinding implements Unbinder {
  public DialogRewardFragment target;

  @UiThread
  public DialogRewardFragment_ViewBinding(DialogRewardFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a RecyclerView.
    target.rcvDialogRewardList = Utils.findRequiredViewAsType(source, R.id.rcv_dialog_reward_list, "field 'rcvDialogRewardList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogRewardFragment target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvDialogRewardList = null;
  }
}
