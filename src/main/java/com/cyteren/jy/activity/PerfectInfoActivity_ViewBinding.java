/*
 * Wires the PerfectInfoActivity layout to the activity's view fields and routes clicks to its
 * onClick method, then undoes all of it in unbind. The constructor looks up each view under the
 * given source view, casts it to its field type, and assigns it to the target. Eight of those
 * views also get a debouncing click listener, and each is kept in a field of this binding. unbind
 * clears the target's fields, then uses those kept references to remove the listeners. The
 * constructor must run first, and unbind may run only once.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class PerfectInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here means the bindings are already
   * gone.
   */
  public PerfectInfoActivity target;

  /**
   * Each of these *Click fields holds a view that got a click listener, so unbind can detach that
   * listener later without looking the view up again.
   */
  public View imgViewClick;

  public View rb1Click;

  public View rb2Click;

  public View shengriTvClick;

  public View aihaoTvClick;

  public View qudaoTvClick;

  public View nextTvClick;

  public View xieyiTvClick;

  @UiThread
  public PerfectInfoActivity_ViewBinding(PerfectInfoActivity target, View source) {
    this.target = target;

    // popupLine is bound as a plain View, so no cast is needed and any view type under that id is
    // accepted.
    target.popupLine = Utils.findRequiredView(source, R.id.popup_line, "field 'popupLine'");
    View view;
    // One lookup serves both the field and the listener, so the view is found once and then cast.
    // The description names both uses, which ButterKnife puts in its error message if the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.img_view, "field 'imgView' and method 'onClick'");
    target.imgView = Utils.castView(view, R.id.img_view, "field 'imgView'", ImageView.class);
    imgViewClick = view;
    // All eight clickable views forward to the single target.onClick, so the clicked view passed
    // in is the only thing that tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call and are not kept by the
    // binding, because unbind has no listener to remove from them.
    target.edtNickname = Utils.findRequiredViewAsType(source, R.id.edt_nickname, "field 'edtNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rb1, "field 'rb1' and method 'onClick'");
    target.rb1 = Utils.castView(view, R.id.rb1, "field 'rb1'", RadioButton.class);
    rb1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb2, "field 'rb2' and method 'onClick'");
    target.rb2 = Utils.castView(view, R.id.rb2, "field 'rb2'", RadioButton.class);
    rb2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNv = Utils.findRequiredViewAsType(source, R.id.tv_nv, "field 'tvNv'", TextView.class);
    // edWechat, llWechat, vWechat and llWechatHint are bound only as fields, with no listeners.
    target.edWechat = Utils.findRequiredViewAsType(source, R.id.ed_wechat, "field 'edWechat'", EditText.class);
    target.llWechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    target.vWechat = Utils.findRequiredView(source, R.id.v_wechat, "field 'vWechat'");
    target.llWechatHint = Utils.findRequiredViewAsType(source, R.id.ll_wechatHint, "field 'llWechatHint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shengri_tv, "field 'shengriTv' and method 'onClick'");
    target.shengriTv = Utils.castView(view, R.id.shengri_tv, "field 'shengriTv'", TextView.class);
    shengriTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aihao_tv, "field 'aihaoTv' and method 'onClick'");
    target.aihaoTv = Utils.castView(view, R.id.aihao_tv, "field 'aihaoTv'", TextView.class);
    aihaoTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qudao_tv, "field 'qudaoTv' and method 'onClick'");
    target.qudaoTv = Utils.castView(view, R.id.qudao_tv, "field 'qudaoTv'", TextView.class);
    qudaoTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yaoqingmaTv1 = Utils.findRequiredViewAsType(source, R.id.yaoqingma_tv1, "field 'yaoqingmaTv1'", EditText.class);
    // The tv_next view is stored in nextTvClick, so the field name here does not follow the view
    // id.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    nextTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi_tv, "field 'xieyiTv' and method 'onClick'");
    target.xieyiTv = Utils.castView(view, R.id.xieyi_tv, "field 'xieyiTv'", TextView.class);
    xieyiTvClick = view;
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
    // The target is copied to a local before the field is nulled, so the clearing below can still
    // reach it.
    PerfectInfoActivity target = this.target;
    // A second call to unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout's views once the
    // bindings are released.
    target.popupLine = null;
    target.imgView = null;
    target.edtNickname = null;
    target.rb1 = null;
    target.tvMan = null;
    target.rb2 = null;
    target.tvNv = null;
    target.edWechat = null;
    target.llWechat = null;
    target.vWechat = null;
    target.llWechatHint = null;
    target.shengriTv = null;
    target.aihaoTv = null;
    target.qudaoTv = null;
    target.yaoqingmaTv1 = null;
    target.tvNext = null;
    target.xieyiTv = null;

    // Each anonymous listener captured the target, so setting the listener to null also drops the
    // view's path back to the activity.
    imgViewClick.setOnClickListener(null);
    imgViewClick = null;
    rb1Click.setOnClickListener(null);
    rb1Click = null;
    rb2Click.setOnClickListener(null);
    rb2Click = null;
    shengriTvClick.setOnClickListener(null);
    shengriTvClick = null;
    aihaoTvClick.setOnClickListener(null);
    aihaoTvClick = null;
    qudaoTvClick.setOnClickListener(null);
    qudaoTvClick = null;
    nextTvClick.setOnClickListener(null);
    nextTvClick = null;
    xieyiTvClick.setOnClickListener(null);
    xieyiTvClick = null;
  }
}
