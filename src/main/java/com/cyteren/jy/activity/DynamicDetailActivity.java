/*
 * Shows one plaza post (a dynamic, a program or an official broadcast) with its publisher, text,
 * photos or a muted looping video, likes and comments, and lets the viewer like, comment, sign up,
 * invite, report, switch comments on or off, or delete. onCreate reads the post id and type from
 * the intent and calls loadAppointment, whose weakly held callback marks whether the post is the
 * viewer's own, sizes the images and calls bindAppointment. bindAppointment stores publisherInfo,
 * appointmentInfo and plazaInfo and then runs the bind* methods, which all read those three
 * fields. Actions that change the post call setPlazaId, which fetches the post again and rebinds
 * it while keeping the ownership mark. Each request's Disposable is added to the inherited
 * compositeDisposable.
 */
package com.cyteren.jy.activity;

import io.reactivex.Observable;

import app.api.UserApi;

import utils.SpUtils;
import utils.ImageOptions;
import utils.DisplayUtils;
import app.util.ToastUtils2;
import utils.IdCardUtils;
import utils.TextFormatter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.adapter.AppointmentDiscussAdapter;
import com.cyteren.jy.adapter.AppoointmentGiveAdapter;
import com.cyteren.jy.bean.AppointmentInfo;
import com.cyteren.jy.bean.FavoriteBean;
import com.cyteren.jy.bean.LikeListBean;
import com.cyteren.jy.bean.PhotoInfo;
import com.cyteren.jy.bean.PlazaInfo;
import com.cyteren.jy.bean.PlazaPopupConfigBean;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.respond.GiveLikeBean;
import com.cyteren.jy.comment.CustomLinearLayoutManager;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.InputTextMsgDialog;
import com.cyteren.jy.widget.PersonalDetailPayDialog;
import com.cyteren.jy.widget.VerifyDialog;
import com.luck.picture.lib.tools.ScreenUtils;
import com.netease.nim.uikit.emoji.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import app.chat.NimHelper;


import com.bumptech.glide.request.target.SimpleTarget;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

import app.dialog2.RoundedCornersTransformation;
import app.dialog2.VisitorEmptyDialog;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.util.DateUtils;


import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.request.RequestOptions;

import com.cyteren.jy.activity.StatsReporter;

import user.UserManager;

import state.AppState;

import listener.ClickListener;
import listener.DialogCallback;

import xyz.doikki.videoplayer.player.VideoView;

public class DynamicDetailActivity extends BaseActivity {
    @BindView(R.id.iv_user_image)
    public ImageView ivImage;
    @BindView(R.id.txt_title_bar)
    public TextView txtTitle;
    @BindView(R.id.iv_photo1)
    public ImageView ivPhoto1;
    @BindView(R.id.iv_photo2)
    public ImageView ivPhoto2;
    @BindView(R.id.iv_photo3)
    public ImageView ivPhoto3;
    @BindView(R.id.iv_photo4)
    public ImageView ivPhoto4;
    @BindView(R.id.iv_photo5)
    public ImageView ivPhoto5;
    @BindView(R.id.iv_photo6)
    public ImageView ivPhoto6;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.ll_appointment_nodatas)
    public LinearLayout llAppointmentNodatas;
    @BindView(R.id.ll_appointment_list)
    public LinearLayout llAppointmentList;
    @BindView(R.id.iv_itemone_userIcon)
    public ImageView ivUserIcon;
    @BindView(R.id.tv_itemone_userName)
    public TextView tvUserName;
    @BindView(R.id.tv_itemone_time)
    public TextView tvPublishTime;
    @BindView(R.id.tv_itemTwo_introduce)
    public TextView tvIntroduce;
    @BindView(R.id.tv_itemThree_give)
    public TextView tvPraise;
    @BindView(R.id.iv_itemThree_give)
    public ImageView ivPraise;
    @BindView(R.id.tv_itemThree_discuss)
    public TextView tvComment;
    @BindView(R.id.iv_itemThree_discuss)
    public ImageView ivComment;
    @BindView(R.id.iv_itemone_tip)
    public ImageView ivItemoneTip;
    @BindView(R.id.partake_count)
    public TextView partakeCount;
    @BindView(R.id.iv_itemone_sex)
    public ImageView ivUserSex;
    @BindView(R.id.rl_itemfour_give)
    public RecyclerView rePraiselist;
    @BindView(R.id.rl_itemfive_discuss)
    public RecyclerView reCommentList;
    @BindView(R.id.iv_item_authority)
    public ImageView mIvAuthority;
    @BindView(R.id.tv_distance)
    public TextView mTvDistance;
    @BindView(R.id.tv_location)
    public TextView mTvLocation;
    @BindView(R.id.ll_comment_empty)
    public LinearLayout llCommentEmpty;
    @BindView(R.id.tv_comment_count)
    public TextView tvCommentCount;
    @BindView(R.id.iv_item_verify)
    public ImageView ivItemVerify;
    @BindView(R.id.iv_video)
    public ImageView mIvVideo;
    @BindView(R.id.tv_itemfour_more)
    public TextView tvItemfourMore;
    @BindView(R.id.tv_itemfour_tips)
    public TextView tvItemfourTips;
    @BindView(R.id.tv_item_verify)
    public TextView tvItemVerify;
    @BindView(R.id.iv_vip)
    public ImageView ivVip;
    @BindView(R.id.fl_photo1)
    public FrameLayout mFlPhoto;
    @BindView(R.id.tv_praise_count)
    public TextView tvPraiseCount;
    @BindView(R.id.rl_itemThree_give)
    public LinearLayout llPraise;
    @BindView(R.id.rl_itemThree_discuss)
    public LinearLayout llComment;
    @BindView(R.id.rl_itemfour)
    public LinearLayout llPraiselist;
    @BindView(R.id.rl_itemfive)
    public LinearLayout llCommentList;
    @BindView(R.id.ll_program)
    public LinearLayoutCompat llProgram;
    @BindView(R.id.tv_jiemu)
    public TextView tvJiemu;
    @BindView(R.id.icon_tv1)
    public TextView iconTv1;
    @BindView(R.id.icon_tv2)
    public TextView iconTv2;
    @BindView(R.id.icon_tv3)
    public TextView iconTv3;
    @BindView(R.id.baoming_view)
    public LinearLayout baomingView;
    @BindView(R.id.tv_play)
    public TextView mTvPlay;
    /**
     * Created on the first showMoreMenu call together with popupText and deleteText, then reused
     * for every later menu.
     */
    public PopupWindow popupWindow;
    public TextView popupText;
    public TextView deleteText;
    /**
     * Read from the intent extra "type"; 3 hides the menu tip and makes every fetchAppointment
     * call send 1 as its second argument, otherwise 0.
     */
    public int plazaType;
    /**
     * Starts as the intent's "plazaId" (0 if absent) and is replaced by setPlazaId before each
     * refetch.
     */
    public int plazaId;
    /**
     * At most one player lives in mFlPhoto; playVideo releases and removes the old one before
     * adding a new one, and onDestroy releases the last one.
     */
    public VideoView videoView;
    //计算图片大小
    public int screenWidth;
    /**
     * These sizes stay 0 until calculateImageSizes fills them; each group is filled only while its
     * guard field is still 0, so later refreshes keep the first values.
     */
    public int singleImageHeight;
    public int singleImageWidth;
    public int doubleImageHeight;
    public int doubleImageWidth;
    public int multiImageSize;
    public int mediaWidth;
    public int mediaHeight;
    public int photoGap;
    public int photoOffset;
    /**
     * Null until the first successful bind; click handlers return early on null because a click
     * can arrive before the fetch completes.
     */
    public PlazaInfo plazaInfo;
    public VerifyDialog verifyDialog;
    public InputTextMsgDialog inputDialog;
    /**
     * Taken from the fetched appointment in bindAppointment, so it is null until the first fetch
     * succeeds.
     */
    public UserInfo publisherInfo;//用户信息
    /**
     * Loaded from UserManager in onCreate and replaced in onActivityResult after a membership or
     * verification screen returns.
     */
    public UserInfo currentUser;//当前用户信息
    /**
     * Read from SpUtils under "uid" with 0 as the default; compared with publisher uids to decide
     * own-post behaviour.
     */
    public long myUid;
    /**
     * Its type is set by the fetch callbacks: 1 when the publisher uid equals the current user's
     * uid, 2 otherwise, and many handlers branch on it.
     */
    public AppointmentInfo appointmentInfo;
    public PersonalDetailPayDialog payDialog;
    /**
     * Rebuilt on every bindCommentList call; onActivityResult passes the refreshed currentUser to
     * whichever adapter is current.
     */
    public AppointmentDiscussAdapter commentAdapter;
    public VisitorEmptyDialog membershipDialog;
    /**
     * Set to true after a membership or verification result comes back OK, so that onBackPressed
     * reports RESULT_OK to the caller.
     */
    public boolean shouldSetResult = false;
    /**
     * Cached after the first successful fetch; while it stays null, each blocked comment attempt
     * fetches the config again.
     */
    public PlazaPopupConfigBean popupConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound first because the lines below already touch
        // ivItemoneTip.
        setContentView(R.layout.activity_dynamic_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Both extras default to 0 when missing, and the default post type then follows the
        // non-broadcast branches.
        plazaId = getIntent().getIntExtra("plazaId", 0);
        plazaType = getIntent().getIntExtra("type", 0);
        // Type 3 posts have no report or delete menu, so their tip icon is hidden before any data
        // arrives.
        if (plazaType == 3) {
            //官方广播
            ivItemoneTip.setVisibility(View.GONE);
        }
        myUid = SpUtils.getLong("uid", 0);
        currentUser = UserManager.getInstance().getUserInfo(myUid);
        // Fetches the post; the views stay as the layout defines them until the callback binds the
        // data or the empty state.
        loadAppointment();
    }

    /**
     * Dispatches every bound click by view id; several branches need data from a finished fetch
     * and return early while it is missing.
     */
    @OnClick({R.id.iv_user_image, R.id.rl_itemThree_give, R.id.rl_itemThree_discuss, R.id.tv_itemfour_tips, R.id.iv_itemone_userIcon, R.id.tv_play, R.id.iv_itemone_tip, R.id.ll_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_user_image:
                DynamicDetailActivity.this.onBackPressed();
                break;
            //头像，去详情
            case R.id.iv_itemone_userIcon:
                // Both objects come from bindAppointment, so taps on the avatar before the fetch
                // completes are ignored.
                if (publisherInfo == null || plazaInfo == null) {
                    return;
                }

                // Posts of type 3 have no user profile to open, so a toast is shown instead.
                if (plazaInfo.getType() == 3) { //广播，不能去用户详情
                    ToastUtils2.show(App.getInstance(), getResources().getString(R.string.this_is_official_broadcast));
                    return;
                }

                // Profiles open only when the publisher's gender differs from the viewer's; with
                // equal genders the toast depends on whether the post is the viewer's own.
                if (publisherInfo.getGender() == currentUser.getGender()) { //异性才可以浏览

                    if (publisherInfo.getUid() == myUid) {
                        String content = "这是自己发布的动态哟~";
                        // For the viewer's own post, the toast wording depends on the post type:
                        // type 1 gets the program wording, any other type the dynamic wording.
                        if (plazaInfo.getType() == 1) {
                            content = "这是自己发布的节目哟~";
                        }
                        ToastUtils2.showLong(App.getInstance(), content);
                    } else {
                        // The message depends on the viewer's gender: 1 gets one string resource
                        // and any other value gets the other.
                        if (currentUser.getGender() == 1) {
                            ToastUtils2.showLong(App.getInstance(), getResources().getString(R.string.sorry_to_see_other_ms_info));
                        } else {
                            ToastUtils2.showLong(App.getInstance(), getResources().getString(R.string.sorry_to_see_other_men_info));
                        }
                    }
                } else {
                    // The uid is cast to int for the profile screen; 7 is passed through unchanged
                    // as the last argument.
                    PersonalDetailsActivity.start(this, publisherInfo.getAvatar(), publisherInfo.getNickname(), (int) publisherInfo.getUid(), 7);
                }

                break;
            case R.id.ll_comment:
                onCommentClick();
                break;
            case R.id.rl_itemThree_discuss:
                onCommentClick();
                break;
            case R.id.rl_itemThree_give:
                giveLike();
                break;
            case R.id.tv_itemfour_tips:
                // Opens the full liker list from plazaInfo, not the list of at most seven shown
                // inline.
                Intent intent = new Intent(this, GiveListActivity.class);
                // The cast works only if getLikeList returns an ArrayList whose items are
                // Parcelable.
                intent.putParcelableArrayListExtra("give_list", (ArrayList<? extends Parcelable>) plazaInfo.getLikeList());
                startActivity(intent);
                break;
            case R.id.iv_itemone_tip://简单的举报或者删除操作
                showMoreMenu(view);
                break;
            case R.id.tv_play:
                // The invite button's visibility comes from getTaskGameSwitch in bindAppointment;
                // the publisher must be loaded before an invite can be sent.
                if (publisherInfo != null) {
                    inviteUser(publisherInfo.getUid());
                }
                break;
        }
    }

    /**
     * Sends a like toggle for the current post, then either refetches the post (own post) or
     * updates the like count and icon in place.
     */
    public final void giveLike() {
        if (publisherInfo != null) {
            // The tap is tracked before the plazaInfo check, so taps made before the data loads
            // are still recorded.
            StatsReporter.trackWithUid("点击点赞", 125, 0, publisherInfo.getUid());
        }
        if (plazaInfo == null) {
            return;
        }

        // Wrapping the id in just and flatMap defers buildLikeRequest, so the endpoint is chosen
        // from plazaInfo's like status at subscription time.
        Disposable disposable = Observable.<Integer>just(plazaInfo.getPlazaId())
                .flatMap(this::buildLikeRequest)
                .subscribe(new Consumer<ResultObject<GiveLikeBean>>() {
                    @Override
                    public void accept(ResultObject<GiveLikeBean> result) throws Exception {
                        if (result.getRet() == 0) {
                            // For the viewer's own post (type 1) the whole post is fetched again
                            // so the liker list updates; other posts only change the counter and
                            // icon.
                            if (appointmentInfo.getType() == 1) {
                                //刷新
                                setPlazaId(plazaInfo.getPlazaId());
                            } else {
                                GiveLikeBean likeBean = result.getData();
                                int count = likeBean.getLike_num();
                                // A count of 0 or less shows the placeholder word instead of a
                                // number, the same rule bindPraiseAndComment uses.
                                tvPraise.setText(count > 0 ? "" + count : "赞");

                                // Flips the local status between 1 and 0 without waiting for a
                                // refetch; for example 1 becomes 0 and the icon switches to the
                                // plain one.
                                int likeStatus = plazaInfo.getLikeStatus() == 1 ? 0 : 1;
                                plazaInfo.setLikeStatus(likeStatus);
                                if (plazaInfo.getLikeStatus() == 1) {
                                    ivPraise.setImageResource(R.mipmap.btn_dianzan_per);
                                } else {
                                    ivPraise.setImageResource(R.mipmap.btn_dianzan);
                                }
                            }
                        } else {
                            // A failed response with an empty message is dropped with no toast.
                            String msg = result.getMsg();
                            if (TextUtils.isEmpty(msg)) {
                                return;
                            }
                            ToastUtils2.show(App.getInstance(), msg);
                        }
                    }
                }, new ApiCallback("/p3/zeaha/euxl") {

                    @Override
                    public void onError(ForestException e) {
                        // The base handler runs first, then its message is shown to the user.
                        super.onError(e);
                        ToastUtils2.show(App.getInstance(), e.getMessage());
                    }
                });
        compositeDisposable.add(disposable);

    }

    /**
     * Chooses the endpoint from the current like status: status 1 calls giveLike, anything else
     * calls likePlazaPost; both get 1 as the second argument when the post type is 3, otherwise 0.
     */
    private Observable<ResultObject<GiveLikeBean>> buildLikeRequest(@NonNull Integer plazaId) throws Exception {
        return plazaInfo.getLikeStatus() == 1 ? UserApi.getInstance().giveLike(plazaId, appointmentInfo.getPlazaInfo().getType() == 3 ? 1 : 0) : UserApi.getInstance().likePlazaPost(plazaId, appointmentInfo.getPlazaInfo().getType() == 3 ? 1 : 0);
    }

    /**
     * Runs the comment gates in order: data loaded, comments open, same-gender program rule, male
     * non-VIP goes to the paywall, female unverified goes to verification, and only then the input
     * dialog.
     */
    public final void onCommentClick() {
        if (publisherInfo == null || plazaInfo == null) {
            return;
        }

        // A comment status of 0 means the publisher has closed comments; bindPraiseAndComment also
        // disables the comment row in that case.
        if (plazaInfo.getCommentStatus() == 0) {
            ToastUtils2.show(this, "此动态已关闭评论");
            return;
        }

        // Tracked only after the comments-open check, so taps on a closed post are not counted.
        StatsReporter.trackWithUid("点击评论", 126, 0, publisherInfo.getUid());

        // This blocks only posts by someone else (type 2) with post type 1 whose publisher has the
        // viewer's gender.
        if (appointmentInfo.getType() == 2
                && plazaInfo.getType() == 1 // 广播
                && publisherInfo.getGender() == currentUser.getGender()) {
            //判断性别
            if (currentUser.getGender() == 0) {
                ToastUtils2.showLong(App.getInstance(), getResources().getString(R.string.cannot_comment_other_man));
            } else {
                ToastUtils2.showLong(App.getInstance(), getResources().getString(R.string.cannot_comment_other_woman));
            }
            return;
        }

        // Gender 0 with isVip 0 routes to the membership dialog, loading its texts first when they
        // are not yet cached.
        if (currentUser.getGender() == 0 && currentUser.getIsVip() == 0) {
            //用户为男，且不是VIP会员,无法评论
            loadPopupConfigAndShow();
            return;
        }

        // Gender 1 with any verify status other than 2 gets the verification dialog, created once
        // and shown again on later taps.
        if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() != 2) {
            if (verifyDialog == null) {
                verifyDialog = new VerifyDialog(this, 9);
            }
            verifyDialog.show();
            return;
        }
        showCommentInput();
    }

    /**
     * Shows the comment dialog, creating it and its send listener only once; later calls show the
     * same dialog with the same listener.
     */
    public final void showCommentInput() {
        if (inputDialog != null) {
            inputDialog.show();
            return;
        }
        //创建评论弹框
        inputDialog = new InputTextMsgDialog(this, R.style.dialog_center);
        inputDialog.show();

        // The listener is attached after the first show and keeps working for every later show of
        // the same dialog.
        inputDialog.setOnSendListener(new InputTextMsgDialog.OnSendListener() {
            /**
             * 发送评论
             */
            @Override
            public void onSend(String content) {
                // Returns without sending when the text fails the check; hasIllegalText receives
                // the failure message to show.
                if (TextFormatter.hasIllegalText(DynamicDetailActivity.this, content, "发布失败，评论含有违规信息！")) {
                    return;
                }

                Map<String, String> body = new HashMap<>();
                body.put("content", content);
                // Sends 0 as the third argument, and 1 as the last when the post type is 3,
                // otherwise 0.
                Disposable disposable = UserApi.getInstance().sendPlazaComment(plazaInfo.getPlazaId(), content, 0, appointmentInfo.getPlazaInfo().getType() == 3 ? 1 : 0).subscribe(new Consumer<ResultObject>() {
                    @Override
                    public void accept(ResultObject result) throws Exception {
                        // On success the post is fetched again so the comment list and counts come
                        // from the server.
                        if (result.getRet() == 0) {
                            //刷新
                            setPlazaId(plazaInfo.getPlazaId());
                        } else {
                            String msg = result.getMsg();
                            if (TextUtils.isEmpty(msg)) {
                                return;
                            }
                            ToastUtils2.show(App.getInstance(), msg);
                        }
                    }
                }, new ApiCallback("/p3/zeaha/rottlsj") {

                    @Override
                    public void onError(ForestException e) {
                        super.onError(e);
                        ToastUtils2.show(App.getInstance(), e.getMessage());
                    }
                });

                compositeDisposable.add(disposable);
                // The dialog closes as soon as the request is subscribed, before the server
                // answers.
                inputDialog.dismiss();
            }
        });
    }

    /**
     * Shows a progress indicator, then sends a followUser request with the uid as a string and 0;
     * both the result and error paths dismiss the progress.
     */
    public final void inviteUser(long followedUid) {
        showProgress("");
        Disposable disposable = UserApi.getInstance().followUser(String.valueOf(followedUid), 0)
                .subscribe(this::onInviteResult, new ApiCallback("/p3/jamx-iatlm/uspujl") {
                    @Override
                    public void onError(ForestException e) {
                        // Because this override does not call super, only this code runs: it
                        // dismisses progress and shows a fallback text when the error message is
                        // empty.
                        dismissProgress();
                        String msg = e.getMessage();
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(msg) ? "邀请失败，请重试" : msg);
                    }
                });

        compositeDisposable.add(disposable);
    }

    private void onInviteResult(FavoriteBean bean) throws Exception {
        dismissProgress();
        if (bean.todo_publish != 1) {
            ToastUtils2.show(this, "邀请成功");
        }
    }

    /**
     * Ensures the paywall dialog shows even when its texts cannot be loaded: a cached config is
     * used directly, and a failed fetch still shows the dialog with the default texts.
     */
    public final void loadPopupConfigAndShow() {
        if (popupConfig != null) {
            showPayDialog();
            return;
        }
        Disposable disposable = UserApi.getInstance().fetchPlazaPopupConfig().subscribe(this::handlePopupConfig, new ApiCallback("/p3/zeaha/ilj-zozqz-roscui") {
            @Override
            public void onError(ForestException e) {
                showPayDialog();
            }
        });
        compositeDisposable.add(disposable);
    }

    /**
     * Caches the fetched config so later blocked comment taps skip the fetch.
     */
    private void handlePopupConfig(PlazaPopupConfigBean bean) throws Exception {
        popupConfig = bean;
        showPayDialog();
    }

    /**
     * Binds a fetched appointment, or shows the deleted-post state when it is null (a failed first
     * fetch or a null result).
     */
    public final void bindAppointment(AppointmentInfo appointment) {
        if (appointment == null) {
            // The null case switches the title to the deleted-post string and swaps the content
            // list for the no-data layout.
            txtTitle.setText(getResources().getString(R.string.broadcast_detail_delete));
            llAppointmentNodatas.setVisibility(View.VISIBLE);
            llAppointmentList.setVisibility(View.GONE);
            return;
        }
        llAppointmentNodatas.setVisibility(View.GONE);
        llAppointmentList.setVisibility(View.VISIBLE);
        // These three fields must be set before the bind* calls below, since every one of them
        // reads them.
        publisherInfo = appointment.getUserInfo();
        appointmentInfo = appointment;
        plazaInfo = appointment.getPlazaInfo();

        // The invite button is shown only when getTaskGameSwitch returns 1.
        mTvPlay.setVisibility(appointment.getTaskGameSwitch() == 1 ? View.VISIBLE : View.GONE);
        // Post type sets the title: 1 gets the broadcast-detail title, 3 also shows the authority
        // badge and hides the distance, and 2 or any other value gets the dynamic title.
        switch (plazaInfo.getType()) {
            case 1:
                txtTitle.setText(getResources().getString(R.string.broadcast_detail));
                break;
            case 3:
                mIvAuthority.setVisibility(View.VISIBLE);
                mTvDistance.setVisibility(View.GONE);
                txtTitle.setText(getResources().getString(R.string.broadcast));
                break;
            case 2:
            default:
                txtTitle.setText(getResources().getString(R.string.dynamic_detail));
                break;
        }
        bindUserInfo();
        bindProgramInfo();
        bindContentAndImages();
        bindPraiseAndComment();
        // The inline liker list appears only on the viewer's own post (type 1) that has at least
        // one like.
        if (appointmentInfo.getType() == 1 && plazaInfo.getLikeList() != null && plazaInfo.getLikeList().size() > 0) {
            llPraiselist.setVisibility(View.VISIBLE);
            bindLikeList();
        } else {
            llPraiselist.setVisibility(View.GONE);
        }
        // Comments are listed unless the appointment type is 3; the header counts the comments
        // actually returned, e.g. 4 comments give the count 4 in parentheses.
        if (appointmentInfo.getType() != 3 && plazaInfo.getCommentList() != null && plazaInfo.getCommentList().size() > 0) {
            tvCommentCount.setText("全部评论（" + plazaInfo.getCommentList().size() + "）");
            llCommentEmpty.setVisibility(View.GONE);
            reCommentList.setVisibility(View.VISIBLE);
            bindCommentList();
        } else {
            tvCommentCount.setText("全部评论（0）");
            llCommentEmpty.setVisibility(View.VISIBLE);
            reCommentList.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the publisher header: gender, VIP and badge icons, location with distance, name,
     * publish time and a round-cornered avatar.
     */
    public final void bindUserInfo() {
        // Type 3 posts show no gender icon, and their VIP and badge icons are skipped as well.
        if (appointmentInfo.getPlazaInfo().getType() == 3) {
            ivUserSex.setVisibility(View.GONE);
        } else {
            int resId = publisherInfo.getGender() == 0 ? R.mipmap.icon_man : R.mipmap.icon_woman;
            ivUserSex.setImageResource(resId);
            if (publisherInfo.getIsVip() == 1) {
                ivVip.setVisibility(View.VISIBLE);
                ivVip.setImageResource(R.mipmap.icon_diadema);
            }
            //女人信息
            if (publisherInfo.getGender() == 1) {
                if (publisherInfo.getGoddessStatus() == 1) {
                    ivItemVerify.setVisibility(View.VISIBLE);
                    tvItemVerify.setVisibility(View.GONE);
                    ivItemVerify.setImageResource(R.mipmap.ic_goddess_certification_badge);
                    tvItemVerify.setText("女神");
                    tvItemVerify.setTextColor(ContextCompat.getColor(this, R.color.color_C24DE1));
                } else if (publisherInfo.getVerifyStatus() != 0) {
                    ivItemVerify.setImageResource(R.mipmap.ic_face_certification_badge);
                    tvItemVerify.setText("真人");
                    tvItemVerify.setTextColor(ContextCompat.getColor(this, R.color.color_F8447C));
                    ivItemVerify.setVisibility(View.VISIBLE);
                    tvItemVerify.setVisibility(View.GONE);
                }
            }
        }
        // Builds "city·distance"; for example "A" and "3km" give "A·3km". Distance is left out on
        // the viewer's own post and on type 3 posts, and an empty city with a distance gives
        // "·3km".
        String text = "";
        if (!TextUtils.isEmpty(plazaInfo.getMeetCityName())) {
            text = plazaInfo.getMeetCityName();
        }
        if (!TextUtils.isEmpty(publisherInfo.getDistance()) && publisherInfo.getUid() != myUid && plazaInfo.getType() != 3) {
            text += "·" + publisherInfo.getDistance();
        }
        mTvLocation.setText(text);
        String userName = IdCardUtils.formatName(publisherInfo.getNickname());
        tvUserName.setText(userName);
        // createTime is in seconds; it is multiplied by 1000 as a long so large timestamps do not
        // overflow int.
        tvPublishTime.setText(DateUtils.format(plazaInfo.getCreateTime() * 1000L));
        // The default-avatar options are applied before the 5-pixel rounded-corner transform.
        Glide.with(this)
                .load(publisherInfo.getAvatar())
                .apply(ImageOptions.defaultAvatar())
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(5)))
                .into(ivUserIcon);
    }

    /**
     * Shows the program block (topic, time, target, head count, sign-up button) only for type 1
     * posts and hides it for all others.
     */
    public final void bindProgramInfo() {
        if (appointmentInfo.getPlazaInfo().getType() == 1) {
            llProgram.setVisibility(View.VISIBLE);
            baomingView.setVisibility(View.VISIBLE);
            tvJiemu.setText("#" + appointmentInfo.getPlazaInfo().getTypeName());
            // The date text is followed directly by the time name with no separator.
            iconTv1.setText("时间：" + DateUtils.timestampToChineseDate(appointmentInfo.getPlazaInfo().getMeetDate()) + appointmentInfo.getPlazaInfo().getMeetTimeName());
            iconTv2.setText("期望对象：" + appointmentInfo.getPlazaInfo().getAtypeName());
            iconTv3.setText("邀约人数：" + appointmentInfo.getPlazaInfo().getMeetNum() + "人");
            // The button text reflects isApply: 1 shows the already-joined label.
            if (appointmentInfo.getPlazaInfo().getIsApply() == 1) {
                partakeCount.setText("已参加");
            } else {
                partakeCount.setText("参加活动");
            }
            // The listener is replaced on every rebind, so it always reads the current
            // appointmentInfo.
            baomingView.setOnClickListener(new ClickListener(this) {
                @Override
                public void onViewClick(View v) {
                    // Guards against a second sign-up using the local isApply flag, which the
                    // success branch sets without a refetch.
                    if (appointmentInfo.getPlazaInfo().getIsApply() == 1) {
                        ToastUtils2.show(DynamicDetailActivity.this, "已经报名过了");
                    } else {
                        // Sends fetchPlazaInfo with the post id; a ret of 0 is taken as a
                        // successful sign-up.
                        Observable.just(appointmentInfo.getPlazaInfo().getPlazaId())
                                .flatMap((id) -> UserApi.getInstance().fetchPlazaInfo(id))
                                .subscribe(new Consumer<ResultObject>() {
                                    @Override
                                    public void accept(ResultObject result) throws Exception {
                                        if (result.getRet() == 0) {
                                            //刷新
                                            appointmentInfo.getPlazaInfo().setIsApply(1);
                                            partakeCount.setText("已参加");
                                        } else {
                                            String msg = result.getMsg();
                                            if (TextUtils.isEmpty(msg)) {
                                                return;
                                            }
                                            ToastUtils2.show(App.getInstance(), msg);
                                        }
                                    }
                                }, new ApiCallback("/p3/zeaha/euxl") {

                                    @Override
                                    public void onError(ForestException e) {
                                        // Unlike other handlers this one does not call super; it
                                        // prints the stack trace and shows the message.
                                        e.printStackTrace();
                                        ToastUtils2.show(App.getInstance(), e.getMessage());
                                    }
                                });
                    }
                }
            });
        } else {
            llProgram.setVisibility(View.GONE);
            baomingView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the text only when it is non-empty, and hands images and video to bindPhotos only when
     * the image list has at least one entry.
     */
    public final void bindContentAndImages() {
        if (TextUtils.isEmpty(plazaInfo.getContent())) {
            tvIntroduce.setVisibility(View.GONE);
        } else {
            tvIntroduce.setVisibility(View.VISIBLE);
            tvIntroduce.setText(plazaInfo.getContent());
        }
        // bindPhotos is the only caller of playVideo, so a post with a video but an empty image
        // list shows neither.
        if (plazaInfo.getImgList() != null && plazaInfo.getImgList().size() > 0) {
            bindPhotos(plazaInfo.getImgList(), plazaInfo.getVideo());
        }
    }

    /**
     * Sets the like icon and count and the comment row from plazaInfo; it is also called after
     * switching comments on or off.
     */
    public final void bindPraiseAndComment() {
        if (plazaInfo.getLikeStatus() == 1) {
            ivPraise.setImageResource(R.mipmap.btn_dianzan_per);
        } else {
            ivPraise.setImageResource(R.mipmap.btn_dianzan);
        }
        int count = plazaInfo.getLikeNum();
        tvPraise.setText(count > 0 ? "" + count : "赞");
        // Comment status 0 shows the closed text and icon and disables the whole comment row, so
        // it takes no taps.
        if (plazaInfo.getCommentStatus() == 0) {
            tvComment.setText(R.string.comments_close);
            ivComment.setImageResource(R.mipmap.btn_pinglun_close);
            llComment.setEnabled(false);
        } else {
            int commentCount = plazaInfo.getCommentNum();
            tvComment.setText("" + commentCount);
            // isComment 1 picks the highlighted comment icon; the number beside it is always
            // commentNum.
            if (plazaInfo.getIsComment() == 1) {
                ivComment.setImageResource(R.mipmap.btn_pinglun_num);
            } else {
                ivComment.setImageResource(R.mipmap.btn_pinglun);
            }
            llComment.setEnabled(true);
        }
    }

    /**
     * Shows up to seven likers in a horizontal list; with more than seven, the tips and more views
     * appear, and tapping the tips opens the full list.
     */
    public final void bindLikeList() {
        List<LikeListBean> list = new ArrayList<>();
        // With 10 likes the loop copies indexes 0 to 6; with 7 or fewer the whole list is copied
        // and the extra views are hidden.
        if (plazaInfo.getLikeList().size() > 7) {
            for (int i = 0; i < 7; i++) {
                list.add(plazaInfo.getLikeList().get(i));
            }
            tvItemfourTips.setVisibility(View.VISIBLE);
            tvItemfourMore.setVisibility(View.VISIBLE);
        } else {
            list.addAll(plazaInfo.getLikeList());
            tvItemfourTips.setVisibility(View.GONE);
            tvItemfourMore.setVisibility(View.GONE);
        }
        // Both the header count and the adapter use the trimmed list size, which is never above 7.
        tvPraiseCount.setText("全部点赞（" + list.size() + "）");
        BaseQuickAdapter<LikeListBean, BaseViewHolder> adapter = new AppoointmentGiveAdapter(this, R.layout.item_appoinment_user_ic, list, list.size());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        rePraiselist.setLayoutManager(linearLayoutManager);
        rePraiselist.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (publisherInfo == null || plazaInfo == null) {
                    return;
                }
                // On the viewer's own post, visitor mode blocks profile browsing and shows the
                // membership dialog instead.
                if (appointmentInfo.getType() == 1 && AppState.visitorMode) {
                    showMembershipDialog();
                    return;
                }
                // Compares the liker's gender with the publisher's; only likers of the other
                // gender open a profile.
                if (plazaInfo.getLikeList().get(position).getGender() == publisherInfo.getGender()) {
                    //异性才可以浏览
                    //判断性别
                    if (publisherInfo.getGender() == 1) {
                        ToastUtils2.showLong(App.getInstance(), getResources().getString(R.string.sorry_to_see_other_ms_info));
                    } else {
                        ToastUtils2.showLong(App.getInstance(), getResources().getString(R.string.sorry_to_see_other_men_info));
                    }
                } else {
                    // The adapter data is a prefix of the like list, so the same position indexes
                    // both lists.
                    LikeListBean liker = (LikeListBean) adapter.getData().get(position);
                    PersonalDetailsActivity.start(DynamicDetailActivity.this, liker.getAvatar(), liker.getNickname(), liker.getUid(), 7);
                }
            }
        });
    }

    /**
     * The first fetch uses AppointmentRefreshCallback, which marks ownership and sizes images; on
     * error it binds null so the deleted-post state is shown.
     */
    public final void loadAppointment() {
        Disposable disposable = UserApi.getInstance().fetchAppointment(plazaId, plazaType == 3 ? 1 : 0).subscribe(new AppointmentRefreshCallback(this), new ApiCallback("/p3/zeaha/vljaue") {
            @Override
            public void onError(ForestException e) {
                bindAppointment(null);
                ToastUtils2.show(DynamicDetailActivity.this, e.getMessage());
            }
        });
        compositeDisposable.add(disposable);
    }

    /**
     * Later fetches use AppointmentInfoCallback, which keeps the existing ownership type; errors
     * only show a toast and leave the current data on screen.
     */
    public final void refreshAppointment() {
        Disposable disposable = UserApi.getInstance().fetchAppointment(plazaId, plazaType == 3 ? 1 : 0).subscribe(new AppointmentInfoCallback(this), new ApiCallback("/p3/zeaha/vljaue") {
            @Override
            public void onError(ForestException e) {
                ToastUtils2.show(DynamicDetailActivity.this, e.getMessage());
            }
        });
        compositeDisposable.add(disposable);
    }

    /**
     * Stores the id and fetches again; callers pass the current post's id, so this reloads the
     * same post.
     */
    public final void setPlazaId(int plazaId) {
        this.plazaId = plazaId;
        refreshAppointment();
    }

    /**
     * Builds a new comment adapter each time, passing the shared compositeDisposable, the intent
     * type, the current user and the post type; its confirm callback fetches the post again.
     */
    public final void bindCommentList() {
        commentAdapter = new AppointmentDiscussAdapter(this, R.layout.item_appoinment_discuss, plazaInfo.getCommentList(), plazaInfo.getPlazaId(), compositeDisposable, plazaType, currentUser, plazaInfo.getType());
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setScrollEnabled(true);
        reCommentList.setLayoutManager(layoutManager);
        reCommentList.setAdapter(commentAdapter);
        commentAdapter.setOnConfirmListener(new AppointmentDiscussAdapter.OnConfirmListener() {
            @Override
            public void confirm() {
                setPlazaId(plazaInfo.getPlazaId());
            }
        });
    }

    /**
     * Shows the post media: a video starts playing in the first frame when a URL is given, and
     * each image URL fills the photo view with the same index.
     */
    public final void bindPhotos(List<String> picList, String videoUrl) {
        ImageView ivList[] = {ivPhoto1, ivPhoto2, ivPhoto3, ivPhoto4, ivPhoto5, ivPhoto6};
        if (!TextUtils.isEmpty(videoUrl)) {
            playVideo(videoUrl);
            mIvVideo.setVisibility(View.VISIBLE);
        } else {
            mIvVideo.setVisibility(View.GONE);
        }
        // A single image with no video is shown large through loadPhoto instead of the grid
        // sizing.
        if (TextUtils.isEmpty(videoUrl) && picList.size() == 1) {//只有一张图片，当视频显示
            loadPhoto(picList.get(0), mFlPhoto, ivList[0]);
        } else {
            for (int i = 0; i < picList.size(); i++) {
                String url = picList.get(i);
                ImageView imageView = ivList[i];
                // Sizing, the tags used by previewPhotos and the click handler are applied before
                // the load starts.
                imageView = layoutPhotoView(imageView, i, picList, videoUrl);
                // The URL is stored in the view's tag before loading, as the original comment says
                // for multi-row list layouts.
                imageView.setTag(R.id.iv_item_photo, url);//解决。在列表中加载多行布局图片的方法
                if (imageView.getTag(R.id.iv_item_photo) != null && url == imageView.getTag(R.id.iv_item_photo)) {
                    // Glide is called only while the activity is not dead, since loading into a
                    // dead activity's context fails.
                    if (!NimHelper.isActivityDead(this)) {
                        Glide.with(this).load(url).apply(RequestOptions.placeholderOf(R.mipmap.icon_jzsb)).into(imageView);
                    }
                }
            }
        }
    }

    /**
     * Loads one image into the first slot as a bitmap and resizes its frame only when the bitmap
     * arrives, then sets a tap to open a one-item preview.
     */
    public final void loadPhoto(String url, FrameLayout frameLayout, ImageView imageView) {
        imageView.setTag(R.id.iv_item_photo, url);//解决。在列表中加载多行布局图片的方法
        // Clears any previous bitmap so an old image does not show while the new one loads.
        imageView.setImageBitmap(null);
        if (!NimHelper.isActivityDead(this)) {
            if (imageView.getTag(R.id.iv_item_photo) != null && url == imageView.getTag(R.id.iv_item_photo)) {
                Glide.with(this).asBitmap().load(url).transform(new RoundedCornersTransformation(5))
                        .apply(RequestOptions.placeholderOf(R.mipmap.icon_jzsb)).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
                                frameLayout.setVisibility(View.VISIBLE);
                                imageView.setVisibility(View.VISIBLE);
                                // Uses the same 0.553 and 0.71 ratios as the single-image sizes;
                                // with screenWidth 990 the frame becomes 547 by 702 pixels.
                                layoutParams.width = (int) (screenWidth * 0.553);
                                layoutParams.height = (int) (screenWidth * 0.71);
                                frameLayout.setLayoutParams(layoutParams);
                                imageView.setImageBitmap(resource);
                            }
                        });
            }
        }
        imageView.setOnClickListener(v -> {
            previewSinglePhoto(url, v);
        });
    }

    /**
     * Sizes one grid slot by image count (one, two, or three or more) and tags it with its index
     * and the full URL list for previewPhotos.
     */
    public final ImageView layoutPhotoView(ImageView imageView, int position, List<String> picList, String videoUrl) {
        RelativeLayout.LayoutParams layoutParams;
        // Slot 0 sizes its enclosing frame, which also holds the video player, instead of the
        // image view itself.
        if (position == 0) {
            layoutParams = (RelativeLayout.LayoutParams) mFlPhoto.getLayoutParams();
            mFlPhoto.setVisibility(View.VISIBLE);
        } else {
            layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        }
        // One image uses the single size, two use the double size, and three or more use the
        // square multi-image size.
        switch (picList.size()) {
            case 1:
                layoutParams.width = singleImageWidth;
                layoutParams.height = singleImageHeight;
                break;
            case 2:
                layoutParams.width = doubleImageWidth;
                layoutParams.height = doubleImageHeight;
                break;
            default:
                layoutParams.width = multiImageSize;
                layoutParams.height = multiImageSize;
        }
        if (position == 0) {
            mFlPhoto.setLayoutParams(layoutParams);
        } else {
            imageView.setLayoutParams(layoutParams);
        }
        imageView.setVisibility(View.VISIBLE);
        // The plain tag holds the index and the keyed tag holds the list; previewPhotos reads both
        // from the tapped view.
        imageView.setTag(position);
        imageView.setTag(R.id.ll_image1, picList);
        imageView.setOnClickListener(v -> {
            previewPhotos(videoUrl, v);
        });
        return imageView;
    }

    /**
     * Builds the preview list from the tapped view's tags and opens it at the tapped index; any
     * exception leaves the screen as it is.
     */
    private void previewPhotos(String videoUrl, View imageView) {
        List<String> picList = (List<String>) imageView.getTag(R.id.ll_image1);
        try {
            ArrayList<PhotoInfo> previewList = new ArrayList<>();
            for (String imageUrl : picList) {
                PhotoInfo info = new PhotoInfo();
                // When the post has a video, every entry uses the video URL with file type "video"
                // instead of its image URL.
                if (!TextUtils.isEmpty(videoUrl)) {
                    info.setUrl(videoUrl);
                    info.setFileType("video");
                } else {
                    info.setUrl(imageUrl);
                }
                previewList.add(info);
            }
            AlbumPreviewActivity.start(this, previewList, (int) imageView.getTag());

        } catch (Exception e) {

        }
    }

    /**
     * Opens a preview with only the given image at index 0; any exception is ignored.
     */
    private void previewSinglePhoto(String imageUrl, View imageView) {
        try {
            ArrayList<PhotoInfo> previewList = new ArrayList<>();
            PhotoInfo info = new PhotoInfo();
            info.setUrl(imageUrl);
            previewList.add(info);
            AlbumPreviewActivity.start(this, previewList, 0);
        } catch (Exception e) {

        }
    }

    /**
     * Replaces any existing player with a new muted, looping one on a transparent background, adds
     * it to the first photo frame and starts playback.
     */
    public void playVideo(String videoUrl) {
        if (videoView != null) {
            videoView.release();
            mFlPhoto.removeView(videoView);
        }
        videoView = new VideoView(this);
        videoView.setMute(true);
        //循环播放
        videoView.setLooping(true);
        videoView.setPlayerBackgroundColor(Color.TRANSPARENT);
        // The scale type value 5 is passed through as given.
        videoView.setScreenScaleType(5);
        videoView.setUrl(videoUrl);
        mFlPhoto.addView(videoView);
        videoView.start();
    }

    /**
     * Shows the tip menu below the tip icon: owners get delete and a comments on/off toggle,
     * everyone else gets report; the text and listeners are reset on every show.
     */
    public final void showMoreMenu(View tip) {
        if (popupWindow == null) {
            View contentView = LinearLayout.inflate(this, R.layout.ppw_item_text_two, null);
            popupWindow = new PopupWindow(contentView);
            popupWindow.setWidth(DisplayUtils.dp2px(75));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            // A background drawable is set so the outside-touch and focus settings above take
            // effect on the popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupText = contentView.findViewById(R.id.tv_ppw_text);
            deleteText = contentView.findViewById(R.id.tv_ppw_delete);
        }
        // Ownership is appointment type 1; its delete label says program for post type 1 and
        // dynamic otherwise.
        if (appointmentInfo != null && appointmentInfo.getType() == 1) {
            String delete = appointmentInfo.getPlazaInfo().getType() == 1 ? "删除节目" : "删除动态";
            deleteText.setText(delete);
            deleteText.setVisibility(View.VISIBLE);
            // The toggle label offers the opposite of the current state: status 0 offers allow,
            // any other value offers disallow.
            if (plazaInfo.getCommentStatus() == 0) {
                popupText.setText(R.string.allow_commenting);
            } else {
                popupText.setText(R.string.no_commenting);
            }
        } else {
            deleteText.setVisibility(View.GONE);
            popupText.setText(R.string.anonymous_reporting);
        }
        // Shifts the popup 50dp to the left of the tip so it stays inside the screen edge.
        popupWindow.showAsDropDown(tip, -ScreenUtils.dip2px(this, 50), 0);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the outside touch; the popup's outside-touchable setting
                // still handles dismissal.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    //点击外部关闭
                    return true;
                }
                return false;
            }
        });

        popupText.setOnClickListener(new ClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                popupWindow.dismiss();
                //判断用户身份,自己的动态可开关评论
                if (appointmentInfo.getUserInfo().getUid() == currentUser.getUid()) {
                    // Disabled while the request runs to stop repeated toggles; both the result
                    // and error paths enable it again.
                    popupText.setEnabled(false);
                    // Sends the opposite of the current status: 0 sends 1 and any other value
                    // sends 0.
                    Disposable disposable = UserApi.getInstance().sendPlazaType(plazaInfo.getPlazaId(), appointmentInfo.getPlazaInfo().getCommentStatus() == 0 ? 1 : 0).subscribe(new Consumer<ResultObject>() {
                        @Override
                        public void accept(ResultObject result) throws Exception {
                            if (result.getRet() == 0) {
                                // The toast reads the status before it is flipped, so status 0
                                // shows the comments-opened message.
                                ToastUtils2.show(App.getInstance(), plazaInfo.getCommentStatus() == 0 ? getResources().getString(R.string.has_open_comments) : getResources().getString(R.string.has_close_comments));
                                plazaInfo.setCommentStatus(plazaInfo.getCommentStatus() == 0 ? 1 : 0);
                                // Rebinding updates the comment row's text, icon and enabled state
                                // to the new status.
                                bindPraiseAndComment();
                            } else {
                                ToastUtils2.show(App.getInstance(), result.getMsg());
                            }
                            popupText.setEnabled(true);
                        }
                    }, new ApiCallback("/p3/zeaha/rottlsj-mlj") {

                        @Override
                        public void onError(ForestException e) {
                            super.onError(e);
                            ToastUtils2.show(App.getInstance(), e.getMessage());
                            popupText.setEnabled(true);
                        }
                    });
                    compositeDisposable.add(disposable);
                } else {
                    Intent intent = new Intent(DynamicDetailActivity.this, PersonalDetailReportActivity.class);
                    // The report screen takes the publisher uid cast to int and the post id.
                    intent.putExtra("uid", (int) publisherInfo.getUid());
                    intent.putExtra("plazaId", plazaInfo.getPlazaId());
                    startActivity(intent);
                }
            }
        });

        deleteText.setOnClickListener(new ClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                popupWindow.dismiss();
                // Deletes by the post id stored in appointmentInfo; the success path toasts, sets
                // result code 3 and leaves the screen.
                Disposable disposable = UserApi.getInstance().deletePlaza(appointmentInfo.getPlazaInfo().getPlazaId())
                        .subscribe(new Consumer<ResultObject>() {
                            @Override
                            public void accept(ResultObject object) throws Exception {
                                ToastUtils2.show(App.getInstance(), appointmentInfo.getPlazaInfo().getType() == 1 ? "删除节目成功" : "删除动态成功");
                                setResult(3);
                                onBackPressed();
                            }
                        }, new ApiCallback("/p3/zeaha/vle") {
                            @Override
                            public void onError(ForestException e) {
                                super.onError(e);
                                ToastUtils2.show(App.getInstance(), e.getMessage());
                            }
                        });
                compositeDisposable.add(disposable);
            }
        });
    }

    /**
     * Creates the visitor dialog once with a fixed message and shows the same instance later.
     */
    public void showMembershipDialog() {
        if (membershipDialog == null) {
            membershipDialog = new VisitorEmptyDialog(this, "你的游客体验期已过期\n成为会员立即恢复所有权限");
        }
        membershipDialog.show();
    }

    /**
     * Tracks the popup, fills the paywall dialog with config texts when a config with a desc is
     * cached (defaults otherwise), and opens the member center on confirm.
     */
    public void showPayDialog() {
        StatsReporter.trackWithCode("约会广播评论弹窗", 6351);
        if (payDialog == null) {
            payDialog = new PersonalDetailPayDialog(this);
        }
        String desc = "开通会员后才可以发布评论";
        String btnText = "开通会员，解锁更多权益";
        String icon = "会员无限制评论他人动态喔！";
        // All three default texts are replaced together when desc is present, even if a single
        // config field is null.
        if (popupConfig != null && popupConfig.getDesc() != null) {
            PlazaPopupConfigBean.DescBean descBean = popupConfig.getDesc();
            desc = descBean.getDynamicCommentMan();
            btnText = descBean.getDynamicCommentVipButton();
            icon = descBean.getDynamicCommentVip();
        }

        // The publisher avatar is shown alongside the texts; the listener is attached again on
        // every show.
        payDialog.showWithOptionalHint(publisherInfo.getAvatar(), desc, btnText, icon);
        payDialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm(int eventCode) {
                Intent intent = new Intent(DynamicDetailActivity.this, MemberCenterActivity.class);
                StatsReporter.trackWithCode("约会广播评论弹窗-去开通", 6352);
                intent.putExtra("eventCode", 9);
                intent.putExtra("buidCode", appointmentInfo.getUserInfo().getUid());
                // Request code 108 is matched in onActivityResult so a successful purchase
                // refreshes currentUser.
                DynamicDetailActivity.this.startActivityForResult(intent, 108);
            }

            @Override
            public void cancel() {
                StatsReporter.trackWithCode("约会广播评论弹窗-取消", 6353);
            }
        });
        payDialog.show();
    }

    /**
     * Computes the pixel sizes used for the photo grid from the screen width minus 15dp on each
     * side.
     */
    public final void calculateImageSizes(int size) {
        // Recomputed on every call, unlike the guarded sizes below; for example, a 1080px screen
        // with 15dp equal to 45px gives 990.
        screenWidth = DisplayUtils.getScreenWidth() - ScreenUtil.dip2px(15) * 2;
        if (singleImageHeight == 0) {
            // With screenWidth 990 this gives a height of 702 and a width of 547 (the casts
            // truncate).
            singleImageHeight = (int) (screenWidth * 0.71);
            singleImageWidth = (int) (screenWidth * 0.553);
        }
        if (doubleImageHeight == 0) {
            // Two equal squares: with 5dp=15px and 48dp=144px, (990 - 30 - 144) / 2 = 408.
            doubleImageHeight = (screenWidth - DisplayUtils.dp2px(5) * 2 - DisplayUtils.dp2px(48)) / 2;
            doubleImageWidth = (screenWidth - DisplayUtils.dp2px(5) * 2 - DisplayUtils.dp2px(48)) / 2;
        }
        if (mediaWidth == 0) {
            mediaWidth = (int) (screenWidth * 0.868);
            mediaHeight = (int) (screenWidth * 0.658);
            photoGap = screenWidth - mediaHeight - DisplayUtils.dp2px(5);
            photoOffset = (mediaWidth - DisplayUtils.dp2px(5)) / 2;
        }
        if (multiImageSize == 0) {
            // Three squares from the same space: (990 - 30 - 144) / 3 = 272 pixels each.
            multiImageSize = (screenWidth - DisplayUtils.dp2px(5) * 2 - DisplayUtils.dp2px(48)) / 3;
        }
    }

    /**
     * Handles the first fetch through a weak reference so a pending request does not keep a closed
     * activity alive; it marks ownership, sizes images and always binds, including a null result.
     */
    public static class AppointmentRefreshCallback implements Consumer<AppointmentInfo> {

        public WeakReference<DynamicDetailActivity> activityRef;

        public AppointmentRefreshCallback(DynamicDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(AppointmentInfo appointmentInfo) {

            // Returns silently once the activity has been garbage collected.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            DynamicDetailActivity activity = activityRef.get();
            if (appointmentInfo != null) {
                // Ownership is decided here: type 1 when the publisher uid equals the current
                // user's uid, otherwise 2.
                appointmentInfo.setType(appointmentInfo.getUserInfo().getUid() == activity.currentUser.getUid() ? 1 : 2);
                PlazaInfo plazaInfo = appointmentInfo.getPlazaInfo();
                if (plazaInfo != null) {
                    // 图片
                    List<String> images = plazaInfo.getImgList();
                    // Sizes are computed only when there are images, before bindAppointment lays
                    // out the photo views.
                    if (images != null && images.size() > 0) {
                        int size = appointmentInfo.getPlazaInfo().getImgList().size();
                        activity.calculateImageSizes(size);
                    }
                }
            }
            activity.bindAppointment(appointmentInfo);
        }
    }

    /**
     * Handles refetches: it copies the ownership type from the already bound appointment, which
     * must exist, and binds only non-null results.
     */
    public static class AppointmentInfoCallback implements Consumer<AppointmentInfo> {

        public WeakReference<DynamicDetailActivity> activityRef;

        public AppointmentInfoCallback(DynamicDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(AppointmentInfo appointmentInfo) throws Exception {

            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            DynamicDetailActivity activity = activityRef.get();
            if (appointmentInfo != null) {
                // Copying the old type keeps the own-post branches stable across refreshes without
                // comparing uids again.
                appointmentInfo.setType(activity.appointmentInfo.getType());
                activity.bindAppointment(appointmentInfo);
            }
        }
    }

    /**
     * After a membership (108) or verification (373) screen returns RESULT_OK (-1), reloads
     * currentUser, passes it to the comment adapter and marks that the caller should get
     * RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            if (requestCode == 373 || requestCode == 108) {
                shouldSetResult = true;
                if (data != null) {
                    // The returned user is taken from the "data" extra; when it or the intent is
                    // missing, the user is read again from UserManager by myUid.
                    currentUser = data.getParcelableExtra("data");
                    if (currentUser == null) {//异常处理
                        currentUser = UserManager.getInstance().getUserInfo(myUid);
                    }
                } else {
                    //异常
                    currentUser = UserManager.getInstance().getUserInfo(myUid);
                }
                if (commentAdapter != null) {
                    //更新用户身份
                    commentAdapter.updateCurrentUser(currentUser);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK only after the user's status changed on this screen; otherwise the
        // result stays as already set.
        if (shouldSetResult) {
            setResult(-1);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The player is released before super.onDestroy so its playback stops with the screen.
        if (videoView != null) {
            videoView.release();
        }
        super.onDestroy();
    }
}
