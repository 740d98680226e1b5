/*
 * Shows and edits the signed-in user's privacy options: a selector for normal or hidden status,
 * plus switches that hide distance, account and video verification. onCreate binds the views and
 * loads UserInfo for the stored uid. initView then attaches the change listeners, and
 * refreshSettings seeds the widgets and subscribes the four PublishSubjects. Each widget change
 * goes into its subject, is debounced, and becomes one updatePrivacy call through
 * requestPrivacySettings, where -1 marks every field that is not being changed. The result
 * callbacks hold the activity weakly, and onStop copies the switch states back into the cached
 * UserInfo and saves it.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import utils.SpUtils;
import app.util.ToastUtils2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.SingleSelectView;
import com.cyteren.jy.widget.SwitchItem;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import user.UserManager;

import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

import app.dialog2.VisitorEmptyDialog;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import listener.DialogCallback;

import analytics.Analytics;

/**
 * 隐私设置页面
 */
public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.personal_select)
    public SingleSelectView mPersonalSelect;
    @BindView(R.id.tb_hide_distance)
    public SwitchItem mTbHideDistance;
    @BindView(R.id.hide_account_tip)
    public TextView mHideAccountTip;
    @BindView(R.id.tb_hide_account)
    public SwitchItem mTbHideAccount;
    @BindView(R.id.block_title_verify_video)
    public View mTitle;
    @BindView(R.id.tb_hide_verify_video)
    public SwitchItem mTbHideVerifyVideo;

    /**
     * Cached profile for the uid stored under "uid". It is null when UserManager has none; then
     * refreshSettings and onStop return early and the selector gets no labels.
     */
    public UserInfo userInfo;
    /**
     * Built on the first call of showMemberDialog and reused by later calls.
     */
    public VisitorEmptyDialog dialog;

    public int gender;
    /**
     * These subjects carry raw widget changes; refreshSettings debounces them before any request
     * is sent.
     */
    public PublishSubject<Integer> statusSubject; //隐私状态 观察者
    public PublishSubject<Boolean> distanceSubject; //是否隐藏距离开关 观察者
    public PublishSubject<Boolean> accountSubject; //是否隐藏账号 观察者
    public PublishSubject<Boolean> videoVerifySubject; //是否隐藏认证 观察者

    public DialogCallback selectListener = new DialogCallback() {
        @Override
        public void onConfirm(int type) {
            mPersonalSelect.一键置灰();
            Intent intent = new Intent(PrivacyActivity.this, VerifyActivity.class);
            intent.putExtra("eventCode", 7);
            startActivity(intent);
            finish();
        }

        @Override
        public void cancel() {
            mPersonalSelect.一键置灰();
        }
    };

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 22 is the request code showMemberDialog uses for MemberCenterActivity. Reloading the
        // profile lets later onHideAccountChanged checks see the current getIsVip value; the
        // widgets are not re-seeded here.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            //刷新设置
            userInfo = UserManager.getInstance().getUserInfo(SpUtils.getLong("uid", 0L));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
        // The subjects must exist before initView attaches listeners that push into them and
        // before refreshSettings subscribes.
        statusSubject = PublishSubject.create();
        distanceSubject = PublishSubject.create();
        accountSubject = PublishSubject.create();
        videoVerifySubject = PublishSubject.create();
        // Uid 0 is the fallback when no uid is stored.
        userInfo = UserManager.getInstance().getUserInfo(SpUtils.getLong("uid", 0L));
        initView();
        // initView runs first so the selector has its labels before refreshSettings selects an
        // index.
        refreshSettings();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (userInfo == null) {
            return;
        }
        //将当前界面的设置写回用户信息
        userInfo.setLocationStatus(mTbHideDistance.isChecked() ? 0 : 1);
        userInfo.setAccountStatus(mTbHideAccount.isChecked() ? 0 : 1);
        userInfo.setVideoVerifyStatus(mTbHideVerifyVideo.isChecked() ? 0 : 1);
        UserManager.getInstance().saveUserInfo(userInfo);
    }

    @OnClick(R.id.iv_image)
    public void onViewClicked(View view) {
        // Only the back icon is bound to this handler.
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
        }
    }

    /**
     * 显示隐身弹窗,请求会员弹窗
     */
    public final void showMemberDialog() {
        if (dialog == null) {
            dialog = new VisitorEmptyDialog(this, "会员才可开启隐身哦");
            dialog.setListener(new DialogCallback() {
                @Override
                public void onConfirm(int type) {
                    Intent intent = new Intent(PrivacyActivity.this, MemberCenterActivity.class);
                    // onActivityResult matches request code 22 to reload the profile after this
                    // screen returns RESULT_OK.
                    startActivityForResult(intent, 22);
                    mPersonalSelect.一键置灰();
                }

                @Override
                public void cancel() {
                    mPersonalSelect.一键置灰();
                }
            });
        }
        dialog.show();
    }

    /**
     * 刷新设置
     */
    public final void refreshSettings() {
        // Without a profile the widgets are not seeded and the subjects are never subscribed, so
        // later widget changes send nothing.
        if (userInfo == null) {
            return;
        }
        gender = userInfo.getGender();
        // The hint is shown only for gender 1, the same gender for which onHideAccountChanged
        // requires membership.
        mHideAccountTip.setVisibility(gender == 1 ? View.VISIBLE : View.GONE);
        int privacySettting = userInfo.getPrivacyStatus();
        int st_location = userInfo.getLocationStatus();
        int st_account = userInfo.getAccountStatus();
        int st_video_verify = userInfo.getVideoVerifyStatus();
        boolean hideLocation = st_location == 0;
        boolean hideAccount = st_account == 0;
        boolean hideVideoVerify = st_video_verify == 0;
        //对应控件状态  0.正常状态 1.隐身状态
        int valuePrivacySetting = 0;
        // Server status 1 maps to selector index 0 and status 4 to index 1, the reverse of
        // onPersonalSelect. Any other value is used directly as the index, so a status of 2
        // selects index 2.
        switch (privacySettting) {
            case 1: //正常状态
                valuePrivacySetting = 0;
                break;
            case 4: // 4 隐身状态
                valuePrivacySetting = 1;
                break;
            default:
                valuePrivacySetting = privacySettting;
                break;
        }
        mPersonalSelect.setSelect(valuePrivacySetting);
        // Seeding happens before the subscriptions below, and a PublishSubject drops items sent
        // while it has no subscriber, so nothing emitted during seeding reaches the server.
        mTbHideDistance.setChecked(hideLocation);
        mTbHideAccount.setChecked(hideAccount);
        mTbHideVerifyVideo.setChecked(hideVideoVerify);
        // throttleWithTimeout passes an item on only after 200 ms with no newer one. Taps at 0 ms
        // and 100 ms therefore send just the second status, at about 300 ms, on the main thread.
        Disposable dispose1 = statusSubject.throttleWithTimeout(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStatusChanged);
        // The switch streams wait for 800 ms of quiet, so toggling on and back off within that
        // time sends only the final state. These three have no observeOn, so their requests start
        // off the main thread.
        Disposable dispose2 = distanceSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onDistanceThrottled);
        Disposable dispose3 = accountSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onAccountThrottled);
        Disposable dispose4 = videoVerifySubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onVideoVerifyThrottled);
        // These join the request subscriptions from requestPrivacySettings in the inherited
        // compositeDisposable.
        compositeDisposable.add(dispose1);
        compositeDisposable.add(dispose2);
        compositeDisposable.add(dispose3);
        compositeDisposable.add(dispose4);
    }

    public final void initView() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTxtTitle.setText("隐私设置");
        mIvImage.setVisibility(View.VISIBLE);
        if (null != userInfo) {
            // Labels come from the privacy_personal_detail string array and are loaded only when a
            // profile exists.
            String[] imageArr = getResources().getStringArray(R.array.privacy_personal_detail);
            mPersonalSelect.setData(Arrays.asList(imageArr));
        }
        mPersonalSelect.setChooseListener(this::onPersonalSelect);
        mTbHideDistance.setOnCheckedChangeListener(this::onDistanceChecked);
        mTbHideAccount.setOnCheckedChangeListener(this::onHideAccountChanged);
        mTbHideVerifyVideo.setOnCheckedChangeListener(this::onVideoVerifyChecked);
    }

    private void onHideAccountChanged(int index, boolean checked) {
        // For gender 1 with getIsVip 0, the toggle is undone by setting the opposite state, the
        // member dialog is shown and nothing is sent. Other users, or a missing profile, send the
        // new state.
        if (userInfo != null && userInfo.getGender() == 1 && userInfo.getIsVip() == 0) { //非会员时弹出开通会员提示
            mTbHideAccount.setChecked(!checked);
            showMemberDialog();
        } else {
            accountSubject.onNext(checked);
        }
    }

    private void onStatusChanged(Integer status) throws Exception {
        // 4 is the hidden choice from onPersonalSelect, and only that choice is logged.
        if (status == 4) {
            Analytics.onEvent("点击隐身", 128);
        }
        requestPrivacyStatus(status, -1);
    }

    //请求更新隐私状态
    public final void requestPrivacyStatus(int privacyStatus, int hideVideoCallStatus) {
        // Passing -1 in every other position leaves those fields out of this update.
        requestPrivacySettings(privacyStatus, hideVideoCallStatus, -1, -1, -1, -1);
    }

    private void onPersonalSelect(int index) {
        // Index 0 sends status 1 and every other index sends 4.
        if (index == 0) {
            statusSubject.onNext(1);
        } else {
            statusSubject.onNext(4);
        }
    }

    //隐藏距离开关事件
    private void onDistanceChecked(int index, boolean checked) {
        distanceSubject.onNext(checked);
    }

    private void onDistanceThrottled(Boolean checked) throws Exception {
        // Checked means hide and is sent as 0; unchecked is sent as 1.
        requestHideDistance(checked ? 0 : 1);
    }

    //是否隐藏地理位置距离
    public final void requestHideDistance(int locationStatus) {
        requestPrivacySettings(-1, -1, locationStatus, -1, -1, -1);
    }

    private void onAccountThrottled(Boolean checked) throws Exception {
        requestHideAccount(checked ? 0 : 1);
    }

    //是否隐藏账号
    public final void requestHideAccount(int accountStatus) {
        requestPrivacySettings(-1, -1, -1, accountStatus, -1, -1);
    }

    private void onVideoVerifyThrottled(Boolean checked) throws Exception {
        requestVerifyVideo(checked ? 0 : 1);
    }

    //隐藏视频认证
    public final void requestVerifyVideo(int videoVerifyStatus) {
        requestPrivacySettings(-1, -1, -1, -1, videoVerifyStatus, -1);
    }

    private void onVideoVerifyChecked(int index, boolean checked) {
        videoVerifySubject.onNext(checked);
    }


    /**
     * 更新隐私设置
     */
    public final void requestPrivacySettings(final int st_privacy, final int st_hide_videocall,
                                        final int st_location, final int st_account, final int st_video_verify, final int st_hide_location) {
        // Each caller in this class sets one position and passes -1 for the rest. The error
        // callback receives the three switch values so it can roll back only the widget that was
        // changed.
        Disposable subscribe = UserApi.getInstance().updatePrivacy(st_privacy, st_hide_videocall,
                st_location, st_account, st_video_verify, st_hide_location)
                .subscribe(new SettingSuccessCallback(this, st_privacy), new SettingErrorCallback(this, st_privacy, st_location,
                        st_account, st_video_verify, "/p3/qmld/zduparn"));
        compositeDisposable.add(subscribe);
    }

    /**
     * Rolls the UI back when an update fails. The WeakReference means a late response does not
     * keep the activity alive and skips the widgets once the activity has been collected.
     */
    public static class SettingErrorCallback extends ApiCallback {
        public WeakReference<PrivacyActivity> activityRef;
        public int selectFlag;
        public int distanceFlag;
        public int accountFlag;
        public int verifyFlag;

        public SettingErrorCallback(PrivacyActivity context, int privacy, int distance, int account, int verify, String eventCode) {
            super(eventCode);
            this.activityRef = new WeakReference<>(context);
            this.selectFlag = privacy;
            this.distanceFlag = distance;
            this.accountFlag = account;
            this.verifyFlag = verify;
        }

        @Override
        public void onError(ForestException exception) {
            // Shows the server message when there is one, otherwise the fallback text.
            ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(exception.getMessage()) ? "设置失败" : exception.getMessage());
            if (activityRef != null && activityRef.get() != null) {
                PrivacyActivity activity = activityRef.get();
                // A value below 1 means the privacy status was not part of this request.
                if (selectFlag > 0) {
                    activity.mPersonalSelect.一键置灰();
                }
                // A switch flag is 0 or 1 when it was sent and -1 otherwise. setChecked(flag == 1)
                // restores the state opposite to the request, so a failed hide (sent as 0)
                // unchecks the switch again.
                if (distanceFlag >= 0) {
                    activity.mTbHideDistance.setChecked(distanceFlag == 1);
                }
                if (accountFlag >= 0) {
                    activity.mTbHideAccount.setChecked(accountFlag == 1);
                }
                if (verifyFlag >= 0) {
                    activity.mTbHideVerifyVideo.setChecked(verifyFlag == 1);
                }
            }
        }
    }

    /**
     * Handles a successful update, but only while the activity can still be reached.
     */
    public static class SettingSuccessCallback implements Consumer<ResultObject> {

        public WeakReference<PrivacyActivity> activityRef;
        public int privacyStatus;

        public SettingSuccessCallback(PrivacyActivity context, int privacy) {
            activityRef = new WeakReference<>(context);
            this.privacyStatus = privacy;
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef != null && activityRef.get() != null) {
                ToastUtils2.show(App.getInstance(), "设置成功");
                // -1 表示本次请求未修改隐私状态
                if (privacyStatus > 0) {
                    // Only the privacy status is written to the cached profile here; switch states
                    // reach it in onStop.
                    getUserInfo(activityRef.get()).setPrivacyStatus(privacyStatus);
                }
            }
        }
    }

    /**
     * Static accessor that the static callback classes use to reach the activity's profile field.
     */
    public static UserInfo getUserInfo(PrivacyActivity activity) {
        return activity.userInfo;
    }
}
