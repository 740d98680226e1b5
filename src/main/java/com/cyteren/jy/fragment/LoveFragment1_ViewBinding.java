/*
 * Connects LoveFragment1's layout views to its fields and click handler. iv_collect and iv_myinfo
 * are each assigned to a target field and given a debounced listener that forwards to the target's
 * onClick. rv_love and ll_rootview are only assigned. unbind clears all four fields and both
 * listeners, and nulls target, so a second call throws.
 */
package com.cyteren.jy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class LoveFragment1_ViewBinding implements Unbinder {
  public LoveFragment1 target;

  public View viewCollect;

  public View viewMyinfo;

  @UiThread
  public LoveFragment1_ViewBinding(LoveFragment1 target, View source) {
    this.target = target;

    View view;
    // The same view is found once and used both for the field and for the listener; castView
    // checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_myinfo, "field 'ivMyinfo' and method 'onClick'");
    target.ivMyinfo = Utils.castView(view, R.id.iv_myinfo, "field 'ivMyinfo'", ImageView.class);
    viewMyinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are only assigned to fields and get no click handler.
    target.rvlove = Utils.findRequiredViewAsType(source, R.id.rv_love, "field 'rvlove'", RecyclerView.class);
    target.llRootview = Utils.findRequiredViewAsType(source, R.id.ll_rootview, "field 'llRootview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveFragment1 target = this.target;
    // Throws on a second unbind, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCollect = null;
    target.ivMyinfo = null;
    target.rvlove = null;
    target.llRootview = null;

    // Listeners are detached before the view references are dropped.
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewMyinfo.setOnClickListener(null);
    viewMyinfo = null;
  }
}
