/*
 * Connects UploadPhotoActivity's five view fields to views in its layout and routes clicks on
 * back_img and tv_next to the activity's onClick. The constructor does the wiring and unbind
 * undoes it; a second unbind throws.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class UploadPhotoActivity_ViewBinding implements Unbinder {
  public UploadPhotoActivity target;

  public View backImgView;

  public View tvNextView;

  /**
   * findRequiredView throws if the layout lacks the id, and the description string goes into that
   * error. DebouncingOnClickListener drops rapid repeat clicks before calling onClick.
   */
  @UiThread
  public UploadPhotoActivity_ViewBinding(final UploadPhotoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the target's fields and removes both click listeners so the views no longer reach the
   * activity; clearing target first makes a repeat call fail.
   */
  @Override
  @CallSuper
  public void unbind() {
    UploadPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleTv = null;
    target.topView = null;
    target.recyclerView = null;
    target.tvNext = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
