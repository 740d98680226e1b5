/*
 * Wires a FajieMuActivity to the views of an inflated layout. The constructor looks up each view
 * by id, casts it to the type of the matching activity field and assigns it. Eight of those views
 * also get a debouncing click listener that forwards to the activity's single onClick, and this
 * object keeps those eight in its own fields so unbind can detach them. unbind must come after
 * construction and works only once: it nulls the activity's view fields and removes the listeners,
 * and a second call throws.
 */
package com.cyteren.jy.activity.juyuan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class FajieMuActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null, and a null value here is how unbind detects that the
   * bindings were already cleared.
   */
  public FajieMuActivity target;

  /**
   * These fields exist only so unbind can remove click listeners. Each one holds the same instance
   * that was assigned to the matching activity field.
   */
  public View backImgView;

  public View zhutiTvView;

  public View duixiangLayoutView;

  public View timeView1Button;

  public View timeView2Button;

  public View inviteTvView;

  public View paymentTvView;

  public View tvLoginView;

  /**
   * Utils.findRequiredView throws if the id is missing from source, and castView throws if the
   * found view is not the given class. A layout that lacks any of these ids therefore fails here
   * rather than with a later NullPointerException. The quoted string names the field and method in
   * that error message.
   */
  @UiThread
  public FajieMuActivity_ViewBinding(FajieMuActivity target, View source) {
    this.target = target;

    View view;
    // The local view is reused for each clickable view in four steps: look it up once, cast it for
    // the activity field, keep it for unbind, then give it a listener.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
    backImgView = view;
    // The debouncing listener ignores a click that arrives before the previous click's reset has
    // run. A quick double tap therefore reaches onClick only once, even across different views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one call and are not kept here, because
    // unbind only needs to null the activity's field.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.zhuti_tv, "field 'zhutiTv' and method 'onClick'");
    target.zhutiTv = Utils.castView(view, R.id.zhuti_tv, "field 'zhutiTv'", TextView.class);
    zhutiTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerCb1 = Utils.findRequiredViewAsType(source, R.id.recycler_cb1, "field 'recyclerCb1'", RecyclerView.class);
    target.duixiangTv = Utils.findRequiredViewAsType(source, R.id.duixiang_tv, "field 'duixiangTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.duixiang_view, "field 'duixiangView' and method 'onClick'");
    target.duixiangView = Utils.castView(view, R.id.duixiang_view, "field 'duixiangView'", LinearLayout.class);
    duixiangLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerCb2 = Utils.findRequiredViewAsType(source, R.id.recycler_cb2, "field 'recyclerCb2'", RecyclerView.class);
    target.timeTv1 = Utils.findRequiredViewAsType(source, R.id.time_tv1, "field 'timeTv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.time_view1, "field 'timeView1' and method 'onClick'");
    target.timeView1 = Utils.castView(view, R.id.time_view1, "field 'timeView1'", LinearLayout.class);
    timeView1Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.timeTv2 = Utils.findRequiredViewAsType(source, R.id.time_tv2, "field 'timeTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.time_view2, "field 'timeView2' and method 'onClick'");
    target.timeView2 = Utils.castView(view, R.id.time_view2, "field 'timeView2'", LinearLayout.class);
    timeView2Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_tv, "field 'inviteTv' and method 'onClick'");
    target.inviteTv = Utils.castView(view, R.id.invite_tv, "field 'inviteTv'", TextView.class);
    inviteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inviteView = Utils.findRequiredViewAsType(source, R.id.invite_view, "field 'inviteView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.payment_tv, "field 'paymentTv' and method 'onClick'");
    target.paymentTv = Utils.castView(view, R.id.payment_tv, "field 'paymentTv'", TextView.class);
    paymentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.paymentView = Utils.findRequiredViewAsType(source, R.id.payment_view, "field 'paymentView'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Both toggles are bound as Switch and get no listener here, so the activity reads their state
    // itself.
    target.pinglunView = Utils.findRequiredViewAsType(source, R.id.pinglun_view, "field 'pinglunView'", Switch.class);
    target.yincangView = Utils.findRequiredViewAsType(source, R.id.yincang_view, "field 'yincangView'", Switch.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
  }

  /**
   * The target is copied to a local and the field is nulled before any clearing happens. A second
   * call therefore hits the null check and throws IllegalStateException instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    FajieMuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are nulled so the activity stops pointing at views from a layout that is being
    // torn down.
    target.backImg = null;
    target.titleText = null;
    target.topView = null;
    target.zhutiTv = null;
    target.recyclerCb1 = null;
    target.duixiangTv = null;
    target.duixiangView = null;
    target.recyclerCb2 = null;
    target.timeTv1 = null;
    target.timeView1 = null;
    target.timeTv2 = null;
    target.timeView2 = null;
    target.inviteTv = null;
    target.inviteView = null;
    target.paymentTv = null;
    target.paymentView = null;
    target.recyclerView = null;
    target.pinglunView = null;
    target.yincangView = null;
    target.tvLogin = null;
    target.tvCoin = null;

    // Each anonymous listener captures the target activity. Removing the listener before dropping
    // the view reference breaks the link from the view back to the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    zhutiTvView.setOnClickListener(null);
    zhutiTvView = null;
    duixiangLayoutView.setOnClickListener(null);
    duixiangLayoutView = null;
    timeView1Button.setOnClickListener(null);
    timeView1Button = null;
    timeView2Button.setOnClickListener(null);
    timeView2Button = null;
    inviteTvView.setOnClickListener(null);
    inviteTvView = null;
    paymentTvView.setOnClickListener(null);
    paymentTvView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
