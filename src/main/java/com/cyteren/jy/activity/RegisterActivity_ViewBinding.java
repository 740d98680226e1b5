/*
 * Wires a RegisterActivity to its layout: the constructor looks up fourteen views by id, stores
 * them in the activity's fields, and attaches one debounced click listener to each of five
 * clickable views that forwards to the activity's onViewClicked. The clickable views are also kept
 * in this object's own fields so that unbind can detach their listeners later. The constructor
 * must run on the UI thread after the activity's layout is inflated, and unbind may be called only
 * once.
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

/**
 * Non-null from construction until unbind; unbind uses a null value to detect that the bindings
 * were already cleared.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  public RegisterActivity target;

  /**
   * The five View fields exist only so unbind can remove the click listeners; the activity holds
   * the typed references.
   */
  public View gologinView;

  public View codeButtonView;

  public View registerView;

  public View selectorView;

  public View xieyiView;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // A required lookup fails at once if the layout has no view with this id or the view is not an
    // EditText; the string only names the field in that error.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", LinearLayout.class);
    View view;
    // The lookup and the cast are split here because the same view is needed both as a typed field
    // and as a listener target.
    view = Utils.findRequiredView(source, R.id.tv_gologin, "field 'tvGologin' and method 'onViewClicked'");
    target.tvGologin = Utils.castView(view, R.id.tv_gologin, "field 'tvGologin'", TextView.class);
    gologinView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call the same handler with the clicked view, so the activity
        // must tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'onViewClicked'");
    target.btCode = Utils.castView(view, R.id.bt_code, "field 'btCode'", TextView.class);
    codeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearVerify = Utils.findRequiredViewAsType(source, R.id.linear_verify, "field 'linearVerify'", LinearLayout.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearRoot = Utils.findRequiredViewAsType(source, R.id.linear_root, "field 'linearRoot'", LinearLayout.class);
    // cbSelector is a CheckBox, but its click is still routed to onViewClicked like the plain
    // TextViews.
    view = Utils.findRequiredView(source, R.id.cb_selector, "field 'cbSelector' and method 'onViewClicked'");
    target.cbSelector = Utils.castView(view, R.id.cb_selector, "field 'cbSelector'", CheckBox.class);
    selectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi_tv, "field 'xieyiTv' and method 'onViewClicked'");
    target.xieyiTv = Utils.castView(view, R.id.xieyi_tv, "field 'xieyiTv'", TextView.class);
    xieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of running on null
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.videoView = null;
    target.backImg = null;
    target.tvGologin = null;
    target.topView = null;
    target.edtCode = null;
    target.btCode = null;
    target.linearVerify = null;
    target.edtPwd = null;
    target.tvRegister = null;
    target.linearRoot = null;
    target.cbSelector = null;
    target.xieyiTv = null;
    target.rlContent = null;

    // Removing each listener drops the anonymous class that captured the activity, so a view that
    // outlives the activity does not keep it reachable.
    gologinView.setOnClickListener(null);
    gologinView = null;
    codeButtonView.setOnClickListener(null);
    codeButtonView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    selectorView.setOnClickListener(null);
    selectorView = null;
    xieyiView.setOnClickListener(null);
    xieyiView = null;
  }
}
