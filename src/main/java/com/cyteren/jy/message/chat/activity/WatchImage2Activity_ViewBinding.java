/*
 * Binds WatchImage2Activity's photo view, progress bar and back icon from an inflated layout.
 * Clicks on the photo and the back icon both go to onViewClicked through debouncing listeners.
 * unbind nulls the three fields, detaches both listeners, and throws on a second call.
 */
package com.cyteren.jy.message.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.luck.picture.lib.photoview.PhotoView;

public class WatchImage2Activity_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind, so a later call finds null and throws.
   */
  public WatchImage2Activity target;

  /**
   * The photo view as a click source, kept so unbind can remove its listener.
   */
  public View photoViewClick;

  public View ivBackClick;

  @UiThread
  public WatchImage2Activity_ViewBinding(WatchImage2Activity target, View source) {
    this.target = target;

    View view;
    // The photo view is both a field and a click source, so it is found once and then cast to
    // PhotoView.
    view = Utils.findRequiredView(source, R.id.photo_view, "field 'photoView' and method 'onViewClicked'");
    target.photoView = Utils.castView(view, R.id.photo_view, "field 'photoView'", PhotoView.class);
    photoViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The progress bar is bound as a field only; it gets no click listener.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClick = view;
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
    WatchImage2Activity target = this.target;
    // Refuses a second unbind, once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.progress = null;
    target.ivBack = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity.
    photoViewClick.setOnClickListener(null);
    photoViewClick = null;
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
  }
}
