/*
 * Binds the wallet screen's title and right-hand button into MaleWalletActivity and routes clicks
 * on the right button and on a second id to the activity's onViewClicked. Both clickable views are
 * kept so unbind can detach their listeners, and a second unbind throws.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

/**
 * MaleWalletActivity的ViewBinding实现
 * 使用ButterKnife自动绑定男性钱包界面的视图组件和点击事件
 */
public class MaleWalletActivity_ViewBinding implements Unbinder {
  
  /** 目标MaleWalletActivity实例 */
  public MaleWalletActivity target;
  
  /** 右侧按钮，解绑时移除其点击监听器 */
  public View rightView;
  
  /** 返回按钮，解绑时移除其点击监听器 */
  public View backView;

  /**
   * 构造函数，初始化视图绑定
   * @param target 目标MaleWalletActivity实例
   * @param source 源视图
   */
  @UiThread
  public MaleWalletActivity_ViewBinding(MaleWalletActivity target, View source) {
    this.target = target;

    // 绑定标题文本
    target.mTvTitle = Utils.findRequiredViewAsType(source, 2131363590, "field 'mTvTitle'", TextView.class);
    
    // 绑定右侧按钮和点击事件
    View view;
    // The right button is both a field and a click source, so one lookup serves both the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.btn_right, "field 'mTvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    
    // 绑定返回按钮和点击事件
    view = Utils.findRequiredView(source, 2131362483, "method 'onViewClicked'");
    // This view gets no field on the activity; the saved reference is what unbind uses to remove
    // its listener.
    backView = view;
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
    MaleWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here is what makes a repeated unbind throw at the check above.
    this.target = null;

    // 清理视图引用
    target.mTvTitle = null;
    target.mTvRight = null;

    // 清理右侧按钮的点击监听器
    rightView.setOnClickListener(null);
    rightView = null;

    // 清理返回按钮的点击监听器
    backView.setOnClickListener(null);
    backView = null;
  }
}
