package com.cyteren.jy.activity;

import channel.ChannelReader;

import app.api.ImageEngineProvider;
import app.api.ImageListCallback;
import app.api.OssUploader;
import app.api.UserApi;

import util.ApkInstaller;
import utils.DisplayUtils;
import utils.FeatureToggle;
import utils.ImageOptions;
import utils.IdCardUtils;
import utils.SpUtils;
import app.util.ToastUtils2;
import utils.UrlUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.juyuan.MemorandumActivity;
import com.cyteren.jy.adapter.AlbumAdapter;
import com.cyteren.jy.adapter.AppraiseAdapter;
import com.cyteren.jy.adapter.ViewPageAdapter;
import com.cyteren.jy.audio.exception.AppException;
import com.cyteren.jy.bean.AddBalckList;
import com.cyteren.jy.bean.CheckPopupsBean;
import com.cyteren.jy.bean.FavoriteBean;
import com.cyteren.jy.bean.HomeInfo;
import com.cyteren.jy.bean.LookInfo;
import com.cyteren.jy.bean.OSSImageBean;
import com.cyteren.jy.bean.PhotoInfo;
import com.cyteren.jy.bean.RequestOrder;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.UploadFileType;
import com.cyteren.jy.bean.UserCenter;
import com.cyteren.jy.bean.UserCollectBean;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.respond.CheckPopupBean;
import com.cyteren.jy.bean.respond.DetailBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.fragment.CityFragment;
import com.cyteren.jy.fragment.PersonalDynamicFragment;
import com.cyteren.jy.fragment.PersonalInfoFragment;
import com.cyteren.jy.message.chat.activity.ChatMessageActivity;
import com.cyteren.jy.widget.AppraiseDialog;
import com.cyteren.jy.widget.DisplayAccountDialog;
import com.cyteren.jy.widget.FemaleStatusDialog;
import com.cyteren.jy.widget.MainDialog;
import com.cyteren.jy.widget.MoreDialog;
import com.cyteren.jy.widget.PayDialog;
import com.cyteren.jy.widget.PayVideoDialog;
import com.cyteren.jy.widget.PersonalDetailPayDialog;
import com.cyteren.jy.widget.PersonalPhotoGridDecoration;
import com.cyteren.jy.widget.VerifyDialog;
import com.cyteren.jy.widget.ViewPagerFixed;
import com.cyteren.jy.widget.juyuan.LabelItemView;
import com.cyteren.jy.widget.juyuan.ShapeIndicatorView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.emoji.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import app.audio.AudioPlayer;
import app.audio.PlaybackListener;
import app.dialog2.BlurBackgroundDialog;
import app.dialog2.LoadingDialog;
import app.dialog2.ProgressDialog;
import app.dialog2.ShareDialog;
import app.dialog2.UploadSuccessDialog;
import app.login.PictureStyleProvider;

import io.reactivex.Observable;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.RequestBuilder;

import listener.AppBarStateListener;
import app.util.ClickFilter;
import listener.DialogCallback;

import app.util.DateUtils;

import event.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.subjects.PublishSubject;

import user.UserManager;

import analytics.Analytics;

import pay.PayEvents;

import helper.ActivityUtils;

import app.util.ClipboardHelper;


public class PersonalDetailsActivity extends BaseActivity {

    /**
     * Header widgets such as this one are found by createHeaderView inside the inflated header
     * layout, not bound by ButterKnife, so they stay null until initViews has added that header.
     */
    public FrameLayout soundPlayLayout;
    public DisplayAccountDialog accountDialog;
    /**
     * Pixel top margin given to mIvPlay in initViews: three quarters of the screen width plus
     * 60dp. showPlayGuide copies it onto the guide's button so the highlight sits over the real
     * play button; zero means initViews did not compute it.
     */
    public int playButtonTopMargin;
    public AppraiseAdapter appraiseAdapter;
    /**
     * Avatar URL being shown. initData fills it from the url extra, and bindDetailViews only takes
     * the server avatar while it is still empty, so a URL passed by the caller keeps priority and
     * the avatar is not loaded twice.
     */
    public String headPhotoUrl;
    /**
     * Sent back with startCode through RxBus in onBackPressed. initData sets it for startCode 115,
     * and the blacklist callbacks set it true after adding and false after removing.
     */
    public boolean blacklistFlag;
    public int oneDipHeight;
    public ImageView verifyBadge;
    public TextView likeNumText;
    public ImageView vipBadge;
    /**
     * Analytics entrance read from the eventCode extra, with -4 mapped to 1. trackEventWithMap
     * attaches it to every event and reportStayTime picks its stay event by it (1, 2 or 3).
     */
    public int entrance;
    public AlbumAdapter albumAdapter;
    public PayVideoDialog payVideoDialog;
    public LoadingDialog loadingDialog;
    public PayDialog payDialog;
    public int topHeight;
    public MainDialog photoRequestDialog;
    /**
     * Voice length from userInfo.getVoiceDuration(); formatted into soundTimeText when bound and
     * written back when playback completes, replacing the position onSeek showed.
     */
    public int soundTime1;
    public TextView distanceText;
    public UploadSuccessDialog uploadSuccessDialog;
    public ImageView favoriteIcon;
    public MainDialog blacklistDialog;
    public ImageView soundPlayIcon;
    /**
     * The four label rows below are filled in bindDetailViews: bag (meet city, profession,
     * income), heart (marriage fields), person (age, height, weight, constellation) and user id.
     */
    @BindView(R.id.li_infoBag)
    public LabelItemView liInfoBag;
    @BindView(R.id.li_infoHeart)
    public LabelItemView liInfoHeart;
    @BindView(R.id.li_infoPerson)
    public LabelItemView liInfoPerson;
    @BindView(R.id.li_user_id)
    public LabelItemView liUserId;
    @BindView(R.id.appBarLayout)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.fl_top)
    public FrameLayout mFlTop;
    @BindView(R.id.iv_account)
    public ImageView mIvAccount;
    @BindView(R.id.iv_avatar)
    public RoundedImageView mIvAvatar;
    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.iv_more)
    public ImageView mIvMore;
    @BindView(R.id.iv_play)
    public ImageView mIvPlay;
    @BindView(R.id.iv_share)
    public ImageView mIvShare;
    @BindView(R.id.layout_album_mask)
    public LinearLayout mLayoutAlbumMask;
    @BindView(R.id.layout_black)
    public TextView mLayoutBlack;
    @BindView(R.id.layout_content)
    public View mLayoutContent;
    @BindView(R.id.layout_limit)
    public View mLayoutLimit;
    @BindView(R.id.layout_navi)
    public View mLayoutNavi;
    @BindView(R.id.ll_account)
    public LinearLayout mLlAccount;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    @BindView(R.id.ll_viewPagerContent)
    public LinearLayout mLlViewPagerContent;
    @BindView(R.id.radioGroup)
    public RadioGroup mRadioGroup;
    @BindView(R.id.rb_dynamic)
    public RadioButton mRbDynamic;
    @BindView(R.id.rb_info)
    public RadioButton mRbInfo;
    /**
     * Horizontal album strip set up in initViews with albumAdapter; updateAlbumView shows it with
     * or without the paid mask, or hides it when there are no photos.
     */
    @BindView(2131363031)
    public RecyclerView mRecycler;
    @BindView(R.id.rl_appraise)
    public View mRlAppraise;
    @BindView(R.id.rv_appraise)
    public RecyclerView mRvAppraise;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.tv_account)
    public TextView mTvAccount;
    @BindView(R.id.tv_album)
    public TextView mTvAlbum;
    @BindView(R.id.tv_album_tip)
    public TextView mTvAlbumTip;
    @BindView(R.id.bt_apply_view)
    public Button mTvApplyView;
    @BindView(R.id.tv_appraise)
    public TextView mTvAppraise;
    @BindView(R.id.tv_impress)
    public TextView mTvImpress;
    @BindView(R.id.tv_limit_tip)
    public TextView mTvLimitTip;
    @BindView(R.id.tv_no_photo)
    public TextView mTvNoPhoto;
    @BindView(R.id.bt_pay_album)
    public Button mTvPayAlbum;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.viewPager)
    public ViewPagerFixed mViewPager;
    public FrameLayout videoLayout;
    public LinearLayout likeLayout;
    /**
     * Launch origin from the startCode extra, -1 when absent. 115 presets blacklistFlag, 116 adds
     * the system-like-message analytics in the unlock dialogs, and both -1 and 116 skip the RxBus
     * post in onBackPressed.
     */
    public int startCode;
    /**
     * Latest detail response, replaced wholesale by DetailCallback on every load. Many methods
     * dereference it and its userInfo without a null check, so they are meant to run only after
     * the first load has set it.
     */
    public DetailBean detailBean;
    public PersonalDetailPayDialog membershipDialog;
    public TextView locationText;
    public ImageView videoBgImage;
    /**
     * The viewer. Its gender, isVip, verifyStatus and account fields decide nearly every branch
     * here; it is reloaded from UserManager after verification, membership and photo-preview
     * results, and replaced by userCenterReceiver.
     */
    public UserInfo currentUser;
    public ProgressDialog uploadProgressDialog;
    public TextView professionText;
    public AppraiseDialog appraiseDialog;
    /**
     * Creation time in milliseconds; reportStayTime turns the difference to now into whole
     * seconds.
     */
    public long enterTime;
    @BindView(R.id.shapeIndicatorView)
    public ShapeIndicatorView shapeIndicatorView;
    @BindView(R.id.tablayout)
    public TabLayout tablayout;
    @BindView(R.id.tv_photo_num)
    public TextView tvPhotoNum;
    public int dynamicCount;
    public TextView loginLabelText;
    public ShareDialog shareDialog;
    public VerifyDialog verifyDialog;
    /**
     * Unlike entrance, this keeps the raw extra (even -4) and is sent unchanged with every
     * getUserDetail request, including reloads started with other event codes.
     */
    public int initialEventCode;
    public PersonalDetailPayDialog contactPayDialog;
    public Snackbar snackbar;
    public TextView soundTimeText;
    public BlurBackgroundDialog vipDialog;
    public View onlineStatusView;
    /**
     * Holds every Rx subscription the screen starts. It is created in initViews, so nothing may
     * subscribe before that, and disposing it in onDestroy drops responses that arrive after the
     * screen is gone.
     */
    public CompositeDisposable requestExecutor;
    public MoreDialog moreDialog;
    public PersonalDetailPayDialog unlockDialog;
    public PersonalInfoFragment personalInfoFragment;
    public FemaleStatusDialog femaleStatusDialog;
    public PersonalDetailPayDialog unlockPayDialog;
    /**
     * Created once and reused; showUnlockPay overwrites its type and title before showing the
     * dialog whose buttons call into it.
     */
    public UnlockOptions unlockOptions;
    public ImageView headPhotoView;
    /**
     * Receives one Bundle per favorite tap from toggleFavorite; initData subscribes to it through
     * a 500ms throttleWithTimeout, so only the last tap of a quick burst reaches
     * handleFavoriteToggle.
     */
    public PublishSubject<Bundle> favoriteSubject;
    public String voiceUrl;
    public TextView nickNameText;
    public TextView ageText;
    public PersonalDynamicFragment dynamicFragment;
    /**
     * Starts as 100dp in pixels but initViews replaces it with the screen width when that is
     * positive, and the header height, the toolbar fade threshold in initListeners and the video
     * guide height all read it afterwards.
     */
    public int dp100 = DisplayUtils.dp2px(100f);
    /**
     * Set in onCreate when FeatureToggle is off; initData consults it before showing mLlAccount to
     * gender 0 viewers.
     */
    public boolean accountHidden = false;
    /**
     * initData posts this with a one-second delay when the mIsAppraise extra is true, so the
     * screen opens the appraise flow by itself. onDestroy removes it from mLlContent so it cannot
     * fire after teardown.
     */
    public Runnable appraiseClickRunnable = new Runnable() {
        @Override
        public void run() {
            TextView textView = PersonalDetailsActivity.this.mTvAppraise;
            if (textView != null) {
                textView.callOnClick();
            }
        }
    };
    /**
     * Album taps. Both events are logged first; the preview only opens when payment, user and
     * detail data are all present. It starts with request code 50, whose OK result reloads the
     * detail with code 82 to refresh the album.
     */
    public final AlbumAdapter.OnPhotoClickListener photoClickListener = new AlbumAdapter.OnPhotoClickListener() {
        @Override
        public void onPhotoClick(ArrayList<PhotoInfo> photos, int index) {
            // Photos of type 1 log an additional event before the generic album-view event.
            if (photos.get(index).getType() == 1) {
                trackEventWithCode("个人详情-红包照片", 3008);
            }
            trackEventWithCode("个人详情-点击查看相册照片", 3004);
            if (detailBean == null || detailBean.getPaymentInfo() == null || detailBean.getUserInfo() == null) {
                return;
            }

            DetailBean.PaymentInfoBean payment = detailBean.getPaymentInfo();
            UserInfo userInfo = detailBean.getUserInfo();
            AlbumPreviewActivity.startPaidView(PersonalDetailsActivity.this, 50, photos, (int) userInfo.getUid(), index,
                    payment.getPhoto().getCoinFee(), userInfo.getUid(), userInfo.getAvatar());
        }

        @Override
        public void onPhotosChanged(List<PhotoInfo> photos) {

        }
    };
    /**
     * Error side shared by every loadDetail call. It closes the loading dialog that loadDetail
     * prepared and toasts the server message, or a fixed fallback when the message is empty.
     */
    public ApiCallback viewUserCallback = new ApiCallback(this, "/p3/wotl/vljaue") {
        @Override
        public void onError(ForestException error) {
            error.printStackTrace();
            dismissProgressDialog();
            String message = error.getMessage();
            ToastUtils2.show(App.getInstance(),
                    TextUtils.isEmpty(message) ? "无法查看用户详情" : message);
        }
    };
    /**
     * Registered in initData for the .UserCenter action. Each broadcast replaces currentUser with
     * the parcel's user, so later VIP and verify checks see the new values.
     */
    public BroadcastReceiver userCenterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UserCenter userCenter = (UserCenter) intent.getParcelableExtra("userCenter");
            currentUser = userCenter.getUserInfo();
        }
    };
    /**
     * Buttons of the social-account dialog: report opens the report screen for this uid, send
     * posts the viewer's own account through sendSocialCard.
     */
    public DisplayAccountDialog.Listener accountDialogListener = new DisplayAccountDialog.Listener() {
        @Override
        public void onReport() {
            Intent intent = new Intent(PersonalDetailsActivity.this, PersonalDetailReportActivity.class);
            intent.putExtra("uid", (int) detailBean.getUserInfo().getUid());
            startActivity(intent);
        }

        @Override
        public void onSend(String account) {
            sendSocialCardFor(PersonalDetailsActivity.this, account);
        }
    };
    /**
     * Buttons of the daily view-limit dialog. Confirm opens the member center with request code
     * 52; cancel finishes the screen when no free views remain, so a non-member is sent back once
     * the limit is used up.
     */
    public DialogCallback lookCountListener = new DialogCallback() {
        @Override
        public void onConfirm(int code) {
            Intent intent = new Intent(PersonalDetailsActivity.this, MemberCenterActivity.class);
            intent.putExtra("eventCode", 7);
            if (detailBean != null) {
                intent.putExtra("buidCode", detailBean.getUserInfo().getUid());
            }
            startActivityForResult(intent, 52);
            trackEventWithCode("个人详情-查看次数弹窗-开通会员", 6263);
        }

        @Override
        public void cancel() {
            trackEventWithCode("个人详情-查看次数弹窗-取消", 6262);
            if (detailBean != null) {
                LookInfo lookInfo = detailBean.getLookInfo();
                // A useDetailCount of 0 or below means today's free profile views are used up;
                // with views left, cancel only closes the dialog.
                if (lookInfo != null && lookInfo.getUseDetailCount() <= 0) {
                    finish();
                }
            }
        }
    };

    /**
     * Carries the unlock kind (65 private chat, 66 social account, 67 paid album) and the title
     * chosen in showUnlockPay, and turns the pay dialog's buttons into member-center, coin-payment
     * or verification actions, each logging the event that matches the kind.
     */
    public class UnlockOptions {
        public int type;
        public String title;

        public UnlockOptions() {
        }

        public void setTitle(String text) {
            title = text;
        }

        /**
         * Request code 49; an OK result reloads the detail with code 83 so the new membership is
         * picked up.
         */
        public void openMemberCenter() {
            Intent intent = new Intent(PersonalDetailsActivity.this, MemberCenterActivity.class);
            intent.putExtra("eventCode", 7);
            intent.putExtra("rechargeCode", type);
            if (detailBean != null) {
                intent.putExtra("buidCode", detailBean.getUserInfo().getUid());
            }
            startActivityForResult(intent, 49);
            switch (type) {
                case 65:
                    trackEventWithCode("个人详情-解锁私聊弹窗-会员免费私聊", 6204);
                    break;
                case 66:
                    trackEventWithCode("个人详情-社交账号-会员免费查看", 6244);
                    break;
                case 67:
                    trackEventWithCode("个人详情-付费相册弹窗-会员免费查看", 6224);
                    break;
            }
        }

        public void setType(int i) {
            type = i;
        }

        /**
         * Album unlocks (67) create orders of type 3 and every other kind type 5, the same type
         * numbers fetchPaidContent later sends when the payment succeeds.
         */
        public void payUnlock() {
            int payType;
            if (type == 67) {
                payType = 3;
            } else {
                payType = 5;
            }
            showPayDialogFor(type, payType, title);
            switch (type) {
                case 65:
                    trackEventWithCode("个人详情-解锁私聊弹窗-付费查看", 6203);
                    break;
                case 66:
                    trackEventWithCode("个人详情-社交账号-付费查看", 6243);
                    break;
                case 67:
                    trackEventWithCode("个人详情-付费相册弹窗-付费查看", 6223);
                    break;
            }
        }

        /**
         * Request code 51; an OK result refreshes currentUser and reloads the detail with code 84.
         */
        public void openVerify() {
            Intent intent1 = new Intent(PersonalDetailsActivity.this, VerifyActivity.class);
            intent1.putExtra("eventCode", 6);
            startActivityForResult(intent1, 51);
        }
    }

    /**
     * Forwards to startPage with isAppraise false.
     */
    public static void startWithoutAppraise(
        Context context,
        String imageUrl,
        String name,
        int uid,
        int eventCode,
        int startCode
    ) {
        startPage(context, imageUrl, name, uid, eventCode, false, startCode);
    }

    /**
     * Keeps only tabs with a positive count, e.g. counts 3, 0 and 1 leave two tabs. When none are
     * left, both the header and the list of the appraise section are hidden instead of showing an
     * empty strip.
     */
    public void showCommentTabs(DetailBean bean) {
        if (bean == null) {
            return;
        }

        List<DetailBean.CommentTab> commentTab = bean.getCommentTab();
        List<DetailBean.CommentTab> tabs = new ArrayList<>();
        if (commentTab != null && !commentTab.isEmpty()) {
            for (DetailBean.CommentTab tab : commentTab) {
                if (tab.getNum() > 0) {
                    tabs.add(tab);
                }
            }
        }
        if (tabs.isEmpty()) {
            mRlAppraise.setVisibility(View.GONE);
            mRvAppraise.setVisibility(View.GONE);
        } else {
            mRlAppraise.setVisibility(View.VISIBLE);
            mRvAppraise.setVisibility(View.VISIBLE);
            appraiseAdapter.setNewData(tabs);
        }
    }

    /**
     * count is the daily free limit and i the views left today. With views left, only the confirm
     * button shows; with none, cancel appears and leads through lookCountListener to finishing the
     * screen. The dialog is built once and is not cancelable by back or outside touch.
     */
    public final void showViewCountDialog(int count, int i) {
        if (vipDialog == null) {
            vipDialog = new BlurBackgroundDialog(this);
            vipDialog.setListener(lookCountListener);
            vipDialog.setConfirmText("成为会员");
            vipDialog.setCancelable(false);
        }
        trackEventWithCode("个人详情-查看次数弹窗", 6261);

        if (i > 0) {
            SpannableString title1 = new SpannableString("你今天免费的查看次数还剩" + i + "次，非会员用户每天只能免费查看" + count + "位女士");
            // The fixed prefix is 12 characters, so for i = 3 the span covers index 12 to 13, only
            // the number; flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
            title1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_CEAA61)), 12, String.valueOf(i).length() + 12, 18);
            vipDialog.showTitle(title1);
            vipDialog.setCancelVisible(false);
        } else  {
            vipDialog.setCancelVisible(true);
            vipDialog.showTitle("你今天免费的查看次数已用完非会员用户每天只能免费查看" + count + "位女士");
        }
        // The title is updated even when the dialog is already up; only the second show() is
        // skipped.
        if (vipDialog.isShowing()) {
            return;
        }
        vipDialog.show();
    }

    public final void showVideoUnlock() {
        if (detailBean == null) {
            return;
        }
        // videoUseShowStatus 1 means the video is already unlocked, so the viewer goes straight to
        // the player.
        boolean status = detailBean.getLookInfo().getVideoUseShowStatus() == 1;
        if (status) {
            AlbumPreviewActivity.startWithUrl(this, detailBean.getVideo().getVideoUrl());
            return;
        }
        if (payVideoDialog == null) {
            payVideoDialog = new PayVideoDialog(this);
            DetailBean.PaymentInfoBean.ContactBean videoUnlock = detailBean.getPaymentInfo().getGoddessVideo();
            // The pay dialog is built on first use with this detail's video fee and avatar, and
            // later taps reuse it as it is.
            payVideoDialog.setData(detailBean.getUserInfo().getAvatar(), videoUnlock.getCoinFee(), view -> showVideoPayDialog(videoUnlock, view));
        }
        payVideoDialog.show();
    }

    /**
     * payDialog is shared with showPayDialogFor, which installs onPayDismissed; clearing the
     * dismiss listener here keeps closing a video payment from starting a contact or album unlock
     * fetch.
     */
    private void showVideoPayDialog(DetailBean.PaymentInfoBean.ContactBean videoInfo, View v) {
        if (payDialog == null) {
            payDialog = new PayDialog(this, requestExecutor);
        }
        RequestOrder order = new RequestOrder();
        order.setType(videoInfo.getType());
        order.setTitle("认证视频查看");
        order.setBuid((int) detailBean.getUserInfo().getUid());
        order.setAmount(videoInfo.getCoinFee());
        payDialog.setOrder(order, this::onVideoPaid);
        payDialog.setOnDismissListener(null);
        payDialog.show();
    }

    /**
     * Sets the local flag so the next video tap opens the player directly, without waiting for a
     * reload.
     */
    private void onVideoPaid(int status, int payStatus, String message) {
        if (payStatus == PayEvents.successCode) {
            detailBean.getLookInfo().setVideoUseShowStatus(1);
            AlbumPreviewActivity.startWithUrl(this, detailBean.getVideo().getVideoUrl());
        }
    }

    /**
     * Order callback installed by showPayDialogFor; payType is the 65/66/67 kind captured there,
     * and status is compared with PayEvents.successCode. On success it requests the paid content
     * with type 5 for chat and account or 3 for the album, passing the trade number.
     */
    private void handlePayResult(int payType, int type, int status, String tradeNo) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("result", status);
        // Payment-result events are logged only for gender 0 viewers, under a different event for
        // VIPs.
        if (currentUser.getGender() == 0) {
            if (currentUser.getIsVip() == 0) {
                trackVipEvent("detail_pay_view_single_pay_result", map);
                trackEventWithMap("个人详情-引导全部付费弹窗-支付结果", 80407, map);
            } else {
                trackVipEvent("detail_vip_pay_view_pay_result", map);
                trackEventWithMap("个人详情-引导全部付费弹窗-支付结果-会员超次数", 80411, map);
            }
        }
        if (status == PayEvents.successCode) {
            switch (payType) {
                case 65:
                    trackEvent(currentUser.getIsNew() == 1 ? "new_male_detail_private_pay_success"
                            : "male_detail_private_pay_success");
                    trackEventWithCode("个人详情-解锁私聊弹窗-支付成功", 6210);
                    fetchPaidContent(detailBean.getUserInfo().getUid(), 5, tradeNo, payType);
                    break;
                case 66:
                    trackEvent(currentUser.getIsNew() == 1 ? "new_male_detail_account_pay_success"
                            : "male_detail_account_pay_success");
                    trackEventWithCode("个人详情-社交账号-付费查看-支付成功", 6250);
                    fetchPaidContent(detailBean.getUserInfo().getUid(), 5, tradeNo, payType);
                    break;
                case 67:
                    trackEvent(currentUser.getIsNew() == 1 ? "new_male_detail_album_pay_success"
                            : "male_detail_album_pay_success");
                    trackEventWithCode("个人详情-付费相册弹窗-付费查看-支付成功", 6230);
                    fetchPaidContent(detailBean.getUserInfo().getUid(), 3, tradeNo, payType);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Removes the video guide overlay and, when the detail's taskGameSwitch is 1, chains into the
     * one-time play guide.
     */
    private void dismissVideoGuide(View view, View v) {
        mFlContent.removeView(view);
        if (detailBean == null || detailBean.getTaskGameSwitch() != 1) {
            return;
        }
        showPlayGuide();
    }

    /**
     * isPopup 1 means the server wants the viewer to bind a phone first; otherwise the
     * private-chat unlock check runs. The loading dialog opened by loadCheckPopup is closed either
     * way.
     */
    private void onCheckPopupResult(CheckPopupBean result1) throws Exception {
        if (result1.getIsPopup() == 1) {
            showBindPhoneDialog();
        } else {
            checkContactUnlock(65);
        }
        dismissProgressDialog();
    }

    /**
     * A failed popup check does not block chat; it falls back to the normal private-chat unlock.
     */
    private void onCheckPopupError(Throwable error) throws Exception {
        checkContactUnlock(65);
        dismissProgressDialog();
    }

    /**
     * Runs after an appraisal is submitted: refreshes the viewer and reloads with code 87, which
     * redraws only the comment tabs.
     */
    private void reloadUserInfo() {
        currentUser = UserManager.getInstance().getUser(SpUtils.getLong("uid", 0L));
        loadDetail((int) detailBean.getUserInfo().getUid(), 87);
    }

    /**
     * Shows the blurred avatar first when one exists, with the real avatar passed as the second
     * image.
     */
    private void onAvatarClick(View view) {
        if (detailBean != null && detailBean.getUserInfo() != null) {
            trackEventWithCode("个人详情-查看头像", 3405);
            UserInfo userInfo = detailBean.getUserInfo();
            AlbumPreviewActivity.previewSingleUrl(this,
                    TextUtils.isEmpty(userInfo.getBlurAvatar()) ? userInfo.getAvatar() : userInfo.getBlurAvatar(),
                    userInfo.getAvatar());
            return;
        }
        ToastUtils2.show(App.getInstance(), "获取用户详情失败，无法操作");
    }

    /**
     * With tabLayoutMode 1 this header button toggles the favorite using its own tag. Otherwise it
     * forwards to mLlAccount, whose click handler toggles the favorite in that mode.
     */
    private void onFemaleLikeClick(View view) {
        if (CityFragment.tabLayoutMode == 1) {
            Analytics.logEvent("用户详情-女-喜欢按键", 3500);
            Analytics.onEvent(this, "detail_female_like_click");
            toggleFavorite(view.getTag());
        } else {
            mLlAccount.callOnClick();
        }
    }

    /**
     * Same extras as startPage, but started for a result with the caller's request code.
     */
    public static void startForResult(Activity activity, String imageUrl, String name, int uid,
                                      int eventCode, boolean isAppraise, int startCode, int requestCode) {
        Intent intent = new Intent(activity, PersonalDetailsActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("eventCode", eventCode);
        intent.putExtra("mIsAppraise", isAppraise);
        intent.putExtra("startCode", startCode);
        intent.putExtra("url", imageUrl);
        intent.putExtra("name", name);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * When the pay dialog closes and PayEvents.lastOrder still holds a trade number, the paid
     * content for that order is fetched (type 3 for the album, 5 otherwise). Clearing the trade
     * number afterwards keeps a later dismissal from fetching the same order again.
     */
    private void onPayDismissed(int pay, DialogInterface dialog) {
        if (PayEvents.lastOrder != null && !TextUtils.isEmpty(PayEvents.lastOrder.getTradeNo())) {
            if (pay == 67) {
                fetchPaidContent((int) detailBean.getUserInfo().getUid(), 3, PayEvents.lastOrder.getTradeNo(), pay);
            } else {
                fetchPaidContent((int) detailBean.getUserInfo().getUid(), 5, PayEvents.lastOrder.getTradeNo(), pay);
            }
            PayEvents.lastOrder.setTradeNo(null);
        }
    }

    /**
     * All start helpers end here or in startForResult; initData reads these same extras by name.
     */
    public static void startPage(Context context, String imageUrl, String name, int uid,
                                 int eventCode, boolean isAppraise, int startCode) {
        Intent intent = new Intent(context, PersonalDetailsActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("eventCode", eventCode);
        intent.putExtra("mIsAppraise", isAppraise);
        intent.putExtra("startCode", startCode);
        intent.putExtra("url", imageUrl);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    private void onInviteResult(FavoriteBean result) throws Exception {
        dismissProgressDialog();

        if (result.todo_publish != 1) {
            ToastUtils2.show(this, "邀请成功");
        }
    }

    public void showFemaleStatusDialog() {
        if (detailBean == null) {
            return;
        }
        // Avatar, nickname and goddess status are set only when the dialog is first created; later
        // calls show it unchanged.
        if (femaleStatusDialog == null) {
            femaleStatusDialog = new FemaleStatusDialog(this);

            UserInfo userInfo = detailBean.getUserInfo();
            femaleStatusDialog.setData(userInfo.getAvatar(), userInfo.getNickname(), userInfo.getGoddessStatus());
        }
        femaleStatusDialog.show();
    }

    /**
     * Opens the chat session for this user's IM account, passing the popup result as JSON in
     * chattimes. The reload with code 84 only refreshes detailBean in the background.
     */
    public final void openChat(CheckPopupsBean event) {
        Intent intent = new Intent(this, ChatMessageActivity.class);
        intent.putExtra("sessionId", detailBean.getYunInfo().getAccid());
        intent.putExtra("name", detailBean.getYunInfo().getName());
        intent.putExtra("uid", (int) detailBean.getUserInfo().getUid());
        intent.putExtra("vipstatus", detailBean.getUserInfo().getIsVip());
        intent.putExtra("chattimes", JSON.toJSONString(event));
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        loadDetail(getIntent().getIntExtra("uid", 0), 84);
        startActivity(intent);
    }

    /**
     * 喜欢/取消喜欢请求
     */
    public final void handleFavoriteToggle(final Bundle favorite) {
        // status is the favorite state before the toggle: 1 sends a remove request, any other
        // value an add. FavoriteCallback receives the same status and flips the local state only
        // when the request succeeds.
        int uid = favorite.getInt("uid");
        int status = favorite.getInt("status");
        Observable<FavoriteBean> call;
        String apiTag;

        if (status == 1) {
            call = UserApi.getInstance().removeFavorite(uid);
            apiTag = "/p3/qmld/capodujl-vle";
        } else {
            call = UserApi.getInstance().addFavorite(uid);
            apiTag = "/p3/qmld/capodujl";
        }

        // On error the fallback text depends on whether the request was a remove or an add.
        Disposable subscribe = call.subscribe(
                new FavoriteCallback(this, status),
                new ApiCallback(apiTag) {
                    @Override
                    public void onError(ForestException error) {
                        String message = error.getMessage();
                        ToastUtils2.show(App.getInstance(),
                                TextUtils.isEmpty(message) ? (status == 1 ? "取消喜欢失败" : "添加喜欢失败")
                                        : message);
                    }
                });
        requestExecutor.add(subscribe);
    }

    /**
     * 检测是否弹窗
     */
    public final void loadCheckPopup() {
        // The loading dialog is prepared first; both onCheckPopupResult and onCheckPopupError
        // close it.
        showProgress(null);
        Disposable subscribe = UserApi.getInstance().checkPopup()
                .subscribe(res
                        -> onCheckPopupResult(res), error -> onCheckPopupError(error));
        requestExecutor.add(subscribe);
    }

    /**
     * 展示解锁付费弹窗
     */
    public final void showUnlockPay(int amount, int type) {
        // Picks the dialog layout from the viewer: gender 0 non-VIP gets two buttons (membership
        // or coins), gender 0 VIP one pay button, unverified gender 1 a verify prompt, verified
        // gender 1 the chat offer or a paid-unlock prompt. amount is the coin fee appended to the
        // pay button.
        if (unlockOptions == null) {
            unlockOptions = new UnlockOptions();
        }
        unlockOptions.setType(type);
        switch (type) {
            case 65:
                trackEvent(currentUser.getIsNew() == 1 ? "new_male_detail_private_view" : "male_detail_private_view");
                trackEventWithCode("个人详情-解锁私聊弹窗", 6201);
                break;
            case 66:
                trackEvent(currentUser.getIsNew() == 1 ? "new_male_detail_account_view" : "male_detail_account_view");
                trackEventWithCode("个人详情-社交账号弹窗", 6241);
                break;
            case 67:
                trackEvent(currentUser.getIsNew() == 1 ? "new_male_detail_album_view" : "male_detail_album_view");
                trackEventWithCode("个人详情-付费相册", 6221);
                break;
        }

        if (unlockPayDialog == null) {
            unlockPayDialog = new PersonalDetailPayDialog(this);
        }
        // The listener is replaced on every call so cancel logs this call's type. Code 1 always
        // pays; other codes open membership for gender 0 non-VIPs, pay for gender 0 VIPs, open
        // verification for unverified gender 1 viewers, and otherwise pay for VIPs or open
        // membership.
        unlockPayDialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm(int code) {
                if (code == 1) {
                    unlockOptions.payUnlock();
                    if (currentUser.getGender() == 0) {
                        trackEventFor(PersonalDetailsActivity.this, "detail_pay_view_pay");
                        trackEventWithCode("个人详情-引导全部付费弹窗-付费领取", 80403);
                    }
                } else {
                    if (currentUser.getGender() == 0) {
                        if (currentUser.getIsVip() == 0) {
                            trackEventFor(PersonalDetailsActivity.this, "detail_pay_view_open");
                            trackEventWithCode("个人详情-引导全部付费弹窗-会员免费", 80402);
                            unlockOptions.openMemberCenter();
                        } else {
                            trackEventFor(PersonalDetailsActivity.this, "detail_vip_pay_view_pay");
                            trackEventWithCode("个人详情-引导全部付费弹窗-会员超次数-直接联系", 80409);

                            unlockOptions.payUnlock();
                        }
                    } else {
                        if (currentUser.getVerifyStatus() == 0) {
                            unlockOptions.openVerify();
                        } else {
                            if (currentUser.getIsVip() == 1) {
                                unlockOptions.payUnlock();
                            } else {
                                unlockOptions.openMemberCenter();
                            }
                        }
                    }
                }
            }

            @Override
            public void cancel() {
                switch (type) {
                    case 65:
                        trackEventWithCode("个人详情-解锁私聊弹窗-取消", 6202);
                        break;
                    case 66:
                        trackEventWithCode("个人详情-社交账号-取消", 6242);
                        break;
                    case 67:
                        trackEventWithCode("个人详情-付费相册弹窗-取消", 6222);
                        break;
                }
            }
        });
        // contactText becomes the dialog title and, through unlockOptions, the order title. For 66
        // the hidden-account text is used when the user shows neither QQ nor WeChat, or when
        // accountStatus is 2.
        DetailBean.UnlockDescBean unlockDescBean = detailBean.getUnlockDesc();
        String contactText = "";
        switch (type) {
            case 65:
                if (currentUser.getGender() == 0) {
                    contactText = unlockDescBean.getUnlockChatMan();
                } else {
                    contactText = unlockDescBean.getUnlockChatWoman();
                }
                break;
            case 66:
                if (detailBean.getUserInfo().getQqStatus() != 1 && detailBean.getUserInfo().getWeixinStatus() != 1) {
                    contactText = unlockDescBean.getUnlockContactHide();
                } else {
                    if (detailBean.getLookInfo().getAccountStatus() == 2) {
                        contactText = unlockDescBean.getUnlockContactHide();
                    } else {
                        contactText = unlockDescBean.getUnlockContact();
                    }
                }
                break;
            case 67:
                contactText = unlockDescBean.getUnlockAlbum();
                break;
        }
        unlockOptions.setTitle(contactText);

        // Button texts append the fee, e.g. amount 30 turns the server's pay label into that label
        // plus （30聚缘币）.
        if (currentUser.getGender() == 0) {
            if (currentUser.getIsVip() == 0) {
                switch (type) {
                    case 65:
                        unlockPayDialog.showWithTwoButtons(detailBean.getUserInfo().getAvatar(),
                                contactText, unlockDescBean.getUnlockChatVip(),
                                unlockDescBean.getUnlockChatVipButton(), unlockDescBean.getUnlockChatButton() +
                                        "（" + amount + "聚缘币" + "）");
                        break;
                    case 66:
                        unlockPayDialog.showWithTwoButtons(detailBean.getUserInfo().getAvatar(),
                                contactText, unlockDescBean.getUnlockContactVip(),
                                unlockDescBean.getUnlockContactVipButton(), unlockDescBean.getUnlockContactButton() +
                                        "（" + amount + "聚缘币" + "）");
                        break;
                    case 67:
                        unlockPayDialog.showWithTwoButtons(detailBean.getUserInfo().getAvatar(),
                                contactText, unlockDescBean.getUnlockAlbumVip(),
                                unlockDescBean.getUnlockAlbumVipButton(), unlockDescBean.getUnlockAlbumButton()
                                + "（" + amount + "聚缘币" + "）");
                        break;
                }
                trackEvent("detail_pay_view");

                trackEventWithCode("个人详情-引导全部付费弹窗", 80401);
            } else {
                switch (type) {
                    case 65:
                        unlockPayDialog.showWithTip(detailBean.getUserInfo().getAvatar(),
                                contactText, unlockDescBean.getUnlockChatButton() + "（" + amount + "聚缘币" + "）", null);
                        break;
                    case 66:
                        unlockPayDialog.showWithTip(detailBean.getUserInfo().getAvatar(),
                                contactText, unlockDescBean.getUnlockContactButton() + "（" + amount + "聚缘币" + "）", null);
                        break;
                    case 67:
                        unlockPayDialog.showWithTip(detailBean.getUserInfo().getAvatar(),
                                contactText, unlockDescBean.getUnlockAlbumButton() + "（" + amount + "聚缘币" + "）", null);
                        break;
                }
                trackEvent("detail_vip_pay_view");

                trackEventWithCode("个人详情-引导全部付费弹窗-会员超次数", 80408);
            }
        } else {
            if (currentUser.getVerifyStatus() == 0) {
                // These defaults stand for type 66, which has no case below: a fixed verify button
                // text and empty content.
                String title1 = "5秒去认证", content = "";
                switch (type) {
                    case 65:
                        title1 = unlockDescBean.getUnlockChatVerifyButton();
                        content = unlockDescBean.getUnlockChatVerify();
                        break;
                    case 67:
                        content = "只有认证女士可解锁相册";
                        break;
                }
                unlockPayDialog.showWithHint(detailBean.getUserInfo().getAvatar(), contactText, title1, content);
            }
            else {
                // Verified gender 1 viewers see the chat offer for 65; the other kinds get the
                // prompt saying today's free chances are used up, with the fee formatted into a
                // string resource.
                if (type == 65) {
                    if (currentUser.getIsVip() == 1) {
                        unlockPayDialog.showWithTip(detailBean.getUserInfo().getAvatar(),
                                unlockDescBean.getUnlockChatWomanPay(), unlockDescBean.getUnlockChatButtonWoman()
                                        + "（" + amount + "聚缘币" + "）", null);

                    } else {
                        unlockPayDialog.showWithTwoButtons(detailBean.getUserInfo().getAvatar(),
                                contactText, unlockDescBean.getUnlockChatVip(),
                                unlockDescBean.getUnlockChatVipButton(), unlockDescBean.getUnlockChatButton() +
                                        "（" + amount + "聚缘币" + "）");
                    }
                } else {
                    unlockPayDialog.showWithTip(detailBean.getUserInfo().getAvatar(),
                            "你今天的免费机会已用完\n是否继续解锁？",
                            String.format(Locale.CHINESE, getString(R.string.dialog_personal_detail_chat_pay), amount), null);
                }
            }
        }
        // The content above is applied even when the dialog is already visible; only show() is
        // skipped.
        if (unlockPayDialog.isShowing()) {
            return;
        }
        unlockPayDialog.show();
    }

    /**
     * 更多操作弹窗
     */
    public final void showMoreDialog() {
        // Built once; the blacklist state is refreshed on every call. blackStatus 1 or 3 means the
        // viewer has blacklisted this user, so the toggle then removes the entry instead of asking
        // to add one.
        if (moreDialog == null) {
            moreDialog = new MoreDialog(this, new MoreDialog.Listener() {
                @Override
                public void onAnonymousReport() {
                    trackEventWithCode("个人详情-更多操作-匿名举报", 3403);
                    Intent intent = new Intent(PersonalDetailsActivity.this, PersonalDetailReportActivity.class);
                    intent.putExtra("uid", (int) detailBean.getUserInfo().getUid());
                    startActivity(intent);
                }

                @Override
                public void onBlackToggle(boolean isBlack) {
                    trackEventWithCode("个人详情-更多操作-拉黑", 3402);
                    if (isBlack) {
                        removeFromBlacklistFor(PersonalDetailsActivity.this, (int) detailBean.getUserInfo().getUid());
                    } else {
                        showBlacklistDialogFor(PersonalDetailsActivity.this, mToolbar);
                    }
                }

                @Override
                public void onAnonymousRemark() {
                    // Anonymous notes need membership; non-VIP viewers get the membership offer
                    // instead.
                    if (currentUser.getIsVip() == 1) {
                        Intent intent = new Intent(PersonalDetailsActivity.this, MemorandumActivity.class);
                        intent.putExtra("to_user_yunid", detailBean.getYunInfo().getAccid());
                        intent.putExtra("to_user_id", (int) detailBean.getUserInfo().getUid());
                        startActivity(intent);
                    } else {
                        showMembershipDialog();
                    }
                }

                @Override
                public void cancel() {
                    trackEventWithCode("个人详情-更多操作-取消", 3404);

                }
            });
        }
        moreDialog.setBlackState(detailBean.getHomeInfo().getBlackStatus() == 1 || detailBean.getHomeInfo().getBlackStatus() == 3);
        if (moreDialog.isShowing()) {
            return;
        }
        moreDialog.show();
    }

    /**
     * Single-image picker whose result arrives in onActivityResult with request code 188, where
     * the chosen file is uploaded for a view request.
     */
    public final void openGalleryPicker() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineProvider.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .theme(R.style.picture_WeChat_style)
                .setPictureStyle(PictureStyleProvider.getWeChatStyle())
                .isWeChatStyle(true)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .isPreviewImage(true)
                .isZoomAnim(true)
                .isCompress(true)
                .cutOutQuality(95)
                .compressQuality(97)
                .synOrAsy(true)
                .minimumCompressSize(1024)
                .forResult(188);
    }

    /**
     * Sends the uploaded photo URL as a request to view this restricted profile; success runs
     * ApplyViewCallback, failure toasts the server message or a fallback.
     */
    public final void sendApplyView(int uid, String url) {
        Disposable disposable = UserApi.getInstance()
                .applyViewDetail(uid, url)
                .subscribe(
                        new ApplyViewCallback(this),
                        new ApiCallback("/p3/wotl/vljaue-azzen") {
                            @Override
                            public void onError(ForestException error) {
                                String message = error.getMessage();
                                ToastUtils2.show(App.getInstance(),
                                        TextUtils.isEmpty(message) ? "申请查看用户详情失败" : message);
                            }
                        });

        requestExecutor.add(disposable);
    }

    /**
     * 付费查看
     * @param currentUid  对方uid
     * @param type  3付费相册  5 付费联系方式
     * @param orderNumber  订单号
     * @param eventType    65 私聊  66 社交帐号  67 付费相册
     */
    public final void fetchPaidContent(long currentUid, int type, String orderNumber, int eventType) {
        // Success reloads the detail through UnlockResultCallback with a follow-up code for the
        // kind. An error whose message is 请求不合法 shows no toast; other failures are toasted.
        Disposable disposable = UserApi.getInstance()
                .viewPaidContent(currentUid, type, orderNumber)
                .subscribe(
                        new UnlockResultCallback(this, eventType),
                        new ApiCallback("/p3/wotl/vljaue-zan-eoox") {
                            @Override
                            public void onError(ForestException error) {
                                String errorMsg = error.getMessage();
                                if (!"请求不合法".equals(errorMsg)) {
                                    ToastUtils2.show(App.getInstance(),
                                            TextUtils.isEmpty(errorMsg) ?
                                            "查看付费资料失败"
                                            : errorMsg);
                                }
                            }
                        }
                );
        requestExecutor.add(disposable);
    }

    /**
     * Guards on userInfo before redrawing the tabs from the current detail.
     */
    public final void updateCommentTabs() {
        if (detailBean.getUserInfo() == null) {
            return;
        }
        showCommentTabs(detailBean);
    }

    /**
     * 初始化点击事件
     */
    public final void initListeners() {
        // Offsets up to 60% of dp100 fade the toolbar in. After initViews dp100 is the screen
        // width, so with 1080px the threshold is 648 and an offset of 324 gives alpha 0.5 for the
        // white background and black title.
        int scrollChanged = (int) (dp100 * 0.6);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateListener(scrollChanged) {
            @Override
            public void onScrollOffset(int offset) {
                if (offset <= scrollChanged) {
                    float alpha = (float) offset / scrollChanged;
                    mIvBack.setImageResource(R.mipmap.btn_fanhui);
                    mIvMore.setImageResource(R.mipmap.brn_gengduo);

                    mToolbar.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT,
                            ContextCompat.getColor(PersonalDetailsActivity.this, R.color.white), alpha));
                    mTvTitle.setTextColor(ColorUtils.blendARGB(Color.TRANSPARENT,
                            ContextCompat.getColor(PersonalDetailsActivity.this, R.color.black), alpha));
                } else {
                    // Past the threshold the toolbar is fully opaque and the icons switch to their
                    // dark variants.
                    mIvBack.setImageResource(R.mipmap.arrow_left_black);
                    mIvMore.setImageResource(R.mipmap.btn_detail_more);
                    mToolbar.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT,
                            ContextCompat.getColor(PersonalDetailsActivity.this, R.color.white), 1));
                    mTvTitle.setTextColor(ColorUtils.blendARGB(Color.TRANSPARENT,
                            ContextCompat.getColor(PersonalDetailsActivity.this, R.color.black), 1));
                }
                // The toolbar avatar fades in with the raw pixel offset, capped at 255: offset 100
                // gives alpha 100, anything from 255 up is opaque.
                if (offset <= 0xff) {
                    mIvAvatar.setImageAlpha(offset);
                } else {
                    mIvAvatar.setImageAlpha(0xff);
                }
            }

            @Override
            public void onStateChanged(AppBarStateListener.State state) {
            }
        });

        headPhotoView.setOnClickListener(v -> PersonalDetailsActivity.this.onAvatarClick(v));

        likeLayout.setOnClickListener(v -> PersonalDetailsActivity.this.onFemaleLikeClick(v));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps the tab indicator following the pager while swiping.
                tablayout.setScrollPosition(position, positionOffset, true, true);
            }

            @Override
            public void onPageSelected(int position) {
                tablayout.getTabAt(position).select();
                // Page 0 is the dynamic tab and page 1 the info tab, matching the fragment order
                // set in initViews.
                if (position == 0) {
                    mRadioGroup.check(R.id.rb_dynamic);
                } else if (position == 1) {
                    mRadioGroup.check(R.id.rb_info);
                }
            }
        });
    }

    /**
     * Shows the upload-success dialog once; ApplyViewCallback calls this after a view request
     * succeeds.
     */
    public final void showLoadingDialog() {
        if (uploadSuccessDialog == null) {
            uploadSuccessDialog = new UploadSuccessDialog(this);
        }

        if (uploadSuccessDialog.isShowing()) {
            return;
        }
        uploadSuccessDialog.show();
    }

    /**
     * Plain analytics events are sent only for gender 0 viewers, and nothing is sent before
     * currentUser is known.
     */
    public final void trackEvent(String eventId) {
        if (currentUser != null && currentUser.getGender() == 0) {
            Analytics.onEvent(this, eventId);
        }
    }

    /**
     * 设置标题昵称，好友有备注时显示备注
     */
    public final void setTitleName(String nameDefault) {
        // When the viewed user is an IM friend with an alias, the decoded alias replaces the given
        // name in both the header and the toolbar title.
        if (detailBean != null && detailBean.getYunInfo() != null && !TextUtils.isEmpty(detailBean.getYunInfo().getAccid())) {
            String accid = detailBean.getYunInfo().getAccid();
            boolean isFriend = NIMClient.getService(FriendService.class).isMyFriend(accid);
            if (isFriend) {
                Friend friend1 = NIMClient.getService(FriendService.class)
                        .getFriendByAccount(accid);
                if (!TextUtils.isEmpty(friend1.getAlias())) {
                    nameDefault = IdCardUtils.decode(friend1.getAlias());
                }
            }
        }
        nickNameText.setText(nameDefault);
        mTvTitle.setText(nameDefault);
    }

    /**
     * Runs after each detail load with the code that load was started with: 81 full first bind, 82
     * album only, 83 refresh the viewer, 85 open chat, 86 account dialog or chat, 87 comment tabs.
     * Code 84 and unknown codes only leave the new detailBean in place.
     */
    public final void handleEvent(int code) {
        switch (code) {
            case 81:
                if (personalInfoFragment != null) {
                    personalInfoFragment.setDetail(detailBean);
                }
                if (detailBean.getUserInfo() != null) {
                    dynamicFragment.setUid((int) detailBean.getUserInfo().getUid());
                }
                updateAlbumTip();
                bindVideo();
                bindDetailViews();
                updateUserBadges();
                // When the profile is blocked or restricted, the comment tabs and album are not
                // bound.
                boolean enable = checkViewPermission();
                if (!enable) {
                    return;
                }
                updateCommentTabs();
                updateAlbumView();
                break;
            case 82:
                updateAlbumView();
                return;
            case 83:
                currentUser = UserManager.getInstance().getUser(SpUtils.getLong("uid", 0L));
                break;
            case 85:
                startChat();
                break;
            case 86:
                // accountStatus 2 means the account is hidden, so the viewer goes to chat;
                // otherwise the unlocked WeChat or QQ is shown when the user has one.
                if (detailBean.getLookInfo().getAccountStatus() == 2) {
                    startChat();
                } else {
                    if (detailBean.getUserInfo().getQqStatus() == 1 || detailBean.getUserInfo().getWeixinStatus() == 1) {
                        LookInfo.ContactInfoBean info = detailBean.getLookInfo().getContactInfo();
                        UserInfo userInfo = detailBean.getUserInfo();

                        showAccountDialog(IdCardUtils.decode(userInfo.getNickname()),
                                userInfo.getAvatar(), info.getWeixin(),
                                info.getQq());
                    } else {
                        startChat();
                    }
                }
                break;
            case 87:
                showCommentTabs(detailBean);
                break;
            default:
                break;
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Skips the call when the dialog was never made, is hidden, or the activity is finishing.
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void dismissUploadProgress() {
        if (uploadProgressDialog != null && uploadProgressDialog.isShowing() && !isFinishing()) {
            uploadProgressDialog.dismiss();
        }
    }

    /**
     * Only gender 1 profiles carry a social account. WeChat is checked before QQ, and
     * accountStatus 2 marks the account as hidden whichever one exists.
     */
    public final void updateAccountLabel(DetailBean detailBean) {
        LookInfo lookInfo = detailBean.getLookInfo();
        UserInfo userInfo = detailBean.getUserInfo();
        if (userInfo == null || lookInfo == null || userInfo.getGender() != 1) {
            return;
        }
        int accountStatus = lookInfo.getAccountStatus();
        if (userInfo.getWeixinStatus() == 1) {
            if (accountStatus == 2) {
                setAccountLabel("", false);
            } else {
                setAccountLabel("微信", true);
            }
        } else if (userInfo.getQqStatus() == 1) {
            if (accountStatus == 2) {
                setAccountLabel("", false);
            } else {
                setAccountLabel("QQ", true);
            }
        } else {
            setAccountLabel("", false);
        }
    }

    /**
     * Closes each dialog field through dismissDialog, which ignores ones never created or not
     * showing; onDestroy calls it.
     */
    public final void dismissAllDialogs() {
        dismissDialog(photoRequestDialog);
        dismissDialog(uploadSuccessDialog);
        dismissDialog(unlockDialog);
        dismissDialog(unlockPayDialog);
        dismissDialog(verifyDialog);
        dismissDialog(payDialog);
        dismissDialog(accountDialog);
        dismissDialog(vipDialog);
        dismissDialog(blacklistDialog);
        dismissDialog(moreDialog);
        dismissDialog(shareDialog);
        dismissDialog(loadingDialog);
        dismissDialog(uploadProgressDialog);
        dismissDialog(contactPayDialog);
    }

    /**
     * 点击评价
     */
    public final void showAppraiseDialog() {
        // The dialog is built once; its submit handler reloads the viewer and comment tabs, and
        // setDetail passes the latest detail on every call.
        if (detailBean == null) {
            return;
        }
        if (appraiseDialog == null) {
            appraiseDialog = new AppraiseDialog(this, detailBean);
            appraiseDialog.setOnSubmitListener(() -> PersonalDetailsActivity.this.reloadUserInfo());
        }
        appraiseDialog.setDetail(detailBean);
        if (appraiseDialog.isShowing()) {
            return;
        }
        appraiseDialog.show();
    }

    /**
     * Binds the header, labels and guides from detailBean after the first load. It returns early
     * without userInfo and expects homeInfo and currentUser to be set.
     */
    public final void bindDetailViews() {
        UserInfo userInfo = detailBean.getUserInfo();
        if (userInfo == null) {
            return;
        }

        // An unverified gender 1 profile triggers the warning snackbar.
        if (userInfo.getGender() == 1) {
            if (userInfo.getVerifyStatus() == 0) {
                showUnverifiedWarning();
            }
        }

        setTitleName(IdCardUtils.decode(userInfo.getNickname()));
        dynamicCount = userInfo.getDynamicNum();
        // The dynamic tab label shows the count only when it is positive.
        if (dynamicCount > 0) {
            mRbDynamic.setText("动态 " + dynamicCount);
        }
        LookInfo lookInfo = detailBean.getLookInfo();
        // Only gender 0 non-VIP viewers who have not unlocked this profile (lookStatus 1) get the
        // limit dialog, and only with four or fewer views left: 5 left shows nothing, 4 left shows
        // the reminder without cancel, 0 shows it with cancel.
        if (currentUser.getGender() == 0 && currentUser.getIsVip() != 1 && lookInfo != null && lookInfo.getLookStatus() != 1) {
            int can = lookInfo.getUseDetailCount();
            if (can <= 4) {
                showViewCountDialog(lookInfo.getDetailCount(), can);
            }
        }
        if (detailBean.getTaskGameSwitch() == 1) {
            mIvPlay.setVisibility(View.VISIBLE);
        } else {
            mIvPlay.setVisibility(View.GONE);
        }

        ageText.setText(userInfo.getAge() + "岁");
        HomeInfo homeInfo = detailBean.getHomeInfo();
        if (homeInfo.getOnlineStatus() == 1) {
            onlineStatusView.setVisibility(View.VISIBLE);
        } else {
            onlineStatusView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(userInfo.getLoginLabel())) {
                loginLabelText.setText(userInfo.getLoginLabel());
                loginLabelText.setVisibility(View.GONE);
            }
        }

        boolean location = userInfo.getLocationStatus() == 1;

        // The server avatar is used only when no URL came with the intent.
        if (TextUtils.isEmpty(headPhotoUrl)) {
            headPhotoUrl = userInfo.getAvatar();
            loadAvatar(headPhotoUrl);
        }
        if (userInfo.getGender() == 1) {
            // For gender 1 profiles the distance reads as unknown when location sharing is off or
            // the server sends 未知; other profiles hide the distance instead.
            if (!location || "未知".equals(homeInfo.getDistance())) {
                distanceText.setText(" · 距离未知");
            } else {
                distanceText.setText(" · " + homeInfo.getDistance());
            }
            updateAccountLabel(detailBean);
            voiceUrl = userInfo.getVoice();
            if (!TextUtils.isEmpty(voiceUrl)) {
                soundTime1 = userInfo.getVoiceDuration();
                soundTimeText.setText(DateUtils.formatDuration(soundTime1));
            }
        } else {
            if (location) {
                distanceText.setText(" · " + homeInfo.getDistance());
            } else {
                distanceText.setVisibility(View.GONE);
            }
            mIvAccount.setImageResource(R.mipmap.personal_detail_like);
            mTvAccount.setText(R.string.personal_detail_navi_unlike);
        }

        if (!TextUtils.isEmpty(detailBean.getHomeInfo().getCityName())) {
            locationText.setText(" · " + detailBean.getHomeInfo().getCityName());
        }
        if (!TextUtils.isEmpty(userInfo.getProfession())) {
            professionText.setText(" · " + userInfo.getProfession());
        }
        List<PhotoInfo> photoInfos = detailBean.getPhotoList();
        if (photoInfos != null && !photoInfos.isEmpty()) {
            mTvAlbum.setText("相册（" + photoInfos.size() + "）");
        }
        updateFavoriteState(homeInfo.getFavoriteStatus() == 1);
        if(liUserId != null) {
            // The show id, not the uid, is displayed; tapping the row copies it to the clipboard.
            String[] labels1 = {String.valueOf("" + userInfo.getShowId())};
            liUserId.setLabels(labels1);
        }
        liUserId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardHelper helper = new ClipboardHelper(getApplicationContext(), String.valueOf("" + userInfo.getShowId()));
                helper.copyToClipboard();
            }
        });
        if(liInfoPerson != null) {
            String[] labels2 = {String.valueOf("" + userInfo.getAge()) + "岁",userInfo.getHeight(),userInfo.getWeight(),userInfo.getConstellation()};
            liInfoPerson.setLabels(labels2);
        }

        // The bag row is built from the first meet city when it has a name, then the profession,
        // then the income when blind-date info exists.
        List<String> strings = new ArrayList<>();
        List<UserInfo.MeetCityListBean> meetCityList = userInfo.getMeetCityList();
        if(meetCityList != null && meetCityList.size() > 0 ){
            UserInfo.MeetCityListBean meetCityListBean = meetCityList.get(0);
            if(meetCityListBean != null && !TextUtils.isEmpty(meetCityListBean.getCityName())){
                strings.add(meetCityListBean.getCityName());
            }
        }
        strings.add(userInfo.getProfession());
        if(detailBean.getBlindDateInfo() != null){
            strings.add(detailBean.getBlindDateInfo().getIncome().getName());
            String[] labels3 = {detailBean.getBlindDateInfo().getMarriage().getName(), detailBean.getBlindDateInfo().getMarriageTime().getName()};
            liInfoHeart.setLabels(labels3);
        }
        liInfoBag.setLabels(strings);
    }

    /**
     * 更新社交账号按钮的文案
     */
    public final void setAccountLabel(String text, boolean wxStatus) {
        // Only the hidden state and the QQ label change the button; a true flag with any other
        // text keeps the current label and icon.
        if (wxStatus) {
            if ("QQ".equals(text)) {
                mTvAccount.setText("她的QQ");
                mIvAccount.setImageResource(R.mipmap.personal_detail_qq);
            }
        } else {
            mTvAccount.setText("已隐藏");
            mTvAccount.setTextColor(ContextCompat.getColor(this, R.color.white));
            mIvAccount.setImageResource(R.mipmap.personal_detail_wechat);
            mLlAccount.setBackgroundResource(R.drawable.shape_personal_detail_unlike_bg);
        }
    }

    /**
     * 点玩引导，只显示一次
     */
    public final void showPlayGuide() {
        // Shown once per install: the preference flag is stored before the overlay is added, so it
        // stays off even if the overlay is never tapped.
        boolean status = SpUtils.getBoolean("isPersonalPlay", false);
        if (status) {
            return;
        }
        SpUtils.putBoolean("isPersonalPlay", true);
        View view = LayoutInflater.from(this).inflate(R.layout.high_light_personal_details, mFlContent,
                false);

        View tv1 = view.findViewById(R.id.iv_play);
        // Aligns the guide's button with the real play button moved in initViews; when that margin
        // is zero the layout's own margin is kept.
        if (playButtonTopMargin != 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv1.getLayoutParams();
            params.topMargin = playButtonTopMargin;
        }
        // Tapping the highlighted button forwards to the real play button and removes the overlay;
        // tapping elsewhere only removes it.
        tv1.setOnClickListener(v -> dismissPlayGuide(view, v));
        view.setOnClickListener(v -> dismissHighlight(view, v));
        mFlContent.addView(view);
    }

    public void onComplete() {
        // Playback can finish after the screen is destroyed, so views are only touched while it is
        // alive.
        if (!ActivityUtils.isDestroyed(this)) {
            Glide.with(App.getInstance()).load(R.mipmap.personal_detail_sound_play).into(soundPlayIcon);
            soundTimeText.setText(DateUtils.formatDuration(soundTime1));
        }
    }

    /**
     * Loads the same avatar into the header photo and the toolbar avatar. The toolbar copy starts
     * fully transparent, and the scroll listener in initListeners raises its alpha as the header
     * collapses.
     */
    public final void loadAvatar(String avatarUrl) {
        RequestBuilder<Drawable> request = Glide.with(this).load(avatarUrl)
                .apply(ImageOptions.avatarOptions());
        request.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                .into(headPhotoView);

        mIvAvatar.setVisibility(View.VISIBLE);
        mIvAvatar.setImageAlpha(0);
        Glide.with(this).load(avatarUrl)
                .apply(ImageOptions.avatarOptions())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                .into(mIvAvatar);
    }

    public final void showVerifyDialog() {
        if (detailBean == null) {
            return;
        }
        // Built once with entry code 6 and reused.
        if (verifyDialog == null) {
            verifyDialog = new VerifyDialog(this, 6);
        }

        if (verifyDialog.isShowing()) {
            return;
        }
        verifyDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            // A non-OK return from the member center (request 52) re-shows the limit dialog to
            // gender 0 non-VIPs with no views left, whose cancel then closes the screen.
            if (requestCode == 52 && currentUser.getGender() == 0 && currentUser.getIsVip() != 1) {
                if (detailBean != null) {
                    LookInfo lookInfo = detailBean.getLookInfo();
                    if (lookInfo != null) {
                        int can = lookInfo.getUseDetailCount();
                        if (can <= 0) {
                            showViewCountDialog(lookInfo.getDetailCount(), can);
                        }
                    }
                }
            }
        } else {
            switch (requestCode) {
                // The gallery pick (188) is uploaded with a progress dialog; UploadCallback then
                // sends the view request with the uploaded URL. An empty selection does nothing.
                case 188:
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    if (result == null || result.isEmpty()) {
                        return;
                    }
                    showUploadProgress();
                    String path = ApkInstaller.getPath(result.get(0));
                    OssUploader.getInstance(new UploadCallback(this))
                            .uploadSingleFile(UploadFileType.DETAIL, path);
                    break;
                // Returns from verification (51) and 373 refresh the viewer, reload with code 84
                // and pass the new viewer to an existing appraise dialog.
                case 51:
                case 373:
                    currentUser = UserManager.getInstance().getUser(SpUtils.getLong("uid", 0L));
                    loadDetail(getIntent().getIntExtra("uid", 0), 84);

                    if (appraiseDialog != null) {
                        appraiseDialog.setUserInfo(currentUser);
                    }
                    break;
                // Membership results (49 from the unlock dialog, 52 from the limit dialog) reload
                // with code 83, which re-reads the viewer.
                case 49:
                case 52:
                    trackEventWithCode("个人详情-查看次数弹窗-支付成功", 6265);
                    loadDetail(getIntent().getIntExtra("uid", 0), 83);
                    break;
                // Returning from the paid album preview refreshes the viewer and reloads with code
                // 82 so the album mask reflects purchases.
                case 50:
                    currentUser = UserManager.getInstance().getUser(SpUtils.getLong("uid", 0L));
                    loadDetail(getIntent().getIntExtra("uid", 0), 82);
                    break;
                // Request 17 reloads only when the result carries non-empty content.
                case 17:
                    if (data == null || TextUtils.isEmpty(data.getStringExtra("content"))) {
                        return;
                    }
                    loadDetail(getIntent().getIntExtra("uid", 0), 83);
                    break;
                case 153:
                    if (resultCode == RESULT_OK) {
                        currentUser = UserManager.getInstance().getCurrentUser();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void onSoundClick(View v) {
        playVoice();
    }

    @Override
    public void onBackPressed() {
        // Callers that passed a real startCode other than 116 receive the code and the final
        // blacklist state through RxBus.
        if (startCode != -1 && startCode != 116) {
            RxBus.getInstance().post(new AddBalckList(startCode, blacklistFlag));
        }
        trackEventWithCode("个人详情-返回", 3304);
        super.onBackPressed();
    }

    private void onVideoClick(View v) {
        showVideoUnlock();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // App keeps a list of open activities; onDestroy removes this one again.
        super.onCreate(savedInstanceState);
        App.addActivity(this);
        blacklistFlag = false;
        enterTime = System.currentTimeMillis();
        setContentView(R.layout.activity_personal_details);

        ButterKnife.bind(this);
        // Screen height less 400dp, in pixels.
        oneDipHeight = DisplayUtils.getScreenHeight() - DisplayUtils.dpToPx(400f);
        topHeight = getResources().getDimensionPixelSize(R.dimen.top_height);
        initViews();
        initData();
        initListeners();
        // With the feature toggle off, the account button is hidden regardless of what initData
        // decided for the viewer's gender.
        if (!FeatureToggle.isEnabled()) {
            accountHidden = true;
            mLlAccount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // The stay time is reported before the dialogs close and subscriptions are disposed.
        reportStayTime();
        dismissAllDialogs();
        AudioPlayer.getInstance().release();

        if (mLlContent != null) {
            mLlContent.removeCallbacks(appraiseClickRunnable);
        }
        if (requestExecutor != null && !requestExecutor.isDisposed()) {
            requestExecutor.dispose();
        }
        // Pairs with the registration in initData, which happens before its currentUser check.
        unregisterReceiver(userCenterReceiver);
        OssUploader.release();
        super.onDestroy();
        App.removeActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-applies the title so a friend alias changed while another screen was open shows on
        // return.
        if (detailBean != null && detailBean.getUserInfo() != null && !TextUtils.isEmpty(detailBean.getUserInfo().getNickname())) {
            setTitleName(detailBean.getUserInfo().getNickname());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Voice playback does not continue once the screen is no longer visible.
        AudioPlayer.getInstance().pause();
    }

    /**
     * Voice playback events of AudioPlayer, handed to this screen's handlers. (The listener's
     * onStart/onPause names clash with the activity lifecycle, so the screen does not implement it
     * itself.)
     */
    public final PlaybackListener playbackListener = new PlaybackListener() {
        @Override
        public void onPrepared() {
            PersonalDetailsActivity.this.onPrepared();
        }

        @Override
        public void onStart() {
            onPlayStart();
        }

        @Override
        public void onPause() {
            onPlayPause();
        }

        @Override
        public void onComplete() {
            PersonalDetailsActivity.this.onComplete();
        }

        @Override
        public void onSeek(long s) {
            PersonalDetailsActivity.this.onSeek(s);
        }

        @Override
        public void onError(AppException e) {
            PersonalDetailsActivity.this.onError(e);
        }
    };

    public void onPlayStart() {

    }

    public void onError(AppException e) {

    }

    public void onPlayPause() {

    }

    public void onPrepared() {

    }

    /**
     * seekPos is in milliseconds and formatted as whole seconds, e.g. 12500 shows as 12 seconds.
     */
    public void onSeek(long seekPos) {
        soundTimeText.setText(DateUtils.formatDuration((int) (seekPos / 1000)));
    }

    /**
     * Asks the server for chat popup data first; onChatPopups then opens the chat with it.
     */
    public final void startChat() {
        checkChatPopups(detailBean.getUserInfo().getUid());
    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_more, R.id.iv_play, R.id.bt_apply_view,
            R.id.ll_chat, R.id.ll_account, R.id.tv_appraise, R.id.bt_pay_album})
    public void onViewClicked(View view) {
        // ClickFilter drops repeated taps on the same view id that come too quickly.
        if (ClickFilter.isFastClick(view.getId())) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
            return;
        }
        // Back works without data; every other button needs the loaded detail and its userInfo.
        if (detailBean == null || detailBean.getUserInfo() == null) {
            ToastUtils2.show(App.getInstance(), "获取用户详情失败，无法操作");
            return;
        }
        switch (id) {
            case R.id.bt_apply_view:
                showPhotoRequest();
                break;
            // Free album unlocks apply when views remain and the viewer is a verified gender 1
            // user or a VIP; everyone else goes to the coin payment with the album fee.
            case R.id.bt_pay_album: {
                trackEventWithCode("首页进入个人详情-付费相册", 3007);
                LookInfo lookInfo = detailBean.getLookInfo();
                UserInfo userInfo = detailBean.getUserInfo();
                DetailBean.PaymentInfoBean payment = detailBean.getPaymentInfo();
                if (lookInfo == null || userInfo == null || payment == null) {
                    return;
                }
                int useLookCount = lookInfo.getUseLookCount();
                if (useLookCount > 0 && currentUser.getGender() == 1 && currentUser.getVerifyStatus() > 0) {
                    showUnlockDialog(useLookCount, 67);
                    return;
                }
                if (currentUser.getIsVip() == 1 && useLookCount > 0) {
                    showUnlockDialog(useLookCount, 67);
                    return;
                }
                showUnlockPay(payment.getAlbum().getCoinFee(), 67);
            }
                break;
            case R.id.head_photo: {
                trackEventWithCode("个人详情-查看头像", 3405);
                UserInfo userInfo = detailBean.getUserInfo();
                AlbumPreviewActivity.previewSingleUrl(this, TextUtils.isEmpty(userInfo.getBlurAvatar()) ?
                    userInfo.getAvatar() : userInfo.getBlurAvatar(), userInfo.getAvatar());
                }
                break;
            case R.id.iv_more:
                trackEventWithCode("个人详情-更多操作", 3401);
                showMoreDialog();
                break;
            case R.id.iv_share:
                trackEventWithCode("个人详情-分享", 3305);
                showShareDialog();
                break;
            // The play button sends a play invitation to this user.
            case R.id.iv_play:
                trackEventWithCode("用户详情-点玩", 3601);
                inviteUser(detailBean.getUserInfo().getUid());
                break;
            case R.id.ll_account:
                // With tabLayoutMode 1 this is the social-account unlock (66); otherwise it is the
                // favorite button and toggles using the tag updateFavoriteState stored.
                if (CityFragment.tabLayoutMode == 1) {
                    Analytics.logEvent("用户详情-社交账号按键", 3502);
                    Analytics.onEvent(this, "detail_account_click");
                    checkContactUnlock(66);
                } else {
                    Analytics.logEvent("用户详情-男-喜欢按键", 3501);
                    Analytics.onEvent(this, "detail_male_like_click");
                    toggleFavorite(view.getTag());
                }
                break;
            case R.id.ll_chat:
                trackEventWithCode("个人详情-私聊", 3201);
                // Gender 1 viewers must have verifyStatus 2 to chat. A viewer without an account
                // goes through the bind-phone popup check; others go straight to the chat unlock.
                if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() != 2) {
                    showVerifyDialog();
                    return;
                }
                if (TextUtils.isEmpty(currentUser.getAccount())) {
                    loadCheckPopup();
                }
                else {
                    checkContactUnlock(65);
                }
                break;
            case R.id.tv_appraise:
                trackEventWithCode("个人详情-评价", 3101);
                if (detailBean == null || detailBean.getUserInfo() == null || detailBean.getHomeInfo() == null) {
                    return;
                }
                // appraiseStatus 2 means the viewer has not unlocked this user's chat, which
                // appraisal requires.
                if (detailBean.getHomeInfo().getAppraiseStatus() == 2) {
                    ToastUtils2.show(App.getInstance(), "你还没有解锁过ta的私聊，无法评价");
                    return;
                }
                showAppraiseDialog();
                break;
            default:
                break;
        }
    }

    public final void showHighLightGuide(String url) {
        // The video guide is shown once per install; the flag is saved before the overlay is
        // added.
        boolean show = SpUtils.getBoolean("isShowGoddessVideoGuide", false);
        if (show) {
            return;
        }
        SpUtils.putBoolean("isShowGoddessVideoGuide", true);
        View view = LayoutInflater.from(this).inflate(R.layout.high_light_goddess_video, null);

        FrameLayout frameLayout = view.findViewById(R.id.fl_content);
        ImageView head = view.findViewById(R.id.iv_video);
        Glide.with(this).load(url)
                .apply(ImageOptions.coverOptions())
                .into(head);
        // The guide's video frame takes the height of dp100, which is the screen width after
        // initViews.
        FrameLayout.LayoutParams videoParameter = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        videoParameter.height = dp100;
        view.setOnClickListener(v -> dismissVideoGuide(view, v));
        mFlContent.addView(view);
    }

    public final void bindVideo() {
        // The video block appears only when the detail has a non-empty video URL, and its first
        // binding triggers the one-time guide.
        if (videoLayout != null && detailBean != null && detailBean.getVideo() != null) {
            DetailBean.VideoBean videoBean = detailBean.getVideo();
            if (TextUtils.isEmpty(videoBean.getVideoUrl())) {
                return;
            }
            videoLayout.setVisibility(View.VISIBLE);

            Glide.with(this).load(videoBean.getVideoBgimg())
                    .apply(ImageOptions.coverOptions())
                    .into(videoBgImage);
            showHighLightGuide(videoBean.getVideoBgimg());
        }
    }

    /**
     * 播放语音
     */
    public final void playVoice() {
        // A new source and listener are set only when nothing is playing; togglePlayback then
        // starts it, or pauses a running one after the icon is reset.
        if (!AudioPlayer.getInstance().isPlaying2()) {
            AudioPlayer.getInstance().setDataSource2(voiceUrl);
            Glide.with(this).load(R.mipmap.sound_play).into(soundPlayIcon);
            AudioPlayer.getInstance().setListener(playbackListener);
        } else {
            Glide.with(this).load(R.mipmap.personal_detail_sound_play).into(soundPlayIcon);
        }
        AudioPlayer.getInstance().togglePlayback();
    }

    public final void updateUserBadges() {
        UserInfo userInfo = detailBean.getUserInfo();
        if (userInfo == null) {
            return;
        }
        // Gender 1 profiles always show a verify badge: unverified, goddess or face-verified. Only
        // verified ones open the status dialog when tapped.
        if (userInfo.getGender() == 1) {
            verifyBadge.setVisibility(View.VISIBLE);
            if (userInfo.getVerifyStatus() == 0) {
                verifyBadge.setImageResource(R.mipmap.icon_no_verify);
            } else {
                if (userInfo.getGoddessStatus() == 1) {
                    verifyBadge.setImageResource(R.mipmap.ic_goddess_certification_badge);
                } else {
                    verifyBadge.setImageResource(R.mipmap.ic_face_certification_badge);
                }
                verifyBadge.setOnClickListener(v -> onFemaleStatusClick(v));
            }
        } else {
            verifyBadge.setVisibility(View.GONE);
        }

        // The VIP badge is only ever switched on here, never hidden again.
        if (userInfo.getIsVip() == 1) {
            vipBadge.setImageResource(R.mipmap.icon_diadema);
            vipBadge.setVisibility(View.VISIBLE);
        }
    }

    public final void initViews() {
        // The header goes to the top of mLlContent, and its widgets (headPhotoView, likeLayout and
        // others) exist only after this line.
        mLlContent.addView(createHeaderView(), 0);
        // The header photo becomes square at screen width, which is stored in dp100; e.g. width
        // 1080 puts the play button at 810px plus 60dp from the top.
        int videoHeight = DisplayUtils.getScreenWidth();
        if (videoHeight > 0) {
            FrameLayout.LayoutParams headParams = (FrameLayout.LayoutParams) headPhotoView.getLayoutParams();
            dp100 = videoHeight;
            headParams.height = dp100;
            FrameLayout.LayoutParams playViewParams = (FrameLayout.LayoutParams) mIvPlay.getLayoutParams();
            playViewParams.topMargin = playButtonTopMargin = (int) (dp100 * (3 / 4.0) + DisplayUtils.dp2px(60));
        }

        requestExecutor = new CompositeDisposable();
        mRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecycler.addItemDecoration(new PersonalPhotoGridDecoration());
        mRecycler.setHasFixedSize(true);
        albumAdapter = new AlbumAdapter(this, photoClickListener);
        mRecycler.setAdapter(albumAdapter);

        List<String> strings = new ArrayList<>();
        List<Fragment> list = new ArrayList<>();
        strings.add("动态");
        strings.add("资料");
        tablayout.addTab(tablayout.newTab().setCustomView(R.layout.item_tab));
        tablayout.addTab(tablayout.newTab().setCustomView(R.layout.item_tab));

        personalInfoFragment = PersonalInfoFragment.newInstance();

        dynamicFragment = PersonalDynamicFragment.newInstance();
        list.add(dynamicFragment);
        list.add(personalInfoFragment);
        // Tab 1 starts with the selected style because the pager opens on that page.
        for (int i = 0; i < strings.size(); i++) {
            TextView tv1 = tablayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_name);
            tv1.setText(strings.get(i));
            if(i == 1) {
                tv1.setTextAppearance(this,R.style.tab_select_style);
            } else {
                tv1.setTextAppearance(this,R.style.tab_normal_style);
            }
        }


        mViewPager.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), list));
        shapeIndicatorView.setupWithTabLayout(tablayout);
        shapeIndicatorView.setupWithViewPager(mViewPager);

        // The initial page switch to the info tab is deferred to the next main-thread message,
        // after the pager has its adapter and fragments.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(1,false);
            }
        });
        // Tapping a tab restyles it and moves the pager with animation; onPageSelected in
        // initListeners handles the opposite direction.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_tab);
                }
                TextView tv1 = tab.getCustomView().findViewById(R.id.tv_tab_name);
                tv1.setTextAppearance(PersonalDetailsActivity.this, R.style.tab_select_style);
                mViewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if(tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_tab);
                }
                TextView tv1 = tab.getCustomView().findViewById(R.id.tv_tab_name);
                tv1.setTextAppearance(PersonalDetailsActivity.this, R.style.tab_normal_style);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * 设置付费相册文案
     */
    public final void updateAlbumTip() {
        if (detailBean == null) {
            return;
        }
        UserInfo userInfo = detailBean.getUserInfo();
        if (userInfo == null) {
            return;
        }
        // Gender picks the pronoun for the paid-album tip and the empty-album text.
        if (userInfo.getGender() == 1) {
            mTvAlbumTip.setText("她设置了付费相册");
            mTvNoPhoto.setText(getString(R.string.user_album_empty, "她"));
        } else {
            mTvAlbumTip.setText("他设置了付费相册");
            mTvNoPhoto.setText(getString(R.string.user_album_empty, "他"));
        }
    }

    public final void sendSocialCard(String weChat) {
        // The loading dialog is closed by SendResultCallback on success or by the error handler
        // here.
        showProgress("发送中...");
        Disposable disposable = UserApi.getInstance()
                .sendSocialAccount((int) detailBean.getUserInfo().getUid(), weChat)
                .subscribe(
                        new SendResultCallback(this),
                        new ApiCallback("/p3/wotl/mlsv-rosjarj") {
                            @Override
                            public void onError(ForestException error) {
                                dismissProgressDialog();
                                String message = error.getMessage();
                                ToastUtils2.show(App.getInstance(),
                                        TextUtils.isEmpty(message) ? "发送社交帐号失败" : message);
                            }
                        });
        requestExecutor.add(disposable);
    }


    /**
     * 显示社交账号弹窗
     */
    public final void showAccountDialog(String nickname, String avatar, String weChat, String qq) {

        // Built on first use with the first nickname and avatar; later calls only change the
        // account data.
        if (accountDialog == null) {
            accountDialog = new DisplayAccountDialog(this, accountDialogListener, nickname, avatar);
        }
        UserInfo userInfo = detailBean.getUserInfo();
        int weChatStatus = userInfo.getWeixinStatus() == 1 ? 1 : 0;
        int qqStatus = userInfo.getQqStatus() == 1 ? 1 : 0;

        // Type encodes which accounts exist: 3 both, 1 WeChat only, 2 QQ only, 4 neither.
        int type;
        if (weChatStatus == 1 && qqStatus == 1) {
            type = 3;
        } else if (weChatStatus == 1) {
            type = 1;
        } else if (qqStatus == 1) {
            type = 2;
        } else {
            type = 4;
        }
        String desc = null;
        if (detailBean != null && detailBean.getUnlockDesc() != null) {
            desc = detailBean.getUnlockDesc().getUnlockContactAfter();
        }
        accountDialog.setAccount(type, weChat, qq, desc);
        if (accountDialog.isShowing()) {
            return;
        }
        accountDialog.show();
    }

    /**
     * 加载用户详情，eventCode 决定加载完成后的处理
     */
    public void loadDetail(int uId, int eventCode) {
        // eventCode only chooses what handleEvent redraws once the response arrives; the request
        // itself always carries initialEventCode.
        showProgress("加载中...");
        Disposable callback = UserApi.getInstance().getUserDetail(uId, initialEventCode)
                .subscribe(new DetailCallback(this, eventCode), viewUserCallback);
        requestExecutor.add(callback);
    }

    public void checkContactUnlock(int type) {
        if (detailBean == null) {
            return;
        }
        LookInfo lookInfo = detailBean.getLookInfo();
        if (lookInfo == null) {
            return;
        }
        // contactShowStatus 1 or 2 means contact is already open (1 passes the account values, 2
        // passes none), 3 means a free use is possible, 4 means payment is needed; other values do
        // nothing.
        int canClick = lookInfo.getContactShowStatus();
        switch (canClick) {
            case 1:
            case 2:
                if (type == 65) {
                    startChat();
                } else if (type == 66) {
                    if (detailBean.getLookInfo().getAccountStatus() == 2) {
                        startChat();
                    } else if (detailBean.getUserInfo().getQqStatus() == 1 || detailBean.getUserInfo().getWeixinStatus() == 1) {
                        UserInfo userInfo = detailBean.getUserInfo();
                        if (userInfo != null) {
                            showAccountDialog(IdCardUtils.decode(userInfo.getNickname()), userInfo.getAvatar(),
                                        canClick == 1 ? detailBean.getLookInfo().getContactInfo().getWeixin() : null,
                                        canClick == 1 ? detailBean.getLookInfo().getContactInfo().getQq() : null);
                        }
                    } else {
                        startChat();
                    }
                }
                break;
            case 3:
                int can = lookInfo.getUseLookCount();
                // Gender 1 viewers with more than four free uses unlock chat at once; everyone
                // else sees the dialog stating the remaining count.
                if (currentUser.getGender() == 1 && can > 4) {
                    trackEventWithCode("个人详情-私聊-弹窗-使用", 3202);
                    fetchContactInfo((int) detailBean.getUserInfo().getUid(), 5, 65);
                } else {
                    showUnlockDialog(can, type);
                }
                break;
            case 4:
                // Before offering payment, gender 1 viewers without verifyStatus 2 are sent to
                // verification.
                if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() != 2) {
                    showVerifyDialog();
                    return;
                }
                showUnlockPay(detailBean.getPaymentInfo().getContact().getCoinFee(), type);
                break;
            default:
                break;
        }
    }

    public final void updateFavoriteState(boolean favorite) {
        // The favorite state is stored as a Boolean tag; toggleFavorite reads it back on tap.
        likeLayout.setTag(Boolean.valueOf(favorite));
        if (favorite) {
            favoriteIcon.setImageResource(R.mipmap.icon_follow_s);
            likeNumText.setText(R.string.personal_detail_navi_like);
        } else {
            favoriteIcon.setImageResource(R.mipmap.icon_follow_n);
            likeNumText.setText(R.string.personal_detail_navi_unlike);
        }
        // In tabLayoutMode 0 the account button doubles as the favorite button, gets the same tag
        // and wording, and is hidden.
        if (CityFragment.tabLayoutMode == 0) {
            mLlAccount.setTag(Boolean.valueOf(favorite));
            if (favorite) {
                mLlAccount.setBackgroundResource(R.drawable.shape_personal_detail_unlike_bg);
                mTvAccount.setText(R.string.personal_detail_navi_like);
            } else {
                mLlAccount.setBackgroundResource(R.drawable.shape_personal_detail_like_bg);
                mTvAccount.setText(R.string.personal_detail_navi_unlike);
            }
            mLlAccount.setVisibility(View.GONE);
        }
    }

    /**
     * 喜欢/取消喜欢，请求经节流后发出
     */
    public final void toggleFavorite(Object favorite) {
        // The tag is the state shown before the tap: true logs unfollow, false follow.
        if (favorite == null) {
            return;
        }
        boolean favoriteStatus = (Boolean) favorite;
        if (favoriteStatus) {
            trackEventWithCode("个人详情-取消关注", 3003);
        } else {
            trackEventWithCode("个人详情-关注", 3002);
        }
        if (detailBean == null) {
            return;
        }
        updateFavoriteState(favoriteStatus);

        Bundle bundle = new Bundle();
        bundle.putInt("uid", (int) detailBean.getUserInfo().getUid());
        // The request uses the server's favorite status, not the tag; handleFavoriteToggle treats
        // 1 as remove. Taps within 500ms of each other collapse into the last one.
        bundle.putInt("status", detailBean.getHomeInfo().getFavoriteStatus());
        favoriteSubject.onNext(bundle);
    }

    public final void removeFromBlacklist(int uid) {
        // RemoveBlacklistCallback clears the local black status and blacklistFlag on ret 0.
        Disposable disposable = UserApi.getInstance()
            .removeBlacklist(uid)
            .subscribe(new RemoveBlacklistCallback(this), new ApiCallback("/p3/qmld/fearx-vle") {
            @Override
            public void onError(ForestException error) {
                String message = error.getMessage();
                ToastUtils2.show(App.getInstance(),
                    TextUtils.isEmpty(message) ? "解除黑名单失败，请重试" : message);
            }
        });
        requestExecutor.add(disposable);
    }

    public final void showUnverifiedWarning() {
        int marginBottom = 0;
        String tip;
        String buttonText;
        // The huawei channel gets a softer wording and button label.
        if ("huawei".equals(ChannelReader.getChannel(this))) {
            tip = "她还没进行真人认证，请注意辩别。";
            buttonText = "好的";
        } else {
            tip = "该用户未经过平台认证，请谨慎交流，以防诈骗";
            buttonText = "知道了";
        }
        int warningColor = getResources().getColor(R.color.red_82FB3F4E);

        // Custom duration of 6500ms; the action dismisses the snackbar unless the activity is
        // finishing.
        snackbar = Snackbar.make(findViewById(R.id.myCoordinatorLayout),tip,6500)
        .setAction(buttonText, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (snackbar != null && !isFinishing()) {
                    snackbar.dismiss();
                }
            }
        });
        View view = snackbar.getView();
        view.setBackgroundColor(warningColor);

        TextView textView = view.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setPadding(0, 0, 0, marginBottom);
        textView.setSingleLine(true);

        TextView actionView = view.findViewById(R.id.snackbar_action);
        actionView.setTextColor(getResources().getColor(R.color.color_CEAA61));
        actionView.setBackgroundResource(R.drawable.shape_white_bg);

        ViewGroup.LayoutParams lp = actionView.getLayoutParams();
        lp.width = ScreenUtil.dip2px(61);
        lp.height = ScreenUtil.dip2px(23);
        actionView.setLayoutParams(lp);
        actionView.setPadding(ScreenUtil.dip2px(12), ScreenUtil.dip2px(3), ScreenUtil.dip2px(12), ScreenUtil.dip2px(3));
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        snackbar.show();
    }

    @Override
    public void showUploadProgress() {
        // Progress restarts from 0 on each upload; UploadCallback.onProgress raises it.
        if (uploadProgressDialog == null) {
            uploadProgressDialog = new ProgressDialog(this);
        }
        uploadProgressDialog.setProgress(0);
        uploadProgressDialog.show();
    }

    /**
     * Static forwarders like this one let the nested callbacks and listeners reach instance
     * members through an activity reference.
     */
    public static void sendApplyViewFor(PersonalDetailsActivity activity, int uid, String url) {
        activity.sendApplyView(uid, url);
    }

    public void showMembershipDialog() {
        // Content is set once on creation; the listener is replaced on each call and opens the
        // member center with request code 153.
        if (membershipDialog == null) {
            membershipDialog = new PersonalDetailPayDialog(this);
            membershipDialog.showWithOptionalHint(detailBean.getUserInfo().getAvatar(), "成为会员，解锁备注特权！",
                    "立即解锁", "");
        }

        membershipDialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm(int code) {
                Intent intent = new Intent(PersonalDetailsActivity.this, MemberCenterActivity.class);
                intent.putExtra("eventCode", 51);
                startActivityForResult(intent, 153);
            }

            @Override
            public void cancel() {
            }
        });
        membershipDialog.show();
    }

    /**
     * Returns whether the profile content may be bound. blackStatus 2 (blacklisted by this user)
     * hides everything and returns false; 1 or 3 (blacklisted by the viewer) hides it, toasts and
     * returns true. privacyStatus 4 closes the screen; privacyStatus 3 with showDetailStatus 0
     * (request pending) or 1 (request needed) shows the limit panel.
     */
    public final boolean checkViewPermission() {
        HomeInfo homeInfo = detailBean.getHomeInfo();
        if (homeInfo == null) {
            return false;
        }
        UserInfo userInfo = detailBean.getUserInfo();
        if (homeInfo.getBlackStatus() == 2) {
            if (userInfo.getGender() == 0) {
                mLayoutBlack.setText("你已被拉黑，无法查看他的资料");
            } else {
                mLayoutBlack.setText("你已被拉黑，无法查看她的资料");
            }
            mLayoutBlack.setVisibility(View.VISIBLE);
            mLayoutNavi.setVisibility(View.GONE);
            mLayoutContent.setVisibility(View.GONE);
            mLlViewPagerContent.setVisibility(View.GONE);
            ((AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
            return false;
        }
        if (homeInfo.getBlackStatus() == 3 || homeInfo.getBlackStatus() == 1) {
            if (userInfo.getGender() == 0) {
                mLayoutBlack.setText("对方已被你拉黑，无法查看他的资料");
            } else {
                mLayoutBlack.setText("对方已被你拉黑，无法查看她的资料");
            }
            mLayoutBlack.setVisibility(View.VISIBLE);
            mLayoutNavi.setVisibility(View.GONE);
            mLayoutContent.setVisibility(View.GONE);
            mLlViewPagerContent.setVisibility(View.GONE);
            ((AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
            ToastUtils2.show(this, "该用户已被你拉黑");
            return true;
        }
        if (userInfo.getPrivacyStatus() == 4) {
            ToastUtils2.show(App.getInstance(), "该用户已隐身");
            finish();
            return false;
        }
        if (userInfo.getPrivacyStatus() == 3) {
            int status = homeInfo.getShowDetailStatus();
            if (status == 0) {
                mLayoutLimit.setVisibility(View.VISIBLE);
                mTvLimitTip.setText("已发送申请，对方确认后你会收到消息提醒");
                mTvApplyView.setVisibility(View.GONE);
                mLayoutNavi.setVisibility(View.GONE);
                mLayoutContent.setVisibility(View.GONE);
                mLlViewPagerContent.setVisibility(View.GONE);
                ((AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
                return false;
            } else if (status == 1) {
                mLayoutLimit.setVisibility(View.VISIBLE);
                String sex;
                if (userInfo.getGender() == 1) {
                    sex = "她";
                } else {
                    sex = "他";
                }
                mTvLimitTip.setText(String.format("%s设置了限制，查看资料需要请求%s的同意", sex, sex));
                mTvApplyView.setVisibility(View.VISIBLE);
                mLayoutNavi.setVisibility(View.GONE);
                mLayoutContent.setVisibility(View.GONE);
                mLlViewPagerContent.setVisibility(View.GONE);
                ((AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
                return false;
            }
        }
        mLayoutNavi.setVisibility(View.VISIBLE);
        return true;
    }

    public final void checkChatPopups(long uId) {
        // Any failure shows a retry toast; success opens the chat with the returned popup data.
        Disposable disposable = UserApi.getInstance()
                .checkPopups(uId)
                .subscribe(
                        res -> onChatPopups(res),
                        error -> ToastUtils2.show(App.getInstance(), "打开私聊失败，请重试")
                );
        requestExecutor.add(disposable);
    }

    /**
     * eventArgs is the number of free uses left, shown in the tip line; eventCode is the kind.
     * Confirm spends a free use with type 5 for chat and account or 3 for the album.
     */
    public final void showUnlockDialog(int eventArgs, int eventCode) {
        if (unlockDialog == null) {
            unlockDialog = new PersonalDetailPayDialog(this);
        }
        unlockDialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm(int i) {
                if (eventCode == 66) {
                    trackEventWithCode("个人详情-社交账号-弹窗-使用", 3302);
                    fetchContactInfoFor(PersonalDetailsActivity.this, (int) detailBean.getUserInfo().getUid(), 5, 66);
                    return;
                }
                if (eventCode == 65) {
                    trackEventWithCode("个人详情-私聊-弹窗-使用", 3202);
                    fetchContactInfoFor(PersonalDetailsActivity.this, (int) detailBean.getUserInfo().getUid(), 5, 65);
                    return;
                }
                if (eventCode == 67) {
                    trackEventWithCode("个人详情-付费相册-弹窗-使用", 3009);
                    fetchContactInfoFor(PersonalDetailsActivity.this, (int) detailBean.getUserInfo().getUid(), 3, 67);
                }
            }

            @Override
            public void cancel() {
                if (eventCode == 66) {
                    trackEventWithCode("个人详情-社交账号-弹窗-取消", 3303);
                } else if (eventCode == 65) {
                    trackEventWithCode("个人详情-私聊-弹窗-取消", 3203);
                } else if (eventCode == 67) {
                    trackEventWithCode("个人详情-付费相册-弹窗-取消", 3010);
                }
            }
        });
        DetailBean.UnlockDescBean unlockDescBean = detailBean.getUnlockDesc();
        String contactText = "", s1 = "解锁";
        switch (eventCode) {
            case 65:
                if (currentUser.getGender() == 0) {
                    contactText = unlockDescBean.getUnlockChatMan();
                    s1 = unlockDescBean.getUnlockChatButton();
                } else {
                    contactText = unlockDescBean.getUnlockChatWomanPower();
                    s1 = unlockDescBean.getUnlockChatButtonWoman();
                }
                if (startCode == 116) {
                    Analytics.logEvent("点喜欢的系统消息-去看看-私聊弹窗", 3506);
                    Analytics.onEvent(this, "system_like_look_private_view");
                }
                // For 65 the title is always this fixed text, whatever the branch above chose.
                contactText = "解锁Ta的私聊";
                break;
            case 66:
                s1 = unlockDescBean.getUnlockContactButton();
                if (detailBean.getUserInfo().getQqStatus() != 1 && detailBean.getUserInfo().getWeixinStatus() != 1) {
                    contactText = unlockDescBean.getUnlockContactHide();
                } else {
                    if (detailBean.getLookInfo().getAccountStatus() == 2) {
                        contactText = unlockDescBean.getUnlockContactHide();
                    } else {
                        contactText = unlockDescBean.getUnlockContact();
                    }
                }
                if (startCode == 116) {
                    Analytics.logEvent("点喜欢的系统消息-去看看-社交账号弹窗", 3508);
                    Analytics.onEvent(this, "system_like_look_account_view");
                }
                Analytics.logEvent("用户详情-社交账号-解锁弹窗", 3503);
                Analytics.onEvent(this, "detail_account_unlock_view");
                break;
            case 67:
                contactText = unlockDescBean.getUnlockAlbum();
                s1 = unlockDescBean.getUnlockAlbumButton();
                break;
        }
        unlockDialog.showWithTip(detailBean.getUserInfo().getAvatar(), contactText,
                s1, "你今天还有" + eventArgs + "次免费机会");
        if (unlockDialog.isShowing()) {
            return;
        }
        unlockDialog.show();
    }

    public final void showBlacklistDialog(View view) {
        // Built once; confirming blacklists the user through addToBlacklist.
        if (blacklistDialog == null) {
            blacklistDialog = new MainDialog(this);
            blacklistDialog.showTitle(getString(R.string.black_add_content));
            blacklistDialog.setListener(new DialogCallback() {
                @Override
                public void onConfirm(int code) {
                    addToBlacklistFor(PersonalDetailsActivity.this, (int) detailBean.getUserInfo().getUid());
                }

                @Override
                public void cancel() {

                }
            });
        }
        blacklistDialog.show();
    }

    public final void inviteUser(long uid) {
        // onInviteResult and the error handler both close the loading dialog.
        showProgress("");

        Disposable disposable = UserApi.getInstance()
                .invitePlay(String.valueOf(uid), 0)
                .subscribe(
                        res -> PersonalDetailsActivity.this.onInviteResult(res),
                        new ApiCallback("/p3/jamx-iatlm/uspujl") {
                            @Override
                            public void onError(ForestException error) {
                                dismissProgressDialog();
                                String errorMsg = error.getMessage();
                                ToastUtils2.show(App.getInstance(),
                                        TextUtils.isEmpty(errorMsg) ? "邀请失败，请重试" : errorMsg);
                            }
                        }
                );
        requestExecutor.add(disposable);
    }

    @Override
    public void setupImmersionBar() {
        // Transparent status bar with dark icons, not fitting system windows, so the header photo
        // extends under the status bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    public final void initData() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(".UserCenter");
        // From TIRAMISU on, the receiver is registered as not exported, so only broadcasts from
        // this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(userCenterReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(userCenterReceiver, filter);
        }

        // throttleWithTimeout emits a bundle only after 500ms without a newer one, e.g. three taps
        // within 400ms send one request.
        favoriteSubject = PublishSubject.create();
        Disposable disposable = favoriteSubject
                .throttleWithTimeout(500, TimeUnit.MILLISECONDS)
                .subscribe(bundle -> handleFavoriteToggle(bundle));
        requestExecutor.add(disposable);

        currentUser = UserManager.getInstance().getUser(SpUtils.getLong("uid", 0L));
        // Without a stored viewer the rest of the setup, including the first detail load, is
        // skipped.
        if (currentUser == null) {
            ToastUtils2.show(App.getInstance(), "数据错误");
            return;
        }

        // Only gender 0 viewers see the account button, and only when the feature toggle has not
        // hidden it.
        if (currentUser.getGender() == 0) {
            if (!accountHidden) {
                mLlAccount.setVisibility(View.VISIBLE);
            }
        } else {
            mLlAccount.setVisibility(View.GONE);
        }
        appraiseAdapter = new AppraiseAdapter();
        mRvAppraise.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvAppraise.setAdapter(appraiseAdapter);

        Intent intent = getIntent();
        headPhotoUrl = UrlUtils.formatUrl(intent.getStringExtra("url"));
        String nickname = IdCardUtils.decode(intent.getStringExtra("name"));
        if (!TextUtils.isEmpty(nickname)) {
            setTitleName(nickname);
        }
        if (!TextUtils.isEmpty(headPhotoUrl)) {
            loadAvatar(headPhotoUrl);
        } else {
            // Without an intent URL both avatar views get the default image, with the toolbar copy
            // starting transparent as in loadAvatar.
            RequestBuilder<Drawable> request = Glide.with(this).load(R.mipmap.default_avatar)
                    .apply(ImageOptions.avatarOptions());
            request.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                    .into(headPhotoView);

            mIvAvatar.setVisibility(View.VISIBLE);
            mIvAvatar.setImageAlpha(0);
            Glide.with(this).load(R.mipmap.default_avatar)
                    .apply(ImageOptions.avatarOptions())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                    .into(mIvAvatar);
        }

        entrance = intent.getIntExtra("eventCode", 0);
        initialEventCode = entrance;  //用来存首次详情页的eventCode
        // Entrance -4 is counted as 1 for analytics; initialEventCode keeps -4 for the server.
        if (entrance == -4) {
            entrance = 1;
        }
        int uId = intent.getIntExtra("uid", 0);
        Analytics.logEnter("个人详情-查看", 3001, entrance, uId);
        loadDetail(uId, 81);

        // The first gender 0 visit of the day is reported once, and the date is stored per uid
        // under isTodayFirst plus the uid.
        if (currentUser.getGender() == 0 && MainActivity.sFirstOpenToday) {
            MainActivity.sFirstOpenToday = false;
            UserApi.getInstance().reportTodayFirst(currentUser.getGender());
            SpUtils.putString("isTodayFirst" + currentUser.getUid(), MainActivity.sTodayDate);
        }
        if (intent.getBooleanExtra("mIsAppraise", false)) {
            mLlContent.postDelayed(appraiseClickRunnable, 1000);
        }
        // Read after the detail request has started, but before any response can be handled on
        // this thread.
        startCode = intent.getIntExtra("startCode", -1);
        if (startCode == 115) {
            blacklistFlag = true;
        }
    }

    @Override
    public void showProgress(String message) {
        // Creates the shared loading dialog on first use and sets its message;
        // dismissProgressDialog closes it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(message);
    }

    public final void showBindPhoneDialog() {
        // A new dialog is created on every call; confirm opens the phone-binding screen.
        MainDialog dialog = new MainDialog(this);
        dialog.showTitle(getString(R.string.bind_phone_title));
        dialog.showContent(getString(R.string.bind_phone_hint));
        dialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm(int code) {
                startActivity(new Intent(PersonalDetailsActivity.this, BindPhoneActivity.class));
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }

    public final void fetchContactInfo(int secretId, int type, int eventCode) {
        // The free-use request labels the kind: 66 sends 2, 65 sends 1, the album sends 0.
        int typeAlt = eventCode == 66 ? 2 : eventCode == 65 ? 1 : 0;
        Disposable disposable = UserApi.getInstance()
                .useFreeView(secretId, type, typeAlt)
                .subscribe(
                        new UnlockSuccessCallback(this, eventCode),
                        new ApiCallback("/p3/wotl/vljaue-puz-eoox") {
                            @Override
                            public void onError(ForestException error) {
                                String message = error.getMessage();
                                ToastUtils2.show(App.getInstance(),
                                        TextUtils.isEmpty(message) ? "获取用户信息失败，请重试" : message);
                            }
                        });
        requestExecutor.add(disposable);
    }

    public final void showPhotoRequest() {
        // Built once; confirm opens the single-image picker, whose result is uploaded and sent as
        // a view request.
        if (photoRequestDialog == null) {
            photoRequestDialog = new MainDialog(this);
            photoRequestDialog.showTitle("需要给对方发一张你的照片，对方同意后才能查看");
            photoRequestDialog.setConfirmText("选择照片");
            photoRequestDialog.setCancelable(true);
            photoRequestDialog.setListener(new DialogCallback() {
                @Override
                public void onConfirm(int code) {
                    openGalleryFor(PersonalDetailsActivity.this);
                }

                @Override
                public void cancel() {

                }
            });
        }
        if (photoRequestDialog.isShowing()) {
            return;
        }
        photoRequestDialog.show();
    }

    public final void addToBlacklist(int uid) {
        // AddBlacklistCallback marks the user as blacklisted locally (blackStatus 1) when ret is
        // 0.
        Disposable disposable = UserApi.getInstance()
                .addBlacklist(uid)
                .subscribe(new AddBlacklistCallback(this),
                new ApiCallback("/p3/qmld/fearx") {
                    @Override
                    public void onError(ForestException error) {
                        String message = error.getMessage();
                        ToastUtils2.show(App.getInstance(),
                                TextUtils.isEmpty(message) ? "拉黑失败，请重试" : message);
                    }
                });
        requestExecutor.add(disposable);
    }

    /**
     * Starts from an empty TreeMap so trackEventWithMap can add is_vip.
     */
    public void trackEventWithCode(String key, int code) {
        trackEventWithMap(key, code, new TreeMap<>());
    }

    public void trackEventWithMap(String eventId, int code, TreeMap<String, Object> map) {
        // is_vip is added only for gender 0 viewers; the viewed uid is 0 until the detail has
        // loaded.
        if (currentUser != null && currentUser.getGender() == 0) {
            map.put("is_vip", currentUser.getIsVip());
        }
        if (detailBean != null) {
            Analytics.logEventWithParams(eventId, code, entrance, detailBean.getUserInfo().getUid(), map);
        } else {
            Analytics.logEventWithParams(eventId, code, entrance, 0L, map);
        }
    }

    public final View createHeaderView() {
        // Inflated without attaching so initViews can insert it at index 0 of mLlContent.
        View view = LayoutInflater.from(this).inflate(R.layout.include_personal_detail_female, mLlContent, false);
        verifyBadge = view.findViewById(R.id.iv_verify);

        soundPlayLayout = view.findViewById(R.id.fl_soundPlay);
        soundPlayIcon = view.findViewById(R.id.iv_soundPlay);
        soundTimeText = view.findViewById(R.id.tv_sound);

        videoLayout = view.findViewById(R.id.fl_video);
        videoBgImage = view.findViewById(R.id.iv_video);
        // Voice and video taps go to playVoice and showVideoUnlock.
        soundPlayLayout.setOnClickListener(v -> onSoundClick(v));
        videoLayout.setOnClickListener(v -> onVideoClick(v));

        loginLabelText = view.findViewById(R.id.tv_loginLabel);
        vipBadge = view.findViewById(R.id.iv_vip);

        likeLayout = view.findViewById(R.id.ll_like);
        favoriteIcon = view.findViewById(R.id.iv_like);
        likeNumText = view.findViewById(R.id.tv_likeNum);

        locationText = view.findViewById(R.id.tv_location);
        professionText = view.findViewById(R.id.tv_profession);
        distanceText = view.findViewById(R.id.tv_distance);
        ageText = view.findViewById(R.id.tv_age);
        nickNameText = view.findViewById(R.id.nick_name);
        onlineStatusView = view.findViewById(R.id.online_status);

        headPhotoView = view.findViewById(R.id.head_photo);
        return view;
    }

    public final void updateAlbumView() {
        List<PhotoInfo> photos = detailBean.getPhotoList();
        // No photos shows the empty text and hides both the strip and the paid mask.
        if (photos == null || photos.isEmpty()) {
            mTvNoPhoto.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
            mLayoutAlbumMask.setVisibility(View.GONE);
            return;
        }
        mTvNoPhoto.setVisibility(View.GONE);
        albumAdapter.setData(photos);
        LookInfo lookInfo = detailBean.getLookInfo();
        if (lookInfo == null) {
            return;
        }
        // albumUseShowStatus 1 means the album is unlocked. Otherwise the strip stays visible
        // under the mask, which shows the photo count and the album fee; gender 0 viewers are also
        // told members view for free.
        boolean status = lookInfo.getAlbumUseShowStatus() == 1;
        if (status) {
            mLayoutAlbumMask.setVisibility(View.GONE);
            mRecycler.setVisibility(View.VISIBLE);
        } else {
            mLayoutAlbumMask.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.VISIBLE);
            tvPhotoNum.setText("有" + photos.size() + "张照片");
            mTvPayAlbum.setText(String.format(Locale.CHINESE,
                    currentUser.getGender() == 1 ? "解锁相册(%s聚缘币)" : "解锁相册(%s聚缘币)，会员免费",
                    detailBean.getPaymentInfo().getAlbum().getCoinFee()));
            mLayoutAlbumMask.setGravity(Gravity.CENTER);
        }
    }

    public final void trackVipEvent(String eventName, TreeMap<String, Object> params) {
        // VIP-funnel events with parameters are sent only for gender 0 viewers.
        if (currentUser != null && currentUser.getGender() == 0) {
            Analytics.onEventWithParams(this, eventName, params);
        }
    }

    /**
     * payType is the 65/66/67 kind and goodnessId the order type from payUnlock (3 or 5). The
     * amount is the album fee for 67 and the contact fee otherwise; lookType is 1 for chat, 2 for
     * account and 0 for the album.
     */
    public final void showPayDialogFor(int payType, int goodnessId, String title1) {
        if (payDialog == null) {
            payDialog = new PayDialog(this, requestExecutor);
        }
        RequestOrder order = new RequestOrder();
        order.setType(goodnessId);
        order.setTitle(title1);
        order.setBuid((int) detailBean.getUserInfo().getUid());
        DetailBean.PaymentInfoBean payment = detailBean.getPaymentInfo();
        int amount = payType == 67 ? payment.getAlbum().getCoinFee() : payment.getContact().getCoinFee();
        order.setAmount(amount);
        int type = 0;
        switch (payType) {
            case 65:
                type = 1;
                break;
            case 66:
                type = 2;
                break;
        }
        order.setLookType(type);
        // The order callback's second and third values arrive as handlePayResult's type and
        // status, with the trade number last.
        payDialog.setOrder(order, (i3, i4, s1) -> handlePayResult(payType, i3, i4, s1));
        payDialog.setOnDismissListener(dialog -> onPayDismissed(payType, dialog));
        payDialog.setPayListener(new DialogCallback() {
            @Override
            public void onConfirm(int type) {
                TreeMap<String, Object> map = new TreeMap<>();
                // Maps the chosen payment method (0, 1, 2) to an analytics label; other values
                // leave pay_type out.
                switch (type) {
                    case 0:
                        map.put("pay_type", "alipay");
                        break;
                    case 1:
                        map.put("pay_type", "wepay");
                        break;
                    case 2:
                        map.put("pay_type", "wallet");
                        break;
                }
                switch (payType) {
                    case 65:
                        trackEventWithMap("个人详情-解锁私聊弹窗-确认支付", 6205, map);
                        break;
                    case 66:
                        trackEventWithMap("个人详情-社交账号-确认支付", 6245, map);
                        break;
                    case 67:
                        trackEventWithMap("个人详情-付费相册弹窗-确认支付", 6225, map);
                        break;
                }
                if (currentUser.getGender() == 0) {
                    if (currentUser.getIsVip() == 0) {
                        trackEventFor(PersonalDetailsActivity.this, "detail_pay_view_single_pay_confirm");
                        trackEventWithCode("个人详情-引导全部付费弹窗-确认支付", 80406);
                    } else {
                        trackEventFor(PersonalDetailsActivity.this, "detail_vip_pay_view_pay_confirm");
                        trackEventWithCode("个人详情-引导全部付费弹窗-确认支付-会员超次数", 80410);
                    }
                }
            }

            @Override
            public void cancel() {
                switch (payType) {
                    case 65:
                        trackEventWithCode("个人详情-解锁私聊弹窗-第二步取消", 6206);
                        break;
                    case 66:
                        trackEventWithCode("个人详情-社交账号-第二步取消", 6246);
                        break;
                    case 67:
                        trackEventWithCode("个人详情-付费相册弹窗-第二步取消", 6226);
                        break;
                }
            }
        });
        if (payDialog.isShowing()) {
            return;
        }
        payDialog.show();
    }

    public final void reportStayTime() {
        TreeMap<String, Object> params = new TreeMap<>();
        // Milliseconds converted to whole seconds, e.g. 125400ms reports 125.
        long duration = System.currentTimeMillis() - enterTime;
        duration /= 1000;
        params.put("stay_time", duration);
        params.put("entrance", entrance);
        if (detailBean != null && detailBean.getUserInfo() != null) {
            params.put("buid", detailBean.getUserInfo().getUid());
        }
        // Only entrances 1, 2 and 3 have a stay event; any other entrance reports nothing.
        switch (entrance) {
            case 1:
                Analytics.logStay("首页-查看他人资料页面停留", 7002, params);
                break;
            case 2:
                Analytics.logStay("约会-查看他人资料页面停留", 7102, params);
                break;
            case 3:
                Analytics.logStay("消息-查看他人资料页面停留", 7202, params);
                break;
        }
    }

    public final void showShareDialog() {
        // Built once and reused.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        if (shareDialog.isShowing()) {
            return;
        }
        shareDialog.show();
    }

    public static ProgressDialog getUploadProgress(PersonalDetailsActivity activity) {
        return activity.uploadProgressDialog;
    }

    public static void sendSocialCardFor(PersonalDetailsActivity activity, String account) {
        activity.sendSocialCard(account);
    }

    public static UnlockOptions getUnlockOptions(PersonalDetailsActivity activity) {
        return activity.unlockOptions;
    }

    public static void trackEventFor(PersonalDetailsActivity activity, String str) {
        activity.trackEvent(str);
    }

    public static boolean setBlacklistFlag(PersonalDetailsActivity activity, boolean value) {
        // Returns the value it stored.
        activity.blacklistFlag = value;
        return value;
    }

    public static void startChatFor(PersonalDetailsActivity activity) {
        activity.startChat();
    }

    public static void startWithCode(Context context, String imageUrl, String name, int uid, int code, boolean isAppraise) {
        startPage(context, imageUrl, name, uid, code, isAppraise, -1);
    }

    /**
     * The fifth argument is stored as the eventCode extra; startWithCode adds isAppraise false and
     * startCode -1.
     */
    public static void startWithDefaults(Context context, String imageUrl, String value, int uid, int startCode) {
        startWithCode(context, imageUrl, value, uid, startCode, false);
    }

    public static void start(Context context, String imageUrl, String name, int uid, int eventCode) {
        startWithDefaults(context, imageUrl, name, uid, eventCode);
    }

    public static void start(Context context, String imageUrl, String name, int uid, int eventCode, int startCode) {
        startWithoutAppraise(context, imageUrl, name, uid, eventCode, startCode);
    }

    public static void handleEventFor(PersonalDetailsActivity activity, int code) {
        activity.handleEvent(code);
    }

    public static void showAccountDialogFor(PersonalDetailsActivity activity, String name, String avatar, String weChat, String qq) {
        activity.showAccountDialog(name, avatar, weChat, qq);
    }

    public static int getStartCode(PersonalDetailsActivity activity) {
        return activity.startCode;
    }

    private void onChatPopups(CheckPopupsBean bean) throws Exception {
        openChat(bean);
    }

    private void onFemaleStatusClick(View view) {
        showFemaleStatusDialog();
    }

    public final void dismissDialog(Dialog dialog) {
        // Dismissal is skipped when the activity is finishing.
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }

    private void dismissPlayGuide(View view, View v) {
        // Forwards the guide tap to the real play button, which logs and sends the play invite,
        // then removes the overlay.
        mIvPlay.callOnClick();
        mFlContent.removeView(view);
    }

    public static void openGalleryFor(PersonalDetailsActivity activity) {
        activity.openGalleryPicker();
    }

    public static Snackbar getSnackbar(PersonalDetailsActivity activity) {
        return activity.snackbar;
    }

    public static void fetchContactInfoFor(PersonalDetailsActivity activity, int uid, int secretId, int eventCode) {
        activity.fetchContactInfo(uid, secretId, eventCode);
    }

    public static void showOrderPayDialogFor(PersonalDetailsActivity activity, int payType, int goodnessId, String title1) {
        activity.showPayDialogFor(payType, goodnessId, title1);
    }

    public static void showLoadingFor(PersonalDetailsActivity activity) {
        activity.showLoadingDialog();
    }

    public static void updateFavoriteStateFor(PersonalDetailsActivity activity, boolean favorite) {
        activity.updateFavoriteState(favorite);
    }

    public static void removeFromBlacklistFor(PersonalDetailsActivity activity, int uid) {
        activity.removeFromBlacklist(uid);
    }

    public static void addToBlacklistFor(PersonalDetailsActivity activity, int uid) {
        activity.addToBlacklist(uid);
    }

    public static void showBlacklistDialogFor(PersonalDetailsActivity activity, View view) {
        activity.showBlacklistDialog(view);
    }

    private void dismissHighlight(View view, View v) {
        mFlContent.removeView(view);
    }

    /**
     * 付费查看成功回调
     */
    public class UnlockResultCallback implements Consumer<DetailBean> {

        /**
         * Weak reference so the activity can be collected while the request is in flight; accept
         * checks it before touching the activity.
         */
        public WeakReference<PersonalDetailsActivity> activityRef;
        public int code;

        public UnlockResultCallback(PersonalDetailsActivity activity, int code) {
            activityRef = new WeakReference<>(activity);
            this.code = code;
        }

        @Override
        public void accept(DetailBean detailBean) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                // Maps the paid kind to a reload code: 66 to 86 (account dialog or chat), 65 to 85
                // (chat), 67 to 82 (album).
                if (code == 66) {
                    activity.loadDetail(activity.getIntent().getIntExtra("uid", 0), 86);
                } else if (code == 65) {
                    activity.loadDetail(activity.getIntent().getIntExtra("uid", 0), 85);
                } else if (code == 67) {
                    activity.loadDetail(activity.getIntent().getIntExtra("uid", 0), 82);
                }
            }
        }
    }

    public static class UnlockSuccessCallback implements Consumer<DetailBean> {

        /**
         * Same weak-reference pattern as UnlockResultCallback; code is the kind a free use was
         * spent on.
         */
        public WeakReference<PersonalDetailsActivity> activityRef;
        public int code;

        public UnlockSuccessCallback(PersonalDetailsActivity activity, int code) {
            activityRef = new WeakReference<>(activity);
            this.code = code;
        }

        @Override
        public void accept(DetailBean detailBean) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                switch (code) {
                    case 65:
                        if (getStartCode(activity) == 116) {
                            Analytics.logEvent("点喜欢的系统消息-去看看-私聊弹窗-解锁成功", 3507);
                            Analytics.onEvent(activity, "system_like_look_private_success");
                        }
                        // loadDetail is asynchronous, so the next line still writes into the old
                        // detailBean; copying the unlocked contact info there lets the chat start
                        // at once.
                        activity.loadDetail(activity.getIntent().getIntExtra("uid", 0), 84);
                        activity.detailBean.getLookInfo().setContactInfo(detailBean.getLookInfo().getContactInfo());
                        startChatFor(activity);
                        break;
                    case 66:
                        if (getStartCode(activity) == 116) {
                            Analytics.logEvent("点喜欢的系统消息-去看看-社交账号弹窗-解锁成功", 3509);
                            Analytics.onEvent(activity, "system_like_look_account_success");
                        }
                        Analytics.logEvent("用户详情-社交账号-解锁成功", 3504);
                        Analytics.onEvent(activity, "detail_account_unlock_success");
                        activity.loadDetail(activity.getIntent().getIntExtra("uid", 0), 84);
                        // The account dialog takes WeChat and QQ from this response, while the
                        // hidden check and the availability flags come from the activity's current
                        // detail.
                        if (activity.detailBean.getLookInfo().getAccountStatus() == 2) {
                            startChatFor(activity);
                        } else if (activity.detailBean.getUserInfo().getQqStatus() == 1 ||
                                activity.detailBean.getUserInfo().getWeixinStatus() == 1) {
                            LookInfo.ContactInfoBean info = detailBean.getLookInfo().getContactInfo();
                            UserInfo userInfo = activity.detailBean.getUserInfo();
                            showAccountDialogFor(activity, IdCardUtils.decode(userInfo.getNickname()),
                                    userInfo.getAvatar(), info.getWeixin(),
                                    info.getQq());
                        } else {
                            startChatFor(activity);
                        }
                        break;
                    case 67:
                        // Album unlocks reload with code 82 to lift the mask.
                        activity.loadDetail(activity.getIntent().getIntExtra("uid", 0), 82);
                        break;
                }
            }
        }
    }

    public static class SendResultCallback implements Consumer<ResultObject> {
        public WeakReference<PersonalDetailsActivity> activityRef;

        public SendResultCallback(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            // The success toast uses the application context, so it appears even when the activity
            // is gone.
            ToastUtils2.showSuccess(App.getInstance(), "发送成功");
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                activity.dismissProgressDialog();
            }
        }
    }

    public static class AddBlacklistCallback implements Consumer<ResultObject> {

        public WeakReference<PersonalDetailsActivity> activityRef;

        public AddBlacklistCallback(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            // ret 0 means success; the local black status 1 makes showMoreDialog offer removal
            // next time.
            if (resultObject.getRet() == 0) {
                if (activityRef != null && activityRef.get() != null) {
                    PersonalDetailsActivity activity = activityRef.get();
                    setBlacklistFlag(activity, true);
                    activity.detailBean.getHomeInfo().setBlackStatus(1);
                    ToastUtils2.show(App.getInstance(), "拉黑成功");
                }
            } else {
                ToastUtils2.show(App.getInstance(), "拉黑失败，请重试");
            }
        }
    }

    public static class RemoveBlacklistCallback implements Consumer<ResultObject> {

        public WeakReference<PersonalDetailsActivity> activityRef;

        public RemoveBlacklistCallback(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            // On ret 0 the black status is reset to 0 and blacklistFlag cleared for onBackPressed.
            if (resultObject.getRet() == 0) {
                if (activityRef != null && activityRef.get() != null) {
                    PersonalDetailsActivity activity = activityRef.get();
                    setBlacklistFlag(activity, false);
                    activity.detailBean.getHomeInfo().setBlackStatus(0);
                    ToastUtils2.show(App.getInstance(), "已将对方移出黑名单");
                }
            } else {
                ToastUtils2.show(App.getInstance(), "移出黑名单失败，请重试");
            }
        }
    }

    public static class FavoriteCallback implements Consumer<FavoriteBean> {
        public WeakReference<PersonalDetailsActivity> activityRef;
        public int code;

        /**
         * code is the status sent with the request: 1 was a remove, anything else an add.
         */
        public FavoriteCallback(PersonalDetailsActivity activity, int code) {
            activityRef = new WeakReference<>(activity);
            this.code = code;
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                if (activity.detailBean != null) {
                    // The local favorite status flips only after success, then the change is
                    // published on RxBus with the uid so other screens can update.
                    if (code == 1) {
                        activity.detailBean.getHomeInfo().setFavoriteStatus(0);
                    } else {
                        activity.detailBean.getHomeInfo().setFavoriteStatus(1);
                    }

                    UserCollectBean collectBean = new UserCollectBean();
                    collectBean.setUid(activity.detailBean.getUserInfo().getUid());
                    collectBean.setFavoriteStatus(activity.detailBean.getHomeInfo().getFavoriteStatus());
                    RxBus.getInstance().getPublisher().publish(collectBean);
                }
                updateFavoriteStateFor(activity, code != 1);
            }
        }
    }

    public static class UploadCallback implements ImageListCallback {
        public WeakReference<PersonalDetailsActivity> activityRef;

        /**
         * Handles the OSS upload of the photo picked for a view request.
         */
        public UploadCallback(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onImagesReady(List<OSSImageBean> images, int code) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();

                // An empty result list is treated as a failed upload.
                if (images.isEmpty()) {
                    activity.dismissUploadProgress();
                    ToastUtils2.show(App.getInstance(), "上传照片失败，请重试");
                    return;
                }
                // Only the first uploaded image is sent with the request.
                sendApplyViewFor(activityRef.get(), (int) activity.detailBean.getUserInfo().getUid(), images.get(0).getUrl());
                activity.dismissUploadProgress();
            }
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef != null && activityRef.get() != null) {
                ProgressDialog dialog = getUploadProgress(activityRef.get());
                // Progress is written only while the progress dialog is visible.
                if (dialog != null && dialog.isShowing()) {
                    dialog.setProgress(progress);
                }
            }
        }
    }

    /**
     * 申请查看资料成功回调
     */
    public static class ApplyViewCallback implements Consumer<ResultObject> {

        public WeakReference<PersonalDetailsActivity> activityRef;

        /**
         * Marks the view request as sent in the limit panel and hides the apply button.
         */
        public ApplyViewCallback(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject mResultObject) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                showLoadingFor(activity);
                activity.mTvLimitTip.setText("已发送申请，对方确认后你会收到消息提醒");
                activity.mTvApplyView.setVisibility(View.GONE);
            }
        }
    }

    public static class DetailCallback implements Consumer<DetailBean> {
        public WeakReference<PersonalDetailsActivity> activityRef;
        public int code;

        /**
         * code tells handleEvent what to redraw once this response arrives.
         */
        public DetailCallback(PersonalDetailsActivity activity, int code) {
            activityRef = new WeakReference<>(activity);
            this.code = code;
        }

        @Override
        public void accept(DetailBean detailBean) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                // detailBean is replaced before handleEvent runs, so every handler reads the new
                // response; the loading dialog closes afterwards.
                activity.detailBean = detailBean;
                handleEventFor(activity, code);
                activity.dismissProgressDialog();
            }
        }
    }
}
