/*
 * Binds MyAlbumListActivity to its views. The constructor finds each required view under source,
 * stores it in the activity's fields and gives three views a click listener that calls the
 * activity's onClick. Those three views are also kept in this object so that unbind can detach
 * their listeners after clearing the activity's fields. A second unbind throws.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.cyteren.jy.widget.SwitchItem;

public class MyAlbumListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null check in unbind uses this to reject a
   * repeated call.
   */
  public MyAlbumListActivity target;

  public View viewLlAlbumRed;

  public View viewImage;

  public View viewLlAlbumUpload;

  @UiThread
  public MyAlbumListActivity_ViewBinding(final MyAlbumListActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTvTitle'", TextView.class);
    // This view is both a field and a click target, so one lookup feeds both. No type is
    // requested, so it is stored as a plain View.
    view = Utils.findRequiredView(source, R.id.ll_album_red, "field 'mLlAlbumRed' and method 'onClick'");
    target.mLlAlbumRed = view;
    viewLlAlbumRed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPhotoEmpty = Utils.findRequiredViewAsType(source, R.id.tv_photo_empty, "field 'mTvPhotoEmpty'", TextView.class);
    target.mTvPhotoTip = Utils.findRequiredViewAsType(source, R.id.tv_photo_tip, "field 'mTvPhotoTip'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRecycler'", RecyclerView.class);
    // mLayoutPhotoEmpty and mTvSort are fetched as untyped Views, so no class check is made for
    // them.
    target.mLayoutPhotoEmpty = Utils.findRequiredView(source, R.id.layout_photo_empty, "field 'mLayoutPhotoEmpty'");
    target.mTvSort = Utils.findRequiredView(source, R.id.tv_sort, "field 'mTvSort'");
    target.layoutPayAlbum = Utils.findRequiredViewAsType(source, R.id.layout_payAlbum, "field 'layoutPayAlbum'", SwitchItem.class);
    // This view and ll_album_upload get listeners but no fields. onClick receives the clicked view
    // to tell the three targets apart.
    view = Utils.findRequiredView(source, 2131362483, "method 'onClick'");
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_album_upload, "method 'onClick'");
    viewLlAlbumUpload = view;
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
    MyAlbumListActivity target = this.target;
    // Reached on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLlAlbumRed = null;
    target.mTvPhotoEmpty = null;
    target.mTvPhotoTip = null;
    target.mRecycler = null;
    target.mLayoutPhotoEmpty = null;
    target.mTvSort = null;
    target.layoutPayAlbum = null;

    // The listeners hold the activity through the captured target. They are detached before the
    // view references are dropped.
    viewLlAlbumRed.setOnClickListener(null);
    viewLlAlbumRed = null;
    viewImage.setOnClickListener(null);
    viewImage = null;
    viewLlAlbumUpload.setOnClickListener(null);
    viewLlAlbumUpload = null;
  }
}
