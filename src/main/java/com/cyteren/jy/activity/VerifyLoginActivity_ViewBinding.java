/*
 * Connects a VerifyLoginActivity to the views in its layout. The constructor finds each required
 * view under source by id and casts it into the matching activity field. For eight of those views
 * it installs a debouncing click listener that forwards to the activity's single onClick method.
 * It also keeps those eight clickable views in this object's fields so that unbind can later
 * detach their listeners. unbind then clears the activity's fields and this object's references,
 * and it may be called only once.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class VerifyLoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  public VerifyLoginActivity target;

  /**
   * Each of these View fields holds a clickable view only so that unbind can remove its listener;
   * the typed reference lives on the activity.
   */
  public View tvRegisterView;

  public View loginView;

  public View tvCodeView;

  public View tvKfView;

  public View tvSelectorView;

  public View xieyiTvView;

  public View tvPasswardLoginView;

  public View fetchCodeView;

  /**
   * Must run on the main thread, after the activity's layout is in place. Each lookup throws if
   * the id is absent from source or the view has a different type, so a layout missing any of
   * these fifteen views fails here rather than at first use.
   */
  @UiThread
  public VerifyLoginActivity_ViewBinding(VerifyLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.verificationCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verificationCode'", EditText.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", LinearLayout.class);
    // For a clickable view the untyped lookup comes first and the cast second, so the same View is
    // both stored in the typed activity field and kept untyped in this object for unbind.
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    // All eight listeners call the same target.onClick, so that method must tell the views apart
    // by their id. The debouncing base class drops a click that arrives before its posted
    // re-enable has run, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kf, "field 'tvKf' and method 'onClick'");
    target.tvKf = Utils.castView(view, R.id.tv_kf, "field 'tvKf'", TextView.class);
    tvKfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearRoot = Utils.findRequiredViewAsType(source, R.id.linear_root, "field 'linearRoot'", LinearLayout.class);
    target.cbSelector = Utils.findRequiredViewAsType(source, R.id.cb_selector, "field 'cbSelector'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_selector, "field 'tvSelector' and method 'onClick'");
    target.tvSelector = Utils.castView(view, R.id.tv_selector, "field 'tvSelector'", TextView.class);
    tvSelectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi_tv, "field 'xieyiTv' and method 'onClick'");
    target.xieyiTv = Utils.castView(view, R.id.xieyi_tv, "field 'xieyiTv'", TextView.class);
    xieyiTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_passward_login, "field 'tvPasswardLogin' and method 'onClick'");
    target.tvPasswardLogin = Utils.castView(view, R.id.tv_passward_login, "field 'tvPasswardLogin'", TextView.class);
    tvPasswardLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fetch_code, "field 'mFetchCode' and method 'onClick'");
    target.mFetchCode = Utils.castView(view, R.id.fetch_code, "field 'mFetchCode'", TextView.class);
    fetchCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException if the binding is already cleared. Clearing this.target first
   * marks the binding as spent before any field is reset.
   */
  @Override
  @CallSuper
  public void unbind() {
    VerifyLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops the activity from holding the view tree after
    // unbind.
    target.mPhone = null;
    target.verificationCode = null;
    target.videoView = null;
    target.backImg = null;
    target.tvRegister = null;
    target.topView = null;
    target.login = null;
    target.tvCode = null;
    target.tvKf = null;
    target.linearRoot = null;
    target.cbSelector = null;
    target.tvSelector = null;
    target.xieyiTv = null;
    target.tvPasswardLogin = null;
    target.mFetchCode = null;

    // Detaching each listener removes the anonymous class's reference back to target, so a view
    // that outlives the activity does not keep the activity reachable.
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvKfView.setOnClickListener(null);
    tvKfView = null;
    tvSelectorView.setOnClickListener(null);
    tvSelectorView = null;
    xieyiTvView.setOnClickListener(null);
    xieyiTvView = null;
    tvPasswardLoginView.setOnClickListener(null);
    tvPasswardLoginView = null;
    fetchCodeView.setOnClickListener(null);
    fetchCodeView = null;
  }
}
