/*
 * Wires FeedbackActivity's view fields and click handlers to its layout. The constructor looks
 * each view up in source, checks its type, stores it in the target's field and, for the back
 * image, the quick-insert row and the submit button, installs a DebouncingOnClickListener that
 * forwards to onViewClicked. The three clickable views are also kept here so unbind can detach
 * their listeners; unbind nulls every field the constructor set and throws if called a second
 * time.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  public FeedbackActivity target;
  public View ivImageView;
  public View llQuickInsertView;
  public View submitView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or of another type; the text names the field in that error.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, 2131363590, "field 'mTxtTitle'", TextView.class);
    View view = Utils.findRequiredView(source, 2131362483, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = Utils.castView(view, 2131362483, "field 'ivImage'", ImageView.class);
    ivImageView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_quick_insert, "field 'llQuickInsert' and method 'onViewClicked'");
    target.llQuickInsert = Utils.castView(view, R.id.ll_quick_insert, "field 'llQuickInsert'", LinearLayout.class);
    llQuickInsertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvFontCount = Utils.findRequiredViewAsType(source, R.id.tv_font_count, "field 'tvFontCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.etConnectAccount = Utils.findRequiredViewAsType(source, R.id.et_connect_account, "field 'etConnectAccount'", EditText.class);
    // The submit button gets a click handler only, with no field on the target.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind fails here instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the activity.
    this.target = null;

    target.mTxtTitle = null;
    target.ivImage = null;
    target.btnRight = null;
    target.ivArrow = null;
    target.llQuickInsert = null;
    target.etContent = null;
    target.tvFontCount = null;
    target.recyclerView = null;
    target.etConnectAccount = null;

    ivImageView.setOnClickListener(null);
    ivImageView = null;
    llQuickInsertView.setOnClickListener(null);
    llQuickInsertView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
