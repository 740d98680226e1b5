/*
 * Links AlbumSetActivity to its layout by filling seven view fields. back_container and btn_right
 * are set both as fields and as click targets that call onViewClicked. unbind clears the fields
 * and the listeners, and it may run only once.
 */
package com.cyteren.jy.activity;

import android.view.View;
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

public class AlbumSetActivity_ViewBinding implements Unbinder {
  public AlbumSetActivity target;

  public View view2131362483;

  public View view2131361990;

  @UiThread
  public AlbumSetActivity_ViewBinding(final AlbumSetActivity target, View source) {
    this.target = target;

    View view;
    // This view is looked up once and used twice: cast into the field, and given a click listener.
    // The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.back_container, "field 'mIvImage' and method 'onViewClicked'");
    // castView throws if back_container is not an ImageView.
    target.mIvImage = Utils.castView(view, R.id.back_container, "field 'mIvImage'", ImageView.class);
    // The view is kept so that unbind can remove its listener.
    view2131362483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    // The confirm button is bound the same way as back: one lookup serves as both field and click
    // target.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onViewClicked'");
    target.mBtnRight = Utils.castView(view, R.id.btn_right, "field 'mBtnRight'", TextView.class);
    view2131361990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mLlEmptyView'", LinearLayout.class);
    target.mTvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_emptyContent, "field 'mTvEmptyContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumSetActivity target = this.target;
    // target being null shows the bindings were already cleared, so the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTxtTitle = null;
    target.mBtnRight = null;
    target.mTvHint = null;
    target.mRecycler = null;
    target.mLlEmptyView = null;
    target.mTvEmptyContent = null;

    // Removing the two listeners releases the anonymous classes that refer to the activity.
    view2131362483.setOnClickListener(null);
    view2131362483 = null;
    view2131361990.setOnClickListener(null);
    view2131361990 = null;
  }
}
