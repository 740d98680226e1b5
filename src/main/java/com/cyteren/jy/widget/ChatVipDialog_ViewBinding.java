/*
 * Binds a ChatVipDialog to its layout. Title and content are plain fields. The two buttons and the
 * close icon are both fields and click targets, and their clicks go to the dialog's onClick. Each
 * click target is looked up once, cast to its field type and kept in a view field, so unbind can
 * remove its listener. unbind clears everything and throws on a second call.
 */
package com.cyteren.jy.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class ChatVipDialog_ViewBinding implements Unbinder {
  public ChatVipDialog target;

  public View viewBt1;

  public View viewBt2;

  public View viewCancel;

  @UiThread
  public ChatVipDialog_ViewBinding(final ChatVipDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // The description names both the field and the method, so an error for a missing id shows
    // which bindings it breaks.
    view = Utils.findRequiredView(source, R.id.bt_1, "field 'mBt1' and method 'onClick'");
    target.mBt1 = Utils.castView(view, R.id.bt_1, "field 'mBt1'", Button.class);
    viewBt1 = view;
    // Clicks pass through ButterKnife's DebouncingOnClickListener, which drops further clicks
    // until the current one has been handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_2, "field 'mBt2' and method 'onClick'");
    target.mBt2 = Utils.castView(view, R.id.bt_2, "field 'mBt2'", Button.class);
    viewBt2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'mIvCancel' and method 'onClick'");
    target.mIvCancel = Utils.castView(view, R.id.iv_cancel, "field 'mIvCancel'", ImageView.class);
    viewCancel = view;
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
    ChatVipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated call fails at the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mBt1 = null;
    target.mBt2 = null;
    target.mIvCancel = null;

    viewBt1.setOnClickListener(null);
    viewBt1 = null;
    viewBt2.setOnClickListener(null);
    viewBt2 = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
