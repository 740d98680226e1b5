/*
 * Looks up fifteen views in the inflated layout, stores them in the activity's fields, and sends
 * taps on five of them to the activity's onViewClicked; unbind later undoes both steps. The
 * constructor must run after the activity's content is in place. Every lookup is required, so a
 * missing id or a view of the wrong class throws IllegalStateException, and the message names the
 * field. The five clickable views are also kept here, because unbind needs them after the
 * activity's own fields are cleared.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyteren.jy.R;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Binds the views of GoddessAuthenticationActivity and routes its clicks, in the form ButterKnife generates.
 */
public class GoddessAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  public GoddessAuthenticationActivity target;

  /**
   * Kept so unbind can detach the click listener, which holds the activity through its captured
   * target.
   */
  public View viewIvImage;
  public View viewIvAgain;
  public View viewIvUpload;
  public View viewTvRefresh;
  public View viewVTake;

  @UiThread
  public GoddessAuthenticationActivity_ViewBinding(final GoddessAuthenticationActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. The raw view is fetched first so the same reference can be
    // cast into the field, remembered for unbind and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    viewIvImage = view;
    // The debouncing listener drops a tap that arrives before the main thread has run the
    // re-enable it posted after the previous tap, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views route to this one handler, and the passed view is the only
        // thing that differs between the calls.
        target.onViewClicked(v);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mTvIntroduction'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    // mVTake is typed as a plain View, so the cast only checks that a view exists; any widget
    // class passes.
    view = Utils.findRequiredView(source, R.id.v_take, "field 'mVTake' and method 'onViewClicked'");
    target.mVTake = Utils.castView(view, R.id.v_take, "field 'mVTake'", View.class);
    viewVTake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'mTvRefresh' and method 'onViewClicked'");
    target.mTvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    viewTvRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload, "field 'mIvUpload' and method 'onViewClicked'");
    target.mIvUpload = Utils.castView(view, R.id.iv_upload, "field 'mIvUpload'", ImageView.class);
    viewIvUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'mTvUpload'", TextView.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_again, "field 'mIvAgain' and method 'onViewClicked'");
    target.mIvAgain = Utils.castView(view, R.id.iv_again, "field 'mIvAgain'", ImageView.class);
    viewIvAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvAgain = Utils.findRequiredViewAsType(source, R.id.tv_again, "field 'mTvAgain'", TextView.class);
    target.mFlIntroduction = Utils.findRequiredViewAsType(source, R.id.fl_introduction, "field 'mFlIntroduction'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoddessAuthenticationActivity target = this.target;
    // A second call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so they can be collected
    // even if the activity object is kept.
    target.mIvImage = null;
    target.mTxtTitle = null;
    target.mTvTitle = null;
    target.mTvIntroduction = null;
    target.mTvTime = null;
    target.mVideoView = null;
    target.mVTake = null;
    target.mIvCover = null;
    target.mTvRefresh = null;
    target.mIvUpload = null;
    target.mTvUpload = null;
    target.mBtnRight = null;
    target.mIvAgain = null;
    target.mTvAgain = null;
    target.mFlIntroduction = null;

    // The view fields are dereferenced without checks: the constructor either sets all five or
    // throws, so they are non-null on the first unbind.
    viewIvImage.setOnClickListener(null);
    viewIvImage = null;
    viewIvAgain.setOnClickListener(null);
    viewIvAgain = null;
    viewIvUpload.setOnClickListener(null);
    viewIvUpload = null;
    viewTvRefresh.setOnClickListener(null);
    viewTvRefresh = null;
    viewVTake.setOnClickListener(null);
    viewVTake = null;
  }
}
