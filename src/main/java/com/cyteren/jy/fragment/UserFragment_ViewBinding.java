/*
 * Finds every view UserFragment uses in the inflated layout and stores the typed ones in the
 * fragment's fields. It points sixteen clickable views at the single method onViewClicked, which
 * must tell them apart by the view it receives. The head photo and the tv_renzheng row are both a
 * field and a click target. unbind clears the fields and listeners and can run once; a second call
 * throws.
 */
package com.cyteren.jy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyteren.jy.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the views of UserFragment and routes its clicks, in the form ButterKnife generates.
 */
public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind nulls it first, which is how a repeated call
   * is caught.
   */
  public UserFragment target;

  /**
   * Click views are kept only so unbind can remove their listeners. viewHeadPhoto and
   * viewTvRenzheng are the same views as mHeadPhoto and tvRenzheng but are cleared separately.
   */
  public View viewUserinfoView;
  public View viewSetView;
  public View viewLayoutWallet;
  public View viewFlMyAlbum;
  public View viewHeimingdanView;
  public View viewContactKefu;
  public View viewLayoutFavorite;
  public View viewVipView;
  public View viewHeadPhoto;
  public View viewTousuView;
  public View viewRlWechatAccount;
  public View viewLayoutBroadcast;
  public View viewExtensionView;
  public View viewTvRenzheng;
  public View viewRlFeedback;
  public View viewLlLikeMine;

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description names both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.head_photo, "field 'mHeadPhoto' and method 'onViewClicked'");
    // castView fails, naming the field, if the view is not a RoundedImageView; the same View is
    // then kept for its listener.
    target.mHeadPhoto = Utils.castView(view, R.id.head_photo, "field 'mHeadPhoto'", RoundedImageView.class);
    viewHeadPhoto = view;
    // Each listener passes the clicked view itself, so onViewClicked can branch on its id.
    // Debouncing drops taps until the main thread has re-enabled clicks, so a double tap acts
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only fields are looked up and cast in one call, with no listener.
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvOccupation = Utils.findRequiredViewAsType(source, R.id.tv_occupation, "field 'mTvOccupation'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mIvVerify = Utils.findRequiredViewAsType(source, R.id.iv_verify, "field 'mIvVerify'", ImageView.class);
    target.mTvWallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'mTvWallet'", TextView.class);
    target.userTime = Utils.findRequiredViewAsType(source, R.id.user_time, "field 'userTime'", TextView.class);
    target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class);
    target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_likeNum, "field 'mTvLikeNum'", TextView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.tvAlbumNum = Utils.findRequiredViewAsType(source, R.id.tv_albumNum, "field 'tvAlbumNum'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_renzheng, "field 'tvRenzheng' and method 'onViewClicked'");
    // Cast to RelativeLayout, the type of the fragment's tvRenzheng field.
    target.tvRenzheng = Utils.castView(view, R.id.tv_renzheng, "field 'tvRenzheng'", RelativeLayout.class);
    viewTvRenzheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWechatAccount = Utils.findRequiredViewAsType(source, R.id.tv_wechat_account, "field 'tvWechatAccount'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.tvLikeMineNum = Utils.findRequiredViewAsType(source, R.id.tv_likeMineNum, "field 'tvLikeMineNum'", TextView.class);
    // From here on the views are click targets only; the fragment has no fields for them, and the
    // error text names only the method.
    view = Utils.findRequiredView(source, R.id.userinfo_view, "method 'onViewClicked'");
    viewUserinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_view, "method 'onViewClicked'");
    viewSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wallet, "method 'onViewClicked'");
    viewLayoutWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_myAlbum, "method 'onViewClicked'");
    viewFlMyAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.heimingdan_view, "method 'onViewClicked'");
    viewHeimingdanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_kefu, "method 'onViewClicked'");
    viewContactKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_favorite, "method 'onViewClicked'");
    viewLayoutFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_view, "method 'onViewClicked'");
    viewVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tousu_view, "method 'onViewClicked'");
    viewTousuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat_account, "method 'onViewClicked'");
    viewRlWechatAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_broadcast, "method 'onViewClicked'");
    viewLayoutBroadcast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.extension_view, "method 'onViewClicked'");
    viewExtensionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onViewClicked'");
    viewRlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_likeMine, "method 'onViewClicked'");
    viewLlLikeMine = view;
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
    // The local copy keeps the fragment reachable for the clearing below after this.target is
    // nulled.
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment must not use these fields after this point; they are null until a new binding
    // is made.
    target.mHeadPhoto = null;
    target.mNickName = null;
    target.mTvAge = null;
    target.mTvOccupation = null;
    target.mTvCity = null;
    target.mIvVerify = null;
    target.mTvWallet = null;
    target.userTime = null;
    target.mTvLike = null;
    target.mTvLikeNum = null;
    target.mIvVip = null;
    target.tvAlbumNum = null;
    target.tvShare = null;
    target.tvRenzheng = null;
    target.tvWechatAccount = null;
    target.swipeRefreshLayout = null;
    target.scrollView = null;
    target.tvLikeMineNum = null;

    // Every listener captures the fragment, so each kept view has its listener removed before the
    // view is let go.
    viewUserinfoView.setOnClickListener(null);
    viewUserinfoView = null;
    viewSetView.setOnClickListener(null);
    viewSetView = null;
    viewLayoutWallet.setOnClickListener(null);
    viewLayoutWallet = null;
    viewFlMyAlbum.setOnClickListener(null);
    viewFlMyAlbum = null;
    viewHeimingdanView.setOnClickListener(null);
    viewHeimingdanView = null;
    viewContactKefu.setOnClickListener(null);
    viewContactKefu = null;
    viewLayoutFavorite.setOnClickListener(null);
    viewLayoutFavorite = null;
    viewVipView.setOnClickListener(null);
    viewVipView = null;
    // mHeadPhoto was already nulled above, but the same view still carries a listener, and that
    // listener is removed here.
    viewHeadPhoto.setOnClickListener(null);
    viewHeadPhoto = null;
    viewTousuView.setOnClickListener(null);
    viewTousuView = null;
    viewRlWechatAccount.setOnClickListener(null);
    viewRlWechatAccount = null;
    viewLayoutBroadcast.setOnClickListener(null);
    viewLayoutBroadcast = null;
    viewExtensionView.setOnClickListener(null);
    viewExtensionView = null;
    // Like the head photo, this view lost its fragment field above and only now loses its
    // listener.
    viewTvRenzheng.setOnClickListener(null);
    viewTvRenzheng = null;
    viewRlFeedback.setOnClickListener(null);
    viewRlFeedback = null;
    viewLlLikeMine.setOnClickListener(null);
    viewLlLikeMine = null;
  }
}
