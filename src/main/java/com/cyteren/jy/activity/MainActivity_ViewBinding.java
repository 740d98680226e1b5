/*
 * Binds the main screen's content container, bottom tab group, five tab buttons, view swapper,
 * unread marker and one plain view into MainActivity's fields, with no click handling. The
 * constructor fails if any of these ids is missing from the source hierarchy, and unbind clears
 * the same fields once, throwing if called again.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.cyteren.jy.widget.ViewSwapper;

/**
 * MainActivity的ViewBinding实现
 * 使用ButterKnife自动绑定主界面的所有视图组件
 */
public class MainActivity_ViewBinding implements Unbinder {
  
  /** 目标MainActivity实例 */
  public MainActivity target;

  /**
   * 构造函数，初始化所有视图绑定
   * @param target 目标MainActivity实例
   * @param source 源视图
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // 绑定内容容器
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    
    // 绑定底部导航单选按钮组
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.tabs_rg, "field 'mRadioGroup'", RadioGroup.class);
    
    // 绑定各个Tab按钮
    target.mRbCity = Utils.findRequiredViewAsType(source, R.id.rb_city, "field 'mRbCity'", RadioButton.class);
    target.mRbBlind = Utils.findRequiredViewAsType(source, R.id.rb_blind, "field 'mRbBlind'", RadioButton.class);
    target.mRbAppointment = Utils.findRequiredViewAsType(source, R.id.rb_appointment, "field 'mRbAppointment'", RadioButton.class);
    target.mRbMessage = Utils.findRequiredViewAsType(source, R.id.rb_message, "field 'mRbMessage'", RadioButton.class);
    target.mRbUser = Utils.findRequiredViewAsType(source, R.id.rb_user, "field 'mRbUser'", RadioButton.class);
    
    // 绑定视图切换器
    target.viewSwapper = Utils.findRequiredViewAsType(source, R.id.view_swapper, "field 'viewSwapper'", ViewSwapper.class);
    
    // 绑定未读提示
    target.mUnreadPointView = Utils.findRequiredViewAsType(source, R.id.tv_unread_point, "field 'mUnreadPointView'", TextView.class);
    
    // 绑定视图
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
  }

  /**
   * 解绑视图，清理资源和引用
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind hit the check above and throw
    // instead of clearing twice.
    this.target = null;

    // 清理所有视图引用
    target.mFlContent = null;
    target.mRadioGroup = null;
    target.mRbCity = null;
    target.mRbBlind = null;
    target.mRbAppointment = null;
    target.mRbMessage = null;
    target.mRbUser = null;
    target.viewSwapper = null;
    target.mUnreadPointView = null;
    target.mView = null;
  }
}
