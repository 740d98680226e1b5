/*
 * Drives the personal-centre screen. It inflates and binds the layout once and fills it from the
 * cached user record. The data is then refetched from the server user-centre request when the
 * page's visibility changes, on pull-to-refresh, on results from other screens, on a user change
 * posted to the event bus, and on a matching custom notification; a broadcast with the .UserCenter
 * action can also carry a UserCenter directly. Successful replies go to static nested callbacks
 * that reach the fragment through a WeakReference and do nothing once it is gone; these callbacks
 * store userCenter and currentUserInfo and redraw the counters and header. An avatar change has
 * two stages: the picked image is uploaded to object storage, then the returned ids are sent to
 * the profile API, and uploadStatus blocks a second upload until either stage ends. Listeners
 * added in onCreate are removed in onDestroy, and the receiver registered in onCreateView is
 * unregistered in onDestroyView.
 */
package com.cyteren.jy.fragment;

import analytics.Analytics;

import app.api.ImageEngineProvider;
import app.api.ImageListCallback;
import app.api.OssUploader;
import app.api.UserApi;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import callback.ApiCallback;

import app.util.ClickFilter;
import app.util.DeviceInfo;
import app.util.UrlConfig;

import user.UserManager;

import app.dialog2.ProgressDialog;
import app.dialog2.ShareDialog;
import app.dialog2.VisitorEmptyDialog;

import event.CardSwipeListener;
import event.RxBus;

import helper.ActivityUtils;

import com.bumptech.glide.request.RequestOptions;

import listener.DialogCallback;

import app.audio.AudioPlayer;

import com.yanzhenjie.permission.AndPermission;

import app.login.PictureStyleProvider;

import state.AppState;

import util.ApkInstaller;
import utils.IdCardUtils;
import util.LogUtils;
import utils.PermissionRequester;
import utils.ImageOptions;
import utils.SpUtils;
import app.util.ToastUtils2;

import support.ServiceIntentBuilder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.BlacklistActivity;
import com.cyteren.jy.activity.FeedbackActivity;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.activity.MaleWalletActivity;
import com.cyteren.jy.activity.MemberCenterActivity;
import com.cyteren.jy.activity.MyAlbumListActivity;
import com.cyteren.jy.activity.MyDynamicActivity;
import com.cyteren.jy.activity.SettingActivity;
import com.cyteren.jy.activity.VerifyActivity;
import com.cyteren.jy.activity.WebActivity;
import com.cyteren.jy.activity.juyuan.MyLoveListActivity;
import com.cyteren.jy.activity.juyuan.TousuKefuActivity;
import com.cyteren.jy.activity.juyuan.UserInfoActivity;
import com.cyteren.jy.bean.InviteUrlBean;
import com.cyteren.jy.bean.OSSImageBean;
import com.cyteren.jy.bean.UploadFileType;
import com.cyteren.jy.bean.UserCenter;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.respond.CityForestObjectBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.MainDialog;
import com.cyteren.jy.widget.OfficialAccountDialog;
import com.cyteren.jy.widget.UploadPhotosDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 我的页面 - 个人中心
 */
public class UserFragment extends BaseFragment {

    /**
     * The views below are injected by ButterKnife.bind in onCreateView and are null before that.
     * The header fields are written by updateUserInfoView and the counters by
     * updateUserCenterView.
     */
    @BindView(R.id.head_photo)
    public RoundedImageView mHeadPhoto;
    @BindView(R.id.nick_name)
    public TextView mNickName;
    @BindView(R.id.tv_age)
    public TextView mTvAge;
    @BindView(R.id.tv_occupation)
    public TextView mTvOccupation;
    @BindView(R.id.tv_city)
    public TextView mTvCity;
    @BindView(R.id.iv_verify)
    public ImageView mIvVerify;
    @BindView(R.id.tv_wallet)
    public TextView mTvWallet;
    /**
     * Shows the VIP banner text from the latest userCenter and is left unchanged until a
     * user-centre response has been stored.
     */
    @BindView(R.id.user_time)
    public TextView userTime;
    @BindView(R.id.tv_like)
    public TextView mTvLike;
    @BindView(R.id.tv_likeNum)
    public TextView mTvLikeNum;
    @BindView(R.id.iv_vip)
    public ImageView mIvVip;
    @BindView(R.id.tv_albumNum)
    public TextView tvAlbumNum;
    @BindView(R.id.tv_share)
    public TextView tvShare;
    /**
     * Verification entry row: updateUserInfoView hides it for any gender other than 1, and this
     * class never makes it visible.
     */
    @BindView(R.id.tv_renzheng)
    public RelativeLayout tvRenzheng;
    @BindView(R.id.tv_wechat_account)
    public TextView tvWechatAccount;
    @BindView(R.id.swipeRefreshLayout)
    public SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.scroll_view)
    public NestedScrollView scrollView;
    @BindView(R.id.tv_likeMineNum)
    public TextView tvLikeMineNum;

    public Unbinder unbinder;
    /**
     * Created lazily by showLoading on first use and reused on later calls.
     */
    public ShareDialog loadingDialog;
    /**
     * Kept across view recreation so onCreateView inflates and binds only once; later calls return
     * the same view after registering the receiver again.
     */
    public View rootView;
    /**
     * Copied from the current user in updateUserInfoView. A value of 1 selects the badge branch of
     * the header and makes avatar taps open UploadPhotosDialog instead of going straight to the
     * picker.
     */
    public int gender;
    public String voice;
    /**
     * Static, so the last loaded user is shared by all instances and outlives any one fragment. It
     * is written by updateUserInfoView and UserInfoCallback and read by the MainDialog label and
     * confirm logic at call time.
     */
    public static UserInfo currentUserInfo;
    public MainDialog mainDialog;
    public VisitorEmptyDialog touristExpiredDialog;
    
    /**
     * Request codes passed to startActivityForResult and PictureSelector. onActivityResult
     * dispatches on them, and openPictureSelector also uses them to choose the media type, the
     * selection limit and cropping.
     */
    private static final int CONTENT_TYPE_VIDEO = 20;
    private static final int REQUEST_SELECT_MULTIPLE = 19;
    private static final int REQUEST_SELECT_IMAGE = 18;
    private static final int REQUEST_UPDATE_USER_INFO = 17;
    private static final int REQUEST_SELECT_USER = 23;
    private static final int REQUEST_SELECT_VERIFY = 33;
    private static final int REQUEST_MSG = 64;
    private static final int REQUEST_ALBUM = 256;
    private static final int REQUEST_VERIFY_STATUS = 373;

    /**
     * Created on the first avatar pick and reused; it holds the fragment only weakly, so a pending
     * upload cannot keep it reachable.
     */
    public AvatarUploadCallback avatarUploadCallback;
    public UploadPhotosDialog uploadPhotosDialog;
    public OfficialAccountDialog officialAccountDialog;
    /**
     * Both listeners are stored so that onDestroy can detach the same instances that onCreate
     * attached.
     */
    public CardSwipeListener<UserInfo> userInfoSubscription;
    public Observer<CustomNotification> customNotificationObserver;
    public UserCenter userCenter;
    /**
     * -1 means idle. onActivityResult sets it to 0 when an avatar upload starts, which rejects
     * further head-photo taps and lets AvatarUploadCallback accept results. It returns to -1 on an
     * empty upload result, on a failed profile update and on success.
     */
    public int uploadStatus = -1;
    /**
     * Stays true until the first setUserVisibleHint call, which asks fetchUserCenter to also
     * recount albums; later calls skip the recount.
     */
    public boolean firstVisible = true;

    /**
     * Creates the fragment with an empty arguments Bundle; the title argument is not stored.
     */
    public static UserFragment newInstance(String title) {
        UserFragment fragment = new UserFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The inflate-and-bind block runs only while rootView is null, so a recreated view
        // hierarchy reuses the first inflation and its bound views.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_user_center1, null);
            ButterKnife.bind(this, rootView);
            // With no host activity, the initial fill, refresh setup and receiver registration are
            // all skipped and the bare view is returned.
            if (getActivity() == null) {
                return rootView;
            }
            reloadUserInfo();
            setupRefresh();
            refreshAlbumCount();
            Analytics.trackPage("我的页面", 6001);
        }

        // Registered on every pass through here, matching the unregister in onDestroyView. From
        // TIRAMISU on, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(".UserCenter");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            rootView.getContext().registerReceiver(userCenterReceiver, filter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            rootView.getContext().registerReceiver(userCenterReceiver, filter);
        }
        return rootView;
    }

    /**
     * Passing null makes updateUserInfoView reload the user from UserManager, using the uid stored
     * in SpUtils.
     */
    public final void reloadUserInfo() {
        updateUserInfoView(null);
    }

    public final void setupRefresh() {
        // Pull-to-refresh reloads the user centre without recounting albums. The spinner is
        // stopped by UserCenterCallback on success or by refreshErrorCallback on failure.
        swipeRefreshLayout.setOnRefreshListener(this::onRefreshRequested);
    }

    private void onRefreshRequested(RefreshLayout refreshLayout) {
        fetchUserCenter(false);
    }

    @Override
    public void onRefreshData() {
        // Silent invite-link refresh: with true, no progress is shown and no page opens, so only
        // tvShare's visibility can change.
        fetchInviteUrl(true);
    }

    public final void refreshAlbumCount() {
        // Counts the albums cached in UserManager; for example, a list of 3 shows "3张", while a
        // null or empty list shows "0张".
        List albumList = UserManager.getInstance().getAlbumList();
        if (albumList == null || albumList.isEmpty()) {
            tvAlbumNum.setText("0张");
        } else {
            this.tvAlbumNum.setText(albumList.size() + "张");
        }
    }

    public final void showLoading() {
        // Does nothing without a host activity; otherwise it creates the dialog once and shows it
        // again on each call.
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ShareDialog(getActivity());
        }
        loadingDialog.show();
    }

    public final void requestStoragePermission() {
        // Skips the request when the activity is already destroyed. A grant leads to
        // openShareLink, and a denial leads to the toast and possibly the settings page.
        if (!ActivityUtils.isDestroyed(getActivity())) {
            PermissionRequester.request(this, UserFragment.class.getName(), this::onStoragePermissionGranted,
                    this::onStoragePermissionDenied, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album recount for REQUEST_UPDATE_USER_INFO runs before the RESULT_OK check, so it
        // also runs for a cancelled result; every branch of the switch below needs RESULT_OK.
        if (requestCode == REQUEST_UPDATE_USER_INFO) {
            refreshAlbumCount();
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SELECT_IMAGE:
                final List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (list.size() > 0) {
                    final LocalMedia localMedia = list.get(0);
                    // Only the first picked item is used. uploadStatus is set to 0 and the
                    // progress dialog shown before the upload starts, because AvatarUploadCallback
                    // ignores results unless uploadStatus is 0.
                    uploadStatus = 0;
                    showProgressDialog();

                    if (avatarUploadCallback == null) {
                        avatarUploadCallback = new AvatarUploadCallback(this);
                    }

                    // The picker item's local path is uploaded as an AVATAR file; the callback
                    // then receives the stored image ids and upload progress.
                    String filePath = ApkInstaller.getMediaPath(localMedia);
                    OssUploader.getInstance(avatarUploadCallback).uploadSingleFile(UploadFileType.AVATAR, filePath);
                }
                break;
            case REQUEST_UPDATE_USER_INFO:
                // After profile editing, the header is redrawn from the cached user, and a
                // non-empty content extra is shown in MainDialog.
                reloadUserInfo();
                if (data != null) {
                    String content = data.getStringExtra("content");
                    if (!TextUtils.isEmpty(content)) {
                        showMainDialog(content);
                    }
                }
                break;
            // Returns from the like lists, the wallet and the verification screen all refetch the
            // user centre without recounting albums.
            case REQUEST_SELECT_USER:
            case REQUEST_SELECT_VERIFY:
            case REQUEST_VERIFY_STATUS:
                fetchUserCenter(false);
                break;
            case REQUEST_MSG: {
                // With no data the user centre is refetched. Otherwise the type extra picks a main
                // tab: 66 goes to page-home, 67 to page-message, and any other value does nothing.
                if (data == null) {
                    fetchUserCenter(false);
                    return;
                }
                int type = data.getIntExtra("type", 0);
                  switch (type) {
                    case 66:
                        jumpToHomeTab("page-home");
                        break;
                    case 67:
                        jumpToHomeTab("page-message");
                        break;
                    default:
                        break;
                }
                break;
            }
            case REQUEST_ALBUM:
                refreshAlbumCount();
                break;
            // Request code 5 with no data switches to the home tab; with data it only redraws the
            // header from the cached user.
            case 5:
                if (data == null) {
                    jumpToHomeTab("page-home");
                } else {
                    reloadUserInfo();
                }
                break;
            default:
                break;
        }
    }

    public final void jumpToHomeTab(String url) {
        // Works only when hosted by MainActivity. The url is wrapped as the internal_url of a
        // HomeTabBean and passed to handleInternalUrl; with any other host the call does nothing.
        if (activity instanceof MainActivity) {
            CityForestObjectBean.HomeTabBean bean = new CityForestObjectBean.HomeTabBean();
            bean.setInternal_url(url);
            ((MainActivity) activity).handleInternalUrl(bean);
        }
    }

    public final void updateUserInfoView(UserInfo userInfo) {
        // A non-null argument replaces the static currentUserInfo, while null reloads it from
        // UserManager by the stored uid, or 0 when none is saved. If no user results, no view is
        // touched.
        if (userInfo != null) {
            currentUserInfo = userInfo;
        } else {
            currentUserInfo = UserManager.getInstance().loadUserInfo(SpUtils.getLong("uid", 0L));
        }

        final UserInfo user = currentUserInfo;
        if (user == null) {
            return;
        }
        gender = user.getGender();
        voice = currentUserInfo.getVoice();
        mTvWallet.setText(String.valueOf(currentUserInfo.getVirtualCurrency()));

        // For gender 1, a verifyStatus of 0 hides the badge. Otherwise the goddess badge shows
        // when goddessStatus is 1, and the face badge shows for any other goddessStatus.
        if (gender == 1) {
            mTvLike.setText("心动男生");
            mHeadPhoto.setBorderWidth(0.0f);
            tvShare.setText(R.string.user_center_share_female);

            mIvVerify.setVisibility(View.VISIBLE);
            if (currentUserInfo.getVerifyStatus() != 0) {
                if (currentUserInfo.getGoddessStatus() == 1) {
                    mIvVerify.setImageResource(R.mipmap.ic_goddess_certification_badge);
                } else {
                    mIvVerify.setImageResource(R.mipmap.ic_face_certification_badge);
                }
            } else {
                mIvVerify.setVisibility(View.GONE);
            }
        } else {
            // Any other gender hides both the verification row and the badge.
            mTvLike.setText("心动女生");
            tvShare.setText(R.string.user_center_share_male);

            tvRenzheng.setVisibility(View.GONE);
            mIvVerify.setVisibility(View.GONE);
        }

        // The VIP line comes from the user-centre response, so it keeps its previous text until
        // userCenter is set.
        if (userCenter != null) {
            userTime.setText(userCenter.getVipBannerDesc().getContent());
        }

        if (currentUserInfo.getIsVip() == 1) {
            mIvVip.setVisibility(View.VISIBLE);
        } else {
            mIvVip.setVisibility(View.GONE);
        }

        mTvCity.setText(UserApi.loginCity);

        // An age of 0 or an empty profession leaves those views as they are; only present values
        // set text and visibility.
        if (currentUserInfo.getAge() != 0) {
            mTvAge.setText(currentUserInfo.getAge() + "岁");
            mTvAge.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(currentUserInfo.getProfession())) {
            mTvOccupation.setText(currentUserInfo.getProfession());
            mTvOccupation.setVisibility(View.VISIBLE);
        }
        mNickName.setText(IdCardUtils.formatNickname(currentUserInfo.getNickname()));

        loadAvatar(currentUserInfo.getAvatar());
    }

    public final void loadAvatar(String path) {
        // Loads through the application context, with the shared placeholder and full disk
        // caching, into the round head view.
        Glide.with(App.getInstance())
                .asBitmap()
                .load(path)
                .apply(ImageOptions.getPlaceholder())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(mHeadPhoto);
    }

    /**
     * ButterKnife binds this handler to the listed ids. Guest accounts are stopped at the
     * favourite and wallet entries by the expired-guest dialog, and several entries drop rapid
     * double taps through ClickFilter.
     */
    @OnClick({R.id.userinfo_view, R.id.set_view, R.id.layout_wallet, R.id.fl_myAlbum,
            R.id.heimingdan_view, R.id.contact_kefu, R.id.layout_favorite, R.id.vip_view, R.id.head_photo,
            R.id.tousu_view, R.id.rl_wechat_account, R.id.layout_broadcast, R.id.extension_view,
            R.id.tv_renzheng, R.id.rl_feedback, R.id.ll_likeMine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contact_kefu:
                // Contacting support first needs storage permission; the share link opens from the
                // grant callback.
                requestStoragePermission();
                break;
            case R.id.extension_view:
                fetchInviteUrl(false);
                break;
            case R.id.fl_myAlbum:
                MyAlbumListActivity.start(this);
                break;
            case R.id.head_photo:
                // Tapping the head photo is rejected while an upload is running. For gender 1 it
                // opens UploadPhotosDialog; any other gender goes straight to a single-image
                // picker with square cropping.
                if (uploadStatus != -1) {
                    ToastUtils2.show(App.getInstance(), "上传中，稍后再试");
                    return;
                }
                if (gender == 1) {
                    openPhotoUploadDialog();
                } else {
                    openPictureSelector(1, REQUEST_SELECT_IMAGE);
                }
                break;
            case R.id.heimingdan_view:
                startActivity(new Intent(getActivity(), BlacklistActivity.class));
                break;
            case R.id.layout_broadcast:
                Analytics.trackPage("个人中心-我的广播", 6002);
                MyDynamicActivity.start(activity);
                break;
            case R.id.layout_favorite: {
                if (ClickFilter.isFastDoubleClick()) {
                    return;
                }
                if (AppState.isGuest) {
                    showTouristExpiredDialog();
                    return;
                }
                Analytics.trackPage("个人中心-我喜欢的", 6009);
                Intent intent = new Intent(getActivity(), MyLoveListActivity.class);
                startActivityForResult(intent, REQUEST_SELECT_USER);
                break;
            }
            // Opens the same like-list screen in liked-me mode; unlike layout_favorite, this entry
            // has no guest check.
            case R.id.ll_likeMine: {
                if (ClickFilter.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), MyLoveListActivity.class);
                intent.putExtra("isLikeMine", true);
                startActivityForResult(intent, REQUEST_SELECT_USER);
                break;
            }
            case R.id.layout_wallet: {
                if (ClickFilter.isFastDoubleClick()) {
                    return;
                }
                if (AppState.isGuest) {
                    showTouristExpiredDialog();
                    return;
                }
                Intent intent = new Intent(activity, MaleWalletActivity.class);
                intent.putExtra("eventCode", 1);
                startActivityForResult(intent, REQUEST_SELECT_VERIFY);
                break;
            }
            case R.id.rl_feedback:
                startActivity(new Intent(activity, FeedbackActivity.class));
                break;
            case R.id.tv_renzheng: {
                if (ClickFilter.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), VerifyActivity.class);
                intent.putExtra("eventCode", 1);
                startActivityForResult(intent, REQUEST_VERIFY_STATUS);
                break;
            }
            case R.id.rl_wechat_account:
                // The dialog is built once with the shared disposables, and each tap requests the
                // QR code again before showing it.
                if (officialAccountDialog == null) {
                    officialAccountDialog = new OfficialAccountDialog(activity, disposables);
                }
                officialAccountDialog.requestQrCode();
                officialAccountDialog.show();
                break;
            case R.id.set_view:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.tousu_view:
                startActivity(new Intent(getActivity(), TousuKefuActivity.class));
                break;
            case R.id.userinfo_view: {
                // Passes gender and the update flag; the result handler redraws the header and may
                // show a message returned by the editor.
                Analytics.trackPage("个人详情页-主动点击编辑资料", 6107);
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("gender", gender);
                intent.putExtra("isUpdateInfo", true);
                startActivityForResult(intent, REQUEST_UPDATE_USER_INFO);
                break;
            }
            case R.id.vip_view: {
                Intent intent = new Intent(getActivity(), MemberCenterActivity.class);
                intent.putExtra("eventCode", 1);
                startActivity(intent);
                break;
            }
            default:
        }
    }

    public final void openPhotoUploadDialog() {
        // Built once and reused. It receives this fragment and REQUEST_SELECT_IMAGE, the code that
        // onActivityResult handles as an avatar upload.
        if (uploadPhotosDialog == null) {
            uploadPhotosDialog = new UploadPhotosDialog(activity, this, REQUEST_SELECT_IMAGE);
        }
        uploadPhotosDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bus subscriber and the custom-notification observer are added here and removed in
        // onDestroy through the stored fields, so those fields must not be reassigned in between.
        super.onCreate(savedInstanceState);
        firstVisible = true;
        userInfoSubscription = this::onUserInfoChanged;
        RxBus.getInstance().toObservable().subscribe(userInfoSubscription);
        customNotificationObserver = this::handleCustomNotification;
        NIMClient.getService(MsgServiceObserve.class)
                .observeCustomNotification(customNotificationObserver, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Every call, whether visible or not, refetches the user centre; only the first call also
        // recounts albums. Becoming invisible also releases the upload helper.
        LogUtils.d("UserFragment", "setUserVisibleHint: setUserVisibleHint = " + isVisibleToUser);
        if (!isVisibleToUser) {
            OssUploader.release();
        }
        if (firstVisible) {
            fetchUserCenter(true);
            firstVisible = false;
        } else {
            fetchUserCenter(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the uploader and unregisters the receiver added in onCreateView; the unregister
        // is skipped when there is no activity.
        OssUploader.release();
        if (userCenterReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(userCenterReceiver);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stops audio playback and detaches the two listeners added in onCreate; passing false to
        // observeCustomNotification removes the observer.
        AudioPlayer.getInstance().release();
        RxBus.getInstance().toObservable().unsubscribe(userInfoSubscription);
        NIMClient.getService(MsgServiceObserve.class)
                .observeCustomNotification(customNotificationObserver, false);
        super.onDestroy();
    }
    /**
     * 获取用户信息
     */
    public final void fetchUserCenter(boolean refreshAlbum) {
        // Success goes to a new UserCenterCallback carrying the album flag, and every failure goes
        // to the shared refreshErrorCallback. The disposable is tracked only when the container
        // exists.
        Disposable disposable = UserApi.getInstance().fetchUserCenter()
                .subscribe(new UserCenterCallback(this, refreshAlbum), refreshErrorCallback);
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    /**
     * 获取邀请链接
     */
    public final void fetchInviteUrl(boolean refreshOnSuccess) {
        // A request started by the user shows progress first; the silent refresh from
        // onRefreshData does not.
        if (!refreshOnSuccess) {
            showProgress(null);
        }

        Disposable disposable = UserApi.getInstance().fetchInviteUrl()
                .subscribe(new InviteUrlCallback(this, refreshOnSuccess), new ApiCallback("/p3/qmld/mwadl-qde") {
                    @Override
                    public void onError(ForestException forestException) {
                        UserFragment.this.hideLoading();
                        if (!refreshOnSuccess) {
                            UserFragment.this.showLoading();
                        }
                    }
                });
        this.disposables.add(disposable);
    }

    /**
     * 提交上传后的头像并更新用户资料
     */
    public final void uploadAvatar(String content, String imagePath, String originId, String thumbnailId) {
        // Second stage of an avatar change: it sends the stored path and ids to the profile API.
        // doOnNext saves the new avatar in UserManager before UserInfoCallback redraws. On
        // failure, uploadStatus returns to -1 and the progress dialog closes, so the head photo
        // can be tapped again.
        Disposable disposable = UserApi.getInstance().updateAvatar(content, imagePath, originId, thumbnailId)
                .doOnNext(info -> uploadAvatarFile(content, imagePath, info))
                .subscribe(new UserInfoCallback(this), new ApiCallback("/p3/qmld/qzvajl") {
                    @Override
                    public void onError(ForestException e) {
                        UserFragment.this.uploadStatus = -1;
                        UserFragment.this.dismissProgressDialog();
                        String errorMsg = e.getMessage();
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(errorMsg) ? "头像上传失败，晚点再试试" : errorMsg);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * The info argument is not read; UserManager receives the thumbnail path and the image path.
     */
    public static void uploadAvatarFile(String avatarUrl, String imagePath, UserInfo info) throws Exception {
        UserManager.getInstance().updateAvatar(avatarUrl, imagePath);
    }

    public final void openPictureSelector(int maxSelectNum, int requestCode) {
        // requestCode sets the options. CONTENT_TYPE_VIDEO switches to videos, only
        // REQUEST_SELECT_MULTIPLE uses maxSelectNum with every other code capped at 1, and only
        // REQUEST_SELECT_IMAGE enables 1:1 cropping. For example, (1, REQUEST_SELECT_IMAGE) gives
        // single mode, max 1, cropped.
        PictureSelector.create(this)
                .openGallery(requestCode == CONTENT_TYPE_VIDEO ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                .imageEngine(ImageEngineProvider.getEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .theme(R.style.picture_WeChat_style)
                .setPictureStyle(PictureStyleProvider.getStyle())
                .isWeChatStyle(true)
                .maxSelectNum(requestCode == REQUEST_SELECT_MULTIPLE ? maxSelectNum : 1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(maxSelectNum <= 1 ? 1 : 2)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(requestCode == REQUEST_SELECT_IMAGE)
                .withAspectRatio(1, 1)
                .showCropGrid(false)
                .rotateEnabled(false)
                .isCompress(true)
                .cutOutQuality(100)
                .compressQuality(97)
                .videoMaxSecond(16)
                .recordVideoSecond(15)
                .synOrAsy(true)
                .minimumCompressSize(1024)
                .forResult(requestCode);
    }

    public final void showMainDialog(String content) {
        // Needs a host activity and creates the dialog once. Both the confirm action and the label
        // check the static currentUserInfo when they run: gender 1 with verifyStatus 0 gets the
        // verification prompt, which opens VerifyActivity, and everyone else gets a plain confirm.
        // The title is updated even if the dialog is already showing.
        if (getActivity() == null) {
            return;
        }
        if (mainDialog == null) {
            mainDialog = new MainDialog(getActivity());
            mainDialog.setListener(new DialogCallback() {
                @Override
                public void onConfirm(int id) {
                    if (currentUserInfo.getGender() == 1 && currentUserInfo.getVerifyStatus() == 0) {
                        Intent intent = new Intent(getActivity(), VerifyActivity.class);
                        intent.putExtra("eventCode", 1);
                        startActivityForResult(intent, REQUEST_VERIFY_STATUS);
                    }
                }

                @Override
                public void cancel() {
                }
            });
        }
        if (currentUserInfo.getGender() == 1 && currentUserInfo.getVerifyStatus() == 0) {
            mainDialog.setConfirmText("5秒完成认证");
        } else {
            mainDialog.setConfirmText("确定");
        }
        mainDialog.showTitle(content);
        if (mainDialog.isShowing()) {
            return;
        }
        mainDialog.show();
    }

    /**
     * Receives object-storage results and progress for the avatar. It acts only while uploadStatus
     * is 0, so results arriving after a reset are ignored.
     */
    public static class AvatarUploadCallback implements ImageListCallback {

        public WeakReference<UserFragment> fragmentRef;

        public AvatarUploadCallback(UserFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onImagesReady(final List<OSSImageBean> list, final int code) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            final UserFragment fragment = fragmentRef.get();
            if (fragment.uploadStatus == 0) {
                if (list == null || list.isEmpty()) {
                    fragment.uploadStatus = -1;
                    fragment.dismissProgressDialog();
                    ToastUtils2.show(App.getInstance(), "头像上传失败，晚点再试试");
                    return;
                }
                // Only the first image is used: its url prefixed with thumbnail/ becomes the
                // avatar content, and the bare url becomes the image path. For example, x.jpg
                // sends thumbnail/x.jpg and x.jpg.
                OSSImageBean ossImageBean = list.get(0);
                fragment.uploadAvatar("thumbnail/" + ossImageBean.getUrl(), ossImageBean.getUrl(), ossImageBean.getOriginId(), ossImageBean.getThumbnailId());
            }
        }

        @Override
        public void onProgress(final int progress) {
            // Progress is forwarded only while the fragment's progress dialog is showing;
            // otherwise updates are dropped.
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            final ProgressDialog progressDialog = fragmentRef.get().progressDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setProgress(progress);
            }
        }
    }
    public void showTouristExpiredDialog() {
        // Created once with fixed text and reused for both guest-blocked entries.
        if (touristExpiredDialog == null) {
            touristExpiredDialog = new VisitorEmptyDialog(activity, "你的游客体验期已过期\n成为会员立即恢复所有权限");
        }
        touristExpiredDialog.show();
    }
    /**
     * Shared by every fetchUserCenter call: it stops the spinner if the view is bound and shows
     * the server message, falling back to a generic text when the message is empty.
     */
    public ApiCallback refreshErrorCallback = new ApiCallback("/p3/qmld/rlsjld") {
        @Override
        public void onError(ForestException forestException) {
            SmartRefreshLayout refreshLayout = UserFragment.this.swipeRefreshLayout;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
            String errorMsg = forestException.getMessage();
            ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(errorMsg) ? "数据刷新失败" : errorMsg);
        }
    };

    public BroadcastReceiver userCenterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Applies a UserCenter parcel from the broadcast the same way as a server reply,
            // except that it does not finish the refresh, recount albums or save updateLock;
            // intents without the extra are ignored.
            UserCenter center = intent.getParcelableExtra("userCenter");
            if (center == null) {
                return;
            }
            userCenter = center;
            updateUserCenterView();
            updateUserInfoView(userCenter.getUserInfo());
        }
    };

    public final void updateUserCenterView() {
        if (userCenter == null) {
            return;
        }
        // The highlight guide is requested only when the subscribe info has text and the host is
        // MainActivity, and the isUserGuide key is passed along. The counter views are
        // null-checked, so they are skipped while unbound.
        if (userCenter.getSubscribeInfo() != null && !TextUtils.isEmpty(userCenter.getSubscribeInfo().getContent())) {
            tvWechatAccount.setText(userCenter.getSubscribeInfo().getContent());
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).showHighLightGuide(R.layout.high_light_user, "isUserGuide");
            }
        }
        if (mTvLikeNum != null) {
            mTvLikeNum.setText(String.valueOf(userCenter.getLikeNum()));
        }
        if (tvLikeMineNum != null) {
            tvLikeMineNum.setText(String.valueOf(userCenter.getUserInfo().getFavorNum()));
        }
    }

    private void onUserInfoChanged(UserInfo currentInfo) {
        // Any user object posted on the bus triggers a refetch that includes the album count; the
        // posted value itself is not used.
        fetchUserCenter(true);
    }

    private void handleCustomNotification(CustomNotification customNotification) {
        // Only JSON with type 200 and data.actionType 20001 refetches the user centre; content
        // that fails to parse is printed and dropped.
        String content = customNotification.getContent();
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.optInt("type") == 200 && jsonObject.optJSONObject("data").optInt("actionType") == 20001) {
                fetchUserCenter(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------自定义类-------------------------------------------------

    public static class UserCenterCallback implements Consumer<UserCenter> {

        /**
         * Held weakly, so a reply that arrives after the fragment is collected does nothing.
         */
        public WeakReference<UserFragment> fragmentRef;
        /**
         * Copied from fetchUserCenter's refreshAlbum argument; true also recounts albums.
         */
        public boolean refreshOnSuccess;

        public UserCenterCallback(UserFragment fragment, boolean refreshAlbum) {
            fragmentRef = new WeakReference<>(fragment);
            refreshOnSuccess = refreshAlbum;
        }

        @Override
        public void accept(UserCenter center) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            UserFragment fragment = fragmentRef.get();
            // Stops the spinner, stores the reply and saves its updateLock value in SpUtils. The
            // counters are then redrawn before the header, because updateUserInfoView reads
            // userCenter for the VIP line.
            if (fragment.swipeRefreshLayout != null) {
                fragment.swipeRefreshLayout.finishRefresh();
            }
            fragment.userCenter = center;
            SpUtils.put("updateLock", center.getUpdateLock());
            if (refreshOnSuccess) {
                fragment.refreshAlbumCount();
            }
            fragment.updateUserCenterView();
            fragment.updateUserInfoView(center.getUserInfo());
        }
    }

    public static class UserInfoCallback implements Consumer<UserInfo> {

        public WeakReference<UserFragment> fragmentRef;

        public UserInfoCallback(UserFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(UserInfo userInfo) {
            // Ends an avatar change: it clears the needAvatar flag, marks the upload idle, stores
            // the returned user and shows its avatar. It then refetches the user centre with the
            // album count and closes the progress dialog.
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            AppState.needAvatar = false;
            UserFragment fragment = fragmentRef.get();
            fragment.uploadStatus = -1;
            currentUserInfo = userInfo;
            fragment.loadAvatar(userInfo.getAvatar());
            fragment.fetchUserCenter(true);
            fragment.dismissProgressDialog();
        }
    }

    public static class InviteUrlCallback implements Consumer<InviteUrlBean> {

        public WeakReference<UserFragment> fragmentRef;
        /**
         * false for a tap on the promotion entry, true for the silent refresh from onRefreshData.
         */
        public boolean refreshOnSuccess;

        public InviteUrlCallback(UserFragment fragment, boolean refreshOnSuccess) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.refreshOnSuccess = refreshOnSuccess;
        }

        @Override
        public void accept(InviteUrlBean inviteUrlBean) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            final UserFragment userFragment = fragmentRef.get();
            userFragment.hideLoading();
            // Type 2 hides the share label, type 1 shows it, and other types leave it unchanged.
            // Only a request started by the user opens the URL in WebActivity, and only for types
            // other than 2.
            if (inviteUrlBean.getType() == 2) {
                userFragment.tvShare.setVisibility(View.GONE);
                if (!refreshOnSuccess) {
                    userFragment.showLoading();
                }
            } else {
                if (inviteUrlBean.getType() == 1) {
                    userFragment.tvShare.setVisibility(View.VISIBLE);
                }
                if (!refreshOnSuccess) {
                    WebActivity.start2(userFragment.activity, inviteUrlBean.getUrl());
                }
            }
        }

    }

    /**
     * The granted list is not read; any grant opens the share link.
     */
    private void onStoragePermissionGranted(List list) {
        openShareLink();
    }

    private void onStoragePermissionDenied(List list) {
        ToastUtils2.show(App.getInstance(), "请打开存储权限！");
        // 权限被永久拒绝时打开系统设置页
        if (AndPermission.hasAlwaysDeniedPermission(this, list)) {
            AndPermission.with(this).runtime().setting().start(1);
        }
    }

    public final void openShareLink() {
        // 设备与渠道信息作为 source 参数传给网页
        HashMap source = new HashMap();
        source.put("imei", "");
        source.put("oaid", "");
        source.put("os", "android");
        source.put("version", "3.3.0");
        source.put("version_code", "79");
        // device_info and channel_code are read from DeviceInfo and UrlConfig when called; the
        // other entries are fixed.
        source.put("device_info", DeviceInfo.getDeviceInfo().toString());
        source.put("channel_code", UrlConfig.baseUrl);
        HashMap<String, String> params = new HashMap<>();
        params.put("source", source.toString());
        startActivity(new ServiceIntentBuilder(getActivity()).params(params).build());
    }

}
