/*
 * Binds twenty-one views of the publish screen into the activity and connects nine of them to its
 * onClick through debouncing listeners, keeping those nine here for unbind. All lookups are
 * required, so a missing id or a wrong class throws IllegalStateException naming the field or
 * method. The photo, voice and video rows each bind an icon, a label and a clickable container.
 * The single and number rows bind a label and a plain View container. unbind nulls every field,
 * then detaches the nine listeners, and can run only once.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyteren.jy.R;
import com.cyteren.jy.widget.SwitchView;

/**
 * Binds the views of PublishPlayActivity and routes its clicks, in the form ButterKnife generates.
 */
public class PublishPlayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value makes any further unbind throw.
   */
  public PublishPlayActivity target;

  /**
   * One entry per clickable view; only iv_back lacks an activity field, so viewIvBack is its only
   * handle.
   */
  public View viewBtNext;
  public View viewLlPhoto;
  public View viewLlVideo;
  public View viewLlVoice;
  public View viewIvBack;
  public View viewLlSingle;
  public View viewLlNumber;
  public View viewBtnRight;
  public View viewTvContent;

  @UiThread
  public PublishPlayActivity_ViewBinding(final PublishPlayActivity target, View source) {
    this.target = target;

    View view;
    // mSvPrivate and mSvCity are this app's SwitchView widgets and are bound without any click
    // listener.
    target.mSvPrivate = Utils.findRequiredViewAsType(source, R.id.sv_private, "field 'mSvPrivate'", SwitchView.class);
    target.mSvCity = Utils.findRequiredViewAsType(source, R.id.sv_city, "field 'mSvCity'", SwitchView.class);
    // bt_next must be a Button. The fetched view is reused for the cast, the stored reference and
    // the listener, so the id is looked up once.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'onClick'");
    target.mBtNext = Utils.castView(view, R.id.bt_next, "field 'mBtNext'", Button.class);
    viewBtNext = view;
    // The debounce drops a tap that comes before the previous tap's posted re-enable has run on
    // the main thread, so a double tap on next calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    target.mTvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'mTvPhoto'", TextView.class);
    // The photo, voice and video containers are cast to LinearLayout, so a different container
    // class in the layout fails the cast.
    view = Utils.findRequiredView(source, R.id.ll_photo, "field 'mLlPhoto' and method 'onClick'");
    target.mLlPhoto = Utils.castView(view, R.id.ll_photo, "field 'mLlPhoto'", LinearLayout.class);
    viewLlPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
    target.mTvVoice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'mTvVoice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_voice, "field 'mLlVoice' and method 'onClick'");
    target.mLlVoice = Utils.castView(view, R.id.ll_voice, "field 'mLlVoice'", LinearLayout.class);
    viewLlVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'mIvVideo'", ImageView.class);
    target.mTvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'mTvVideo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_video, "field 'mLlVideo' and method 'onClick'");
    target.mLlVideo = Utils.castView(view, R.id.ll_video, "field 'mLlVideo'", LinearLayout.class);
    viewLlVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = Utils.castView(view, R.id.btn_right, "field 'mTvRight'", TextView.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSingle = Utils.findRequiredViewAsType(source, R.id.tv_single, "field 'mTvSingle'", TextView.class);
    // mLlSingle and mLlNumber are plain View, so any widget under those ids passes.
    view = Utils.findRequiredView(source, R.id.ll_single, "field 'mLlSingle' and method 'onClick'");
    target.mLlSingle = Utils.castView(view, R.id.ll_single, "field 'mLlSingle'", View.class);
    viewLlSingle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_number, "field 'mLlNumber' and method 'onClick'");
    target.mLlNumber = Utils.castView(view, R.id.ll_number, "field 'mLlNumber'", View.class);
    viewLlNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    // tv_content is both a field and a tap target, while tv_specify_content below gets no
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'mTvContent' and method 'onClick'");
    target.mTvContent = Utils.castView(view, R.id.tv_content, "field 'mTvContent'", TextView.class);
    viewTvContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvSpecifyContent = Utils.findRequiredViewAsType(source, R.id.tv_specify_content, "field 'mTvSpecifyContent'", TextView.class);
    // Registered by method only; a missing iv_back is reported against onClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same onClick, so the passed view is the only thing that
        // tells the taps apart.
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishPlayActivity target = this.target;
    // Fails here on a second call, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSvPrivate = null;
    target.mSvCity = null;
    target.mBtNext = null;
    target.mIvPhoto = null;
    target.mTvPhoto = null;
    target.mLlPhoto = null;
    target.mIvVoice = null;
    target.mTvVoice = null;
    target.mLlVoice = null;
    target.mIvVideo = null;
    target.mTvVideo = null;
    target.mLlVideo = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mTvSingle = null;
    target.mLlSingle = null;
    target.mTvNumber = null;
    target.mLlNumber = null;
    target.mTvCoin = null;
    target.mTvContent = null;
    target.mTvSpecifyContent = null;

    // Detaching drops each listener's captured activity reference. The nine views are never null
    // here, since the constructor sets them all or throws. The detach order differs from the
    // binding order, which does not matter because each view is handled on its own.
    viewBtNext.setOnClickListener(null);
    viewBtNext = null;
    viewLlPhoto.setOnClickListener(null);
    viewLlPhoto = null;
    viewLlVideo.setOnClickListener(null);
    viewLlVideo = null;
    viewLlVoice.setOnClickListener(null);
    viewLlVoice = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlSingle.setOnClickListener(null);
    viewLlSingle = null;
    viewLlNumber.setOnClickListener(null);
    viewLlNumber = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewTvContent.setOnClickListener(null);
    viewTvContent = null;
  }
}
