/*
 * Binds OfficialNoticeActivity's three view fields and routes back-view taps to onClick. The
 * constructor requires each id to exist under the given root, and unbind nulls the fields and
 * detaches the listener.
 */
package com.cyteren.jy.activity.juyuan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class OfficialNoticeActivity_ViewBinding implements Unbinder {
  public OfficialNoticeActivity target;

  public View backImgView;

  @UiThread
  public OfficialNoticeActivity_ViewBinding(final OfficialNoticeActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the backImg field and the click handler, and the view is kept so
    // unbind can detach its listener.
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
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficialNoticeActivity target = this.target;
    // Throws on a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleTv = null;
    target.tvContent = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
