/*
 * Connects LookImgActivity's back button, zoom image view and root layout to views found by id in
 * source. Back and root get debouncing listeners that forward to onClick, and unbind clears the
 * fields and those listeners once.
 */
package com.cyteren.jy.activity.juyuan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.cyteren.jy.widget.juyuan.ZoomImageView;

public class LookImgActivity_ViewBinding implements Unbinder {
  public LookImgActivity target;

  public View backView;

  public View imgRootView;

  @UiThread
  public LookImgActivity_ViewBinding(LookImgActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ZoomImageView.class);
    view = Utils.findRequiredView(source, R.id.back_imgrootview, "field 'backImgrootview' and method 'onClick'");
    target.backImgrootview = Utils.castView(view, R.id.back_imgrootview, "field 'backImgrootview'", LinearLayout.class);
    imgRootView = view;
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
    // Nulling the target first makes a second unbind throw IllegalStateException.
    LookImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.imgView = null;
    target.backImgrootview = null;

    // Removing the two listeners releases their captured activity reference.
    backView.setOnClickListener(null);
    backView = null;
    imgRootView.setOnClickListener(null);
    imgRootView = null;
  }
}
