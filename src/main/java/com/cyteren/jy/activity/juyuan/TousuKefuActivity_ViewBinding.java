/*
 * Binds the layout's views into TousuKefuActivity's fields and routes taps on five of them to its
 * onClick. The constructor looks up each id in source; findRequiredView and findRequiredViewAsType
 * throw with the given description when a view is missing or has the wrong type, so a layout
 * change that drops or retypes one of these ids fails at bind time. unbind undoes this by nulling
 * the activity's fields and detaching the five listeners.
 */
package com.cyteren.jy.activity.juyuan;

import android.view.View;
import android.widget.EditText;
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

public class TousuKefuActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  public TousuKefuActivity target;

  /**
   * The five clickable views are kept here only so that unbind can remove their listeners.
   */
  public View viewBackImg;

  public View viewTimeTv1;

  public View viewTimeTv2;

  public View viewTvReason;

  public View viewWangjiTv;

  @UiThread
  public TousuKefuActivity_ViewBinding(final TousuKefuActivity target, View source) {
    this.target = target;

    View view;
    // Looks up the view, then casts it, rather than using findRequiredViewAsType, because the raw
    // view is also needed to attach the listener.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    viewBackImg = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a fast double tap
    // cannot open a dialog or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.time_tv1, "field 'timeTv1' and method 'onClick'");
    target.timeTv1 = Utils.castView(view, R.id.time_tv1, "field 'timeTv1'", TextView.class);
    viewTimeTv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_tv2, "field 'timeTv2' and method 'onClick'");
    target.timeTv2 = Utils.castView(view, R.id.time_tv2, "field 'timeTv2'", TextView.class);
    viewTimeTv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reason, "field 'tvReason' and method 'onClick'");
    target.tvReason = Utils.castView(view, R.id.tv_reason, "field 'tvReason'", TextView.class);
    viewTvReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.infoEdt = Utils.findRequiredViewAsType(source, R.id.info_edt, "field 'infoEdt'", EditText.class);
    target.llInfoEdt = Utils.findRequiredViewAsType(source, R.id.ll_info_edt, "field 'llInfoEdt'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.infoEdt1 = Utils.findRequiredViewAsType(source, R.id.info_edt1, "field 'infoEdt1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.wangji_tv, "field 'wangjiTv' and method 'onClick'");
    target.wangjiTv = Utils.castView(view, R.id.wangji_tv, "field 'wangjiTv'", TextView.class);
    viewWangjiTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TousuKefuActivity target = this.target;
    // A second unbind throws instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleTv = null;
    target.topView = null;
    target.timeTv1 = null;
    target.timeTv2 = null;
    target.tvReason = null;
    target.infoEdt = null;
    target.llInfoEdt = null;
    target.recyclerView = null;
    target.infoEdt1 = null;
    target.wangjiTv = null;

    // Removing the listeners drops the views' references, through the anonymous listener classes,
    // to the activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewTimeTv1.setOnClickListener(null);
    viewTimeTv1 = null;
    viewTimeTv2.setOnClickListener(null);
    viewTimeTv2 = null;
    viewTvReason.setOnClickListener(null);
    viewTvReason = null;
    viewWangjiTv.setOnClickListener(null);
    viewWangjiTv = null;
  }
}
