/*
 * Binds the views of a phone-and-password login screen into fields of PasswordLoginActivity and
 * routes taps on seven of them to that activity's single onClick method. The constructor looks up
 * each view by id under the given root, casts it and stores it on the activity. Every clickable
 * view is also kept in a field here, so that unbind can later detach its listener. unbind must
 * follow the constructor exactly once, and a second call throws.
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

public class PasswordLoginActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind sets it to null, so a null value means the bindings have
   * already been cleared.
   */
  public PasswordLoginActivity target;

  /**
   * These seven View fields exist only so that unbind can reach the clicked views and remove their
   * listeners.
   */
  public View registerView;

  public View codeView;

  public View kfView;

  public View selectorView;

  public View xieyiView;

  public View verifyLoginView;

  public View loginView;

  @UiThread
  public PasswordLoginActivity_ViewBinding(PasswordLoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists under source or if the view is not of the given class;
    // the quoted text names the field in that error.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", LinearLayout.class);
    // Clickable views are looked up once as a plain View, cast for the activity field, and the
    // uncast reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    registerView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same onClick, so the activity must tell the sources apart
        // by v.getId().
        target.onClick(v);
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kf, "field 'tvKf' and method 'onClick'");
    target.tvKf = Utils.castView(view, R.id.tv_kf, "field 'tvKf'", TextView.class);
    kfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linearRoot = Utils.findRequiredViewAsType(source, R.id.linear_root, "field 'linearRoot'", LinearLayout.class);
    target.cbSelector = Utils.findRequiredViewAsType(source, R.id.cb_selector, "field 'cbSelector'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_selector, "field 'tvSelector' and method 'onClick'");
    target.tvSelector = Utils.castView(view, R.id.tv_selector, "field 'tvSelector'", TextView.class);
    selectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi_tv, "field 'xieyiTv' and method 'onClick'");
    target.xieyiTv = Utils.castView(view, R.id.xieyi_tv, "field 'xieyiTv'", TextView.class);
    xieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verify_login, "field 'tvVerifyLogin' and method 'onClick'");
    target.tvVerifyLogin = Utils.castView(view, R.id.tv_verify_login, "field 'tvVerifyLogin'", TextView.class);
    verifyLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The login view has no activity field, so this binding holds the only reference to it.
    view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
    loginView = view;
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
    PasswordLoginActivity target = this.target;
    // Reading and nulling target first makes a repeated unbind fail fast instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding the view tree after unbinding.
    target.mPhone = null;
    target.mPassword = null;
    target.videoView = null;
    target.backImg = null;
    target.tvRegister = null;
    target.topView = null;
    target.tvCode = null;
    target.tvKf = null;
    target.linearRoot = null;
    target.cbSelector = null;
    target.tvSelector = null;
    target.xieyiTv = null;
    target.tvVerifyLogin = null;

    // Each listener captures the activity, so removing the listeners breaks the view-to-activity
    // reference chain.
    registerView.setOnClickListener(null);
    registerView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    kfView.setOnClickListener(null);
    kfView = null;
    selectorView.setOnClickListener(null);
    selectorView = null;
    xieyiView.setOnClickListener(null);
    xieyiView = null;
    verifyLoginView.setOnClickListener(null);
    verifyLoginView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
