/*
 * Wires the login screen's views and click handling to a LoginActivity. The constructor looks up
 * each required view in the source hierarchy and assigns it to the activity's fields. It routes
 * clicks on three views to the activity's single onViewClicked and keeps those three views so
 * unbind can detach their listeners. unbind clears the fields and listeners, and a second call
 * throws.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.cyteren.jy.widget.ProtocolLayout;

/**
 * LoginActivity的ViewBinding实现
 * 使用ButterKnife自动绑定登录界面的视图组件和点击事件
 */
public class LoginActivity_ViewBinding implements Unbinder {
  
  /** 目标LoginActivity实例 */
  public LoginActivity target;
  
  /** 微信登录布局，解绑时移除其点击监听器 */
  public View wxView;
  
  /** 获取验证码按钮，解绑时移除其点击监听器 */
  public View btCodeView;
  
  /** 密码登录布局，解绑时移除其点击监听器 */
  public View passwordView;

  /**
   * 构造函数，初始化视图绑定
   * @param target 目标LoginActivity实例
   * @param source 源视图
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // 绑定手机号输入框
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    
    // 绑定微信登录布局和点击事件
    View view;
    // findRequiredView throws when the id is absent, so a layout without this view fails at bind
    // time instead of leaving a null field; the description string only feeds that error message.
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'mLlWx' and method 'onViewClicked'");
    target.mLlWx = Utils.castView(view, R.id.ll_wx, "field 'mLlWx'", LinearLayout.class);
    wxView = view;
    // All three listeners call the same onViewClicked, so the activity tells the sources apart by
    // view id; ButterKnife's debouncing listener drops repeat clicks that arrive before its
    // pending re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    
    // 绑定内容布局
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    
    // 绑定获取验证码按钮和点击事件
    view = Utils.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'onViewClicked'");
    target.btCode = Utils.castView(view, R.id.bt_code, "field 'btCode'", Button.class);
    btCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    
    // 绑定登录协议布局
    target.mLoginProtocol = Utils.findRequiredViewAsType(source, R.id.layout_loginProtocol, "field 'mLoginProtocol'", ProtocolLayout.class);
    
    // 绑定密码登录布局和点击事件
    view = Utils.findRequiredView(source, R.id.ll_password, "method 'onViewClicked'");
    // This view has no field on the activity, so this reference is the only handle unbind has for
    // removing its listener.
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * 解绑视图，清理资源和引用
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled right after this check, so any second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // 清理视图引用
    target.mPhone = null;
    target.mLlWx = null;
    target.mLlContent = null;
    target.btCode = null;
    target.mLoginProtocol = null;

    // 清理微信登录布局的点击监听器
    wxView.setOnClickListener(null);
    wxView = null;

    // 清理获取验证码按钮的点击监听器
    btCodeView.setOnClickListener(null);
    btCodeView = null;

    // 清理密码登录布局的点击监听器
    passwordView.setOnClickListener(null);
    passwordView = null;
  }
}
