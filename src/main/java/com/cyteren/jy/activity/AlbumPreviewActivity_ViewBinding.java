/*
 * Fills AlbumPreviewActivity's title, checkbox, album layout and view pager fields from the given
 * root view. It also sends clicks on the back and delete views to target.onViewClicked. unbind
 * clears the fields and removes both listeners. After that, a further call throws.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.cyteren.jy.widget.PreviewViewPager;

public class AlbumPreviewActivity_ViewBinding implements Unbinder {
  public AlbumPreviewActivity target;

  /**
   * Both view fields keep their clickable view only so that unbind can detach its listener.
   */
  public View view2131362470;

  public View view2131362870;

  @UiThread
  public AlbumPreviewActivity_ViewBinding(final AlbumPreviewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong view type. The quoted text names
    // the field in the error.
    target.mPictureTitle = Utils.findRequiredViewAsType(source, R.id.picture_title, "field 'mPictureTitle'", TextView.class);
    target.mCbFire = Utils.findRequiredViewAsType(source, R.id.cb_fire, "field 'mCbFire'", CheckBox.class);
    target.mLayoutMyAlbum = Utils.findRequiredViewAsType(source, R.id.layout_my_album, "field 'mLayoutMyAlbum'", FrameLayout.class);
    // The pager must be of type PreviewViewPager, or the lookup fails.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", PreviewViewPager.class);
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onViewClicked'");
    view2131362470 = view;
    // The debouncing listener ignores quick repeated taps on back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "method 'onViewClicked'");
    view2131362870 = view;
    // Taps on delete are debounced in the same way and reach the same onViewClicked method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumPreviewActivity target = this.target;
    // target being null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPictureTitle = null;
    target.mCbFire = null;
    target.mLayoutMyAlbum = null;
    target.mViewPager = null;

    // Detaching the listeners releases the anonymous classes that refer to the activity.
    view2131362470.setOnClickListener(null);
    view2131362470 = null;
    view2131362870.setOnClickListener(null);
    view2131362870 = null;
  }
}
