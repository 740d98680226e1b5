/*
 * Settings screen that shows account, cache and version details and sends each settings row to its
 * own screen or action. onCreate binds the views, fills the phone and password rows from the
 * cached user, then asks the server for the latest APK version. That result comes back through
 * static Consumer classes holding weak references, which set updateState and the red dot. Logout
 * and account deletion follow one path: a confirm dialog, a request whose doOnNext wipes local
 * data, then performLogout on success or error, guarded by loggingOut. The bind-phone and
 * set-password screens report back through onActivityResult with request codes 64 and 65.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;
import app.util.UrlConfig;

import utils.AppConfig;
import utils.SpUtils;
import util.ApkInstaller;
import app.util.ToastUtils2;
import common.DataCleaner;
import util.LogUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.ApkVersionBean;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.MainDialog;
import com.cyteren.jy.widget.UpdateVersionDialog;
import com.cyteren.jy.widget.UserCenterItem;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;

import app.chat.NimHelper;
import app.login.LoginHelper;
import app.util.ClickFilter;
import listener.DialogCallback;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

import analytics.Analytics;

import io.reactivex.functions.Consumer;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import user.UserManager;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_content1)
    public TextView mTvContent1;
    @BindView(R.id.layout_phone)
    public UserCenterItem mLayoutPhone;
    @BindView(R.id.layout_password)
    public UserCenterItem mLayoutPassword;
    @BindView(R.id.layout_clear)
    public UserCenterItem mLayoutClear;
    @BindView(R.id.btn_logoff)
    public TextView mBtnLogoff;
    @BindView(R.id.tv_txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.tv_red_dot)
    public TextView tvRedDot;
    public UserInfo userInfo;
    public MainDialog logoutDialog;
    public MainDialog logoffDialog;
    public MainDialog rebindPhoneDialog;
    /**
     * Set by VersionConsumer from the server's enable-update value. It is read both when the
     * version row is tapped and in updateVersionInfo to decide the red dot.
     */
    public int updateState = 0;//0已是最新版 1有新版本
    /**
     * Empty until a version check succeeds. An empty URL counts as no update even when updateState
     * is 1.
     */
    public String updateUrl = "";
    public String updateContent = "";
    /**
     * Guard so performLogout runs its teardown once. The success and error callbacks can both lead
     * there, and the buttons reset the flag before each new attempt.
     */
    public boolean loggingOut = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        mTxtTitle.setText("设置");
        // The version label comes from the local build, not the server. The server result only
        // drives the red dot and the update dialog.
        mTvContent1.setText("v " + AppConfig.getVersionName());
        loadUserInfo();
        // The version check runs once per screen creation. Tapping the version row before it
        // answers shows the up-to-date toast, because updateState is still 0.
        checkApkVersion();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing here.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // 64 is the bind-phone request, so the user is reloaded to show the new masked number.
            case 64:
                loadUserInfo();
                break;
            case 65:
                // The flag and label are only updated the first time a password is set. When one
                // already exists, the label stays as the layout defines it.
                if (userInfo != null && userInfo.getIsSetPasswd() == 0) {
                    userInfo.setIsSetPasswd(1);
                    UserManager.getInstance().saveUserInfo(userInfo);
                    mLayoutPassword.setLabel("修改密码");
                }
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.layout_phone, R.id.layout_privacy, R.id.layout_user_agreement, R.id.layout_user_conceal, R.id.layout_blickList, R.id.layout_about,
            R.id.layout_clear, R.id.btn_logout, R.id.fl_app_version, R.id.layout_password, R.id.layout_message_push, R.id.layout_gesture_password, R.id.btn_logoff})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.layout_phone:
                // With no user or no bound account, the bind screen opens directly. Otherwise a
                // confirmation dialog comes first, and both routes use type 3 and request code 64.
                if (userInfo == null || TextUtils.isEmpty(userInfo.getAccount())) {
                    Intent intent = new Intent(this, BindPhoneActivity.class);
                    intent.putExtra("type", 3);
                    startActivityForResult(intent, 64);
                } else {
                    showRebindPhoneDialog();
                }
                break;
            case R.id.layout_password:
                Intent intent = new Intent(this, SetPasswordActivity.class);
                // A missing user is sent as 0, so the password screen treats it as "no password
                // set yet".
                intent.putExtra("isSetPasswd", userInfo == null ? 0 : userInfo.getIsSetPasswd());
                startActivityForResult(intent, 65);
                break;
            case R.id.layout_gesture_password://手势密码
                Analytics.onEvent("设置-设置开锁密码", 6021);
                Intent gesture = new Intent(this, AppLockActivity.class);
                gesture.putExtra("from", "SettingActivity");
                startActivity(gesture);
                break;
            case R.id.layout_message_push://消息推送
                startActivity(new Intent(this, MessagePushActivity.class));
                break;
            case R.id.layout_privacy:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
            case R.id.layout_user_agreement://服务协议
                Intent agreement = new Intent(this, UserAgreementActivity.class);
                // Uses the agreement URL saved in preferences when present, else a path under
                // UrlConfig.baseUrl.
                agreement.putExtra("protocol", SpUtils.getString("urlPact", UrlConfig.baseUrl + "/privacy/jy/user.html"));
                agreement.putExtra("title", getString(R.string.user_center_user_agreement));
                startActivity(agreement);
                break;
            case R.id.layout_user_conceal://隐私协议
                Intent conceal = new Intent(this, UserAgreementActivity.class);
                conceal.putExtra("protocol", SpUtils.getString("urlPolicy", UrlConfig.baseUrl + "/privacy/jy/policy.html"));
                conceal.putExtra("title", getString(R.string.user_center_user_conceal));
                startActivity(conceal);
                break;
            case R.id.layout_blickList:// 黑名单
                startActivity(new Intent(this, BlacklistActivity.class));
                break;
            case R.id.layout_clear:
                clearImageCache();
                break;
            case R.id.fl_app_version:
                // Drops a rapid second tap so two update dialogs are not stacked.
                if (ClickFilter.isFastDoubleClick()) return;
                // An update is offered only when the server flagged one (state 1) and gave a
                // non-empty download URL.
                if (updateState == 1 && !TextUtils.isEmpty(updateUrl)) {
                    showUpdateDialog(updateUrl);
                } else {
                    ToastUtils2.show(this, "当前已是最新版本");
                }
                break;
            case R.id.layout_about://关于
                openActivity(AboutActivity.class);
                break;
            case R.id.btn_logout://退出登录
                // Clearing the flag here lets a new confirmation run the full logout again after
                // an earlier attempt set it.
                loggingOut = false;
                showLogoutDialog();
                break;
            case R.id.btn_logoff://注销
                loggingOut = false;
                showLogoffDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 显示注销弹框
     */
    public final void showLogoffDialog() {
        // The dialog is built lazily once and reused, so its listener always points at this
        // activity instance.
        if (logoffDialog == null) {
            logoffDialog = new MainDialog(this);
            logoffDialog.showTitle("注销须知");
            TextView tvContent = logoffDialog.showContent("      注销后，您将无法登录、使用该账号，也无法找回或处置该账号中及账号相关的任何内容、信息或资产（包括但不限于：1.您的会员服务时长将被清零，2.聚缘币将被清空，3.其它所有权益与信息也将被一并清除等等），您对聚缘公园账号的注销行为将视为您自愿、主动放弃包括前述的所有内容、信息和资产，还请确认！");
            tvContent.setGravity(Gravity.START);
            tvContent.setTextSize(12);
            logoffDialog.setConfirmText("确认注销");
            logoffDialog.setListener(new DialogCallback() {
                @Override
                public void cancel() {

                }

                @Override
                public void onConfirm(int index) {
                    // Confirming sends the request straight away; the dialog adds no second check.
                    requestLogoff();
                }
            });
        }
        logoffDialog.show();
    }

    /**
     * 显示退出登录弹框
     */
    public final void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = new MainDialog(this);
            logoutDialog.showTitle("确定退出登录吗？");
            logoutDialog.setListener(new DialogCallback() {
                @Override
                public void cancel() {

                }

                @Override
                public void onConfirm(int index) {
                    requestLogout();
                }
            });
        }
        logoutDialog.show();
    }

    /**
     * 显示更新弹窗
     */
    public final void showUpdateDialog(String url) {
        // A new dialog is built on each call, using the content text stored by the last version
        // check.
        UpdateVersionDialog dialog = new UpdateVersionDialog(this, url, updateContent);
        dialog.show();
    }

    /**
     * 显示修改绑定手机号弹框
     */
    public final void showRebindPhoneDialog() {
        if (rebindPhoneDialog == null) {
            rebindPhoneDialog = new MainDialog(this);
            rebindPhoneDialog.showTitle("你想修改绑定的手机号码吗？");
            rebindPhoneDialog.setListener(new DialogCallback() {
                @Override
                public void cancel() {

                }

                @Override
                public void onConfirm(int index) {
                    Intent intent = new Intent(SettingActivity.this, BindPhoneActivity.class);
                    intent.putExtra("type", 3);
                    startActivityForResult(intent, 64);
                }
            });
        }
        // Prevents show() on a dialog that is already visible when the row is tapped again.
        if (rebindPhoneDialog.isShowing()) return;
        rebindPhoneDialog.show();
    }

    /**
     * 加载用户信息
     */
    public final void loadUserInfo() {
        // Reads the user cached under the stored uid. If none is cached, userInfo stays null and
        // the phone and password rows keep their layout defaults.
        userInfo = UserManager.getInstance().getUserInfo(SpUtils.getLong("uid", 0L));
        if (userInfo != null) {
            String phone = userInfo.getAccount();
            if (!TextUtils.isEmpty(phone)) {
                // Masks the middle digits, e.g. 13812345678 becomes 138****5678. The account must
                // have at least seven characters, or substring(7) throws.
                mLayoutPhone.setContent(phone.substring(0, 3) + "****" + phone.substring(7));
            } else {
                mLayoutPhone.setContent("未绑定");
            }
            if (userInfo.getIsSetPasswd() == 0) {
                mLayoutPassword.setLabel("设置密码");
            }
        }
        // The cache row is refreshed on every reload, including after rebinding a phone.
        mLayoutClear.setContent(ApkInstaller.getCacheSize());
    }

    /**
     * 退出登录
     */
    public final void requestLogout() {
        // On success, doOnNext first clears analytics, user data, preferences and cached files,
        // then moves to the main thread to leave the screen. If the request errors, doOnNext is
        // skipped, so local data is not wiped, but the error callback still logs out.
        Disposable subscribe = UserApi.getInstance().logout()
                .doOnNext(object -> {
                    Analytics.reset();
                    LogUtils.d("SettingActivity", "doNext3: 清理数据 退出到登录界面");
                    new DataCleaner().clean();
                    UserManager.getInstance().clear();
                    SpUtils.clear();
                    ApkInstaller.clearCache();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LogoutConsumer(this),
                        new ApiCallback("") {
                            @Override
                            public void onError(ForestException e) {
                                logoutFromActivity(SettingActivity.this);
                            }
                        });
        // Registered with compositeDisposable so the request is tracked with the activity.
        compositeDisposable.add(subscribe);
    }

    /**
     * 注销
     */
    public final void requestLogoff() {
        // Same cleanup and logout flow as requestLogout, but built on fetchSettings. Success is
        // handled by the method reference onLogoutResult instead of LogoutConsumer.
        Disposable subscribe = UserApi.getInstance().fetchSettings(
        ).doOnNext(object ->{
            Analytics.reset();
            LogUtils.d("SettingActivity", "doNext4: 清理数据 退出到登录界面");
            new DataCleaner().clean();
            UserManager.getInstance().clear();
            SpUtils.clear();
            ApkInstaller.clearCache();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLogoutResult, new ApiCallback("") {
                    @Override
                    public void onError(ForestException e) {
                        logoutFromActivity(SettingActivity.this);
                    }
                });
        compositeDisposable.add(subscribe);
    }

    /**
     * Static bridge used by the static consumer classes and the anonymous error callbacks to reach
     * the instance method.
     */
    public static void logoutFromActivity(SettingActivity activity) {
        activity.performLogout();
    }

    public final void performLogout() {
        // The first caller sets the flag, and any later success or error callback returns here.
        // Only a tap on the logout or deactivate buttons clears it.
        if (loggingOut) return;
        loggingOut = true;
        Analytics.onEvent("正常退出登录", 11003);
        // Order: sign out of IM, drop Glide's memory cache, start the login flow, then pass this
        // screen and its class to App.finishOtherActivities.
        NimHelper.logoutIm();
        Glide.get(App.getInstance()).clearMemory();
        LoginHelper.getInstance().login(this);
        App.finishOtherActivities(this, SettingActivity.class);
    }

    /**
     * 检查版本更新
     */
    public final void checkApkVersion() {
        // The loading view is dismissed in both VersionConsumer and the error callback, so neither
        // result leaves it showing.
        showLoading(getString(R.string.loading));
        Disposable subscribe = UserApi.getInstance()
                .fetchApkVersion()
                .subscribe(new VersionConsumer(this),
                        new ApiCallback("/p3/pldmuos/rwlrx-pldmuos") {
                            @Override
                            public void onError(ForestException e) {
                                dismissLoading();
                            }
                        });
        compositeDisposable.add(subscribe);
    }

    public final void updateVersionInfo(String url, String content) {
        this.updateUrl = url;
        this.updateContent = content;
        // Reads updateState, so the caller must set the state before calling this. VersionConsumer
        // keeps that order.
        if (updateState == 1 && !TextUtils.isEmpty(url)) {
            tvRedDot.setVisibility(View.VISIBLE);
        } else {
            tvRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Static, with a weak reference, so a pending logout request does not keep a finished activity
     * alive. If the activity is collected first, the result is dropped.
     */
    public static class LogoutConsumer implements Consumer<ResultObject> {
        public WeakReference<SettingActivity> activityRef;

        public LogoutConsumer(SettingActivity activity) {
            super();
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject object) {
            // get() is called twice, so the activity could be collected in between. The null check
            // reduces that window but does not remove it.
            if (activityRef != null && activityRef.get() != null) {
                logoutFromActivity(activityRef.get());
            }
        }
    }

    /**
     * Target of the method reference in requestLogoff. The result object is ignored and only the
     * success signal matters.
     */
    private void onLogoutResult(Object o) throws Exception {
        performLogout();
    }

    /**
     * 清除本地图片缓存
     */
    public final void clearImageCache() {
        // Glide's memory cache is cleared on the calling (main) thread. Its disk cache must be
        // cleared off the main thread, which is why that part goes through Schedulers.io().
        Glide.get(App.getInstance()).clearMemory();
        // The empty string only triggers a single emission that carries the disk work.
        // ClearCacheConsumer ignores its value.
        Disposable subscribe = Observable.just("")
                .doOnNext(s -> {
                    Glide.get(App.getInstance()).clearDiskCache();
                    ApkInstaller.clearCache();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ClearCacheConsumer(this),
                        new ApiCallback(""));
        compositeDisposable.add(subscribe);
    }

    public static class ClearCacheConsumer implements Consumer<String> {
        public WeakReference<SettingActivity> activityRef;

        public ClearCacheConsumer(SettingActivity activity) {
            super();
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(String s) {
            if (activityRef != null && activityRef.get() != null) {
                // Shows "0KB" directly rather than measuring the cache size again after clearing.
                activityRef.get().mLayoutClear.setContent("0KB");
                ToastUtils2.show(App.getInstance(), "已清除图片缓存");
            }
        }
    }

    public static class VersionConsumer implements Consumer<ApkVersionBean> {
        public WeakReference<SettingActivity> activityRef;

        public VersionConsumer(SettingActivity activity) {
            super();
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ApkVersionBean apkVersionBean) {
            if (activityRef != null && activityRef.get() != null) {
                SettingActivity activity = activityRef.get();
                activity.dismissLoading();
                // A null body is treated as "already latest". The URL and content stay as they
                // were, and the red dot is left unchanged.
                if (apkVersionBean == null) {
                    setUpdateStateFromActivity(activity, 0);
                    return;
                }
                // Sets the state before updating the URL, because updateVersionInfo reads
                // updateState to decide whether to show the red dot.
                setUpdateStateFromActivity(activity, apkVersionBean.getEnableUpdate());
                updateVersionFromActivity(activity, apkVersionBean.getUrl(), apkVersionBean.getContent());
            }
        }
    }

    /**
     * Returns the state it stored. The caller in VersionConsumer ignores the return value.
     */
    public static int setUpdateStateFromActivity(SettingActivity activity, int state) {
        activity.updateState = state;
        return state;
    }

    public static void updateVersionFromActivity(SettingActivity activity, String url, String content) {
        activity.updateVersionInfo(url, content);
    }
}
