/*
 * Binds the views of a UserInfoFragment1 and routes their clicks. The constructor looks up every
 * required view under source and stores it in the matching field of the target fragment. For
 * eleven of those views it also installs a debouncing listener that forwards to target.onClick,
 * and it keeps each of those views in its own viewXxx field. unbind later uses these fields to
 * detach the listeners after the target's fields have been cleared. The binding must be built
 * first and unbound exactly once; a second unbind throws.
 */
package com.cyteren.jy.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyteren.jy.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the views of UserInfoFragment1 and routes its clicks, in the form ButterKnife generates.
 */
public class UserInfoFragment1_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this binding fills; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  public UserInfoFragment1 target;

  /**
   * Views that carry a click listener, held here as plain View so unbind can still reach them
   * after the target's typed fields have been nulled.
   */
  public View viewAihaoTv;
  public View viewTouxiangView;
  public View viewShengriTv;
  public View viewZhiyeTv;
  public View viewChengshiTv;
  public View viewHunyiTv;
  public View viewMarryTv;
  public View viewShouruTv;
  public View viewXueliTv;
  public View viewShengaoTv;
  public View viewTizhongTv;

  /**
   * Each findRequiredView or findRequiredViewAsType call fails with an exception if the id is
   * absent from source, so the layout must contain every id used here; the quoted description
   * becomes part of that error message.
   */
  @UiThread
  public UserInfoFragment1_ViewBinding(final UserInfoFragment1 target, View source) {
    this.target = target;

    View view;
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", RoundedImageView.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
    // Clickable views are found once as a View and then cast, so the same object ends up in the
    // target field, in viewTouxiangView and under the listener; the description names both the
    // field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.touxiang_view, "field 'touxiangView' and method 'onClick'");
    target.touxiangView = Utils.castView(view, R.id.touxiang_view, "field 'touxiangView'", LinearLayout.class);
    viewTouxiangView = view;
    // Every click listener in this constructor calls the same target.onClick, so the fragment has
    // to tell the views apart by the id of v; the debouncing base class filters rapid repeat
    // clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shengri_tv, "field 'shengriTv' and method 'onClick'");
    target.shengriTv = Utils.castView(view, R.id.shengri_tv, "field 'shengriTv'", TextView.class);
    viewShengriTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhiye_tv, "field 'zhiyeTv' and method 'onClick'");
    target.zhiyeTv = Utils.castView(view, R.id.zhiye_tv, "field 'zhiyeTv'", TextView.class);
    viewZhiyeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chengshi_tv, "field 'chengshiTv' and method 'onClick'");
    target.chengshiTv = Utils.castView(view, R.id.chengshi_tv, "field 'chengshiTv'", TextView.class);
    viewChengshiTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shouru_tv, "field 'shouruTv' and method 'onClick'");
    target.shouruTv = Utils.castView(view, R.id.shouru_tv, "field 'shouruTv'", TextView.class);
    viewShouruTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xueli_tv, "field 'xueliTv' and method 'onClick'");
    target.xueliTv = Utils.castView(view, R.id.xueli_tv, "field 'xueliTv'", TextView.class);
    viewXueliTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.marry_tv, "field 'marryTv' and method 'onClick'");
    target.marryTv = Utils.castView(view, R.id.marry_tv, "field 'marryTv'", TextView.class);
    viewMarryTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shengao_tv, "field 'shengaoTv' and method 'onClick'");
    target.shengaoTv = Utils.castView(view, R.id.shengao_tv, "field 'shengaoTv'", TextView.class);
    viewShengaoTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tizhong_tv, "field 'tizhongTv' and method 'onClick'");
    target.tizhongTv = Utils.castView(view, R.id.tizhong_tv, "field 'tizhongTv'", TextView.class);
    viewTizhongTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that only need a field and no listener use findRequiredViewAsType, which does the
    // lookup and the cast in one call.
    target.hideWechat = Utils.findRequiredViewAsType(source, R.id.hide_wechat, "field 'hideWechat'", EditText.class);
    target.hideWechatView = Utils.findRequiredViewAsType(source, R.id.hide_wechat_view, "field 'hideWechatView'", Switch.class);
    target.infoEdt = Utils.findRequiredViewAsType(source, R.id.info_edt, "field 'infoEdt'", EditText.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.aihao_tv, "field 'aihaoTv' and method 'onClick'");
    target.aihaoTv = Utils.castView(view, R.id.aihao_tv, "field 'aihaoTv'", TextView.class);
    viewAihaoTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.jiemuTv = Utils.findRequiredViewAsType(source, R.id.jiemu_tv, "field 'jiemuTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hunyi_tv, "field 'hunyiTv' and method 'onClick'");
    target.hunyiTv = Utils.castView(view, R.id.hunyi_tv, "field 'hunyiTv'", TextView.class);
    viewHunyiTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.duixiangTv = Utils.findRequiredViewAsType(source, R.id.duixiang_tv, "field 'duixiangTv'", TextView.class);
    target.llAccountTip = Utils.findRequiredViewAsType(source, R.id.ll_account_tip, "field 'llAccountTip'", LinearLayout.class);
    target.llWeixin = Utils.findRequiredViewAsType(source, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    // popupLine is kept as a plain View because no more specific type is required.
    target.popupLine = Utils.findRequiredViewAsType(source, R.id.popup_line, "field 'popupLine'", View.class);
  }

  /**
   * Copies the target to a local first, then nulls this.target before clearing anything, so a
   * second call fails fast with the exception instead of touching the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field that the constructor assigned, so the fragment stops referring to views
    // of a hierarchy it no longer shows.
    target.imgView = null;
    target.edtMobile = null;
    target.touxiangView = null;
    target.shengriTv = null;
    target.zhiyeTv = null;
    target.chengshiTv = null;
    target.shouruTv = null;
    target.xueliTv = null;
    target.marryTv = null;
    target.shengaoTv = null;
    target.tizhongTv = null;
    target.hideWechat = null;
    target.hideWechatView = null;
    target.infoEdt = null;
    target.rootView = null;
    target.aihaoTv = null;
    target.jiemuTv = null;
    target.hunyiTv = null;
    target.duixiangTv = null;
    target.llAccountTip = null;
    target.llWeixin = null;
    target.popupLine = null;

    // Each listener is an anonymous class that holds the target, so removing it from its view
    // breaks that link; the view reference is then dropped. The order of the pairs doesn't matter.
    viewAihaoTv.setOnClickListener(null);
    viewAihaoTv = null;
    viewTouxiangView.setOnClickListener(null);
    viewTouxiangView = null;
    viewShengriTv.setOnClickListener(null);
    viewShengriTv = null;
    viewZhiyeTv.setOnClickListener(null);
    viewZhiyeTv = null;
    viewChengshiTv.setOnClickListener(null);
    viewChengshiTv = null;
    viewHunyiTv.setOnClickListener(null);
    viewHunyiTv = null;
    viewMarryTv.setOnClickListener(null);
    viewMarryTv = null;
    viewShouruTv.setOnClickListener(null);
    viewShouruTv = null;
    viewXueliTv.setOnClickListener(null);
    viewXueliTv = null;
    viewShengaoTv.setOnClickListener(null);
    viewShengaoTv = null;
    viewTizhongTv.setOnClickListener(null);
    viewTizhongTv = null;
  }
}
