/*
 * Decides where the app goes at launch. On first run a protocol dialog must be accepted: accepting
 * stores the agreement flag and runs a device check, then initialises the privacy-gated SDK. On
 * later runs the device check runs directly. A passing check leads to initSdksAndCheckLogin, which
 * schedules channel parsing from the clipboard, sets map SDK privacy flags and computes a status
 * code on an IO thread from the stored token, the uid and the cached profile. routeByStatus turns
 * that code into login, the main screen, the app lock or an invitation-code path, and
 * subscriptions are added to compositeDisposable.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import utils.SpUtils;
import app.util.ToastUtils2;
import util.AppLockManager;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.UserCenter;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.dialog.ProtocolDialog;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.Disposable;

import app.login.LoginHelper;

import app.chat.NimHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import callback.ApiCallback;

import app.shell.exec.AdCheckManager;

import analytics.Analytics;

import listener.StatusBarProvider;

import user.UserManager;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SplashActivity extends BaseActivity implements StatusBarProvider {

    /**
     * Only consulted to decide whether status 2 (app lock) applies.
     */
    public AppLockManager splashHelper;

    /**
     * Static, so it outlives this activity. It is set true on the login, profile-completion and
     * invitation routes and false on the main and app-lock routes.
     */
    public static boolean isRedirecting = false;

    @BindView(R.id.rl_splash)
    public RelativeLayout rlSplash;
    @BindView(R.id.splash_container)
    public FrameLayout mSplashContainer;

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        splashHelper = new AppLockManager();
        // The flag defaults to false, so a fresh install shows the dialog; once it is stored,
        // launches go straight to the device check.
        if (!SpUtils.getBoolean("UserAgreement", false)) {
            ProtocolDialog dialog = new ProtocolDialog();
            dialog.setOkListener(v -> onAgreeClicked(v))
                    .setCancelListener(v -> onDisagreeClicked(v))
                    .showIn(getSupportFragmentManager());
        } else {
            AdCheckManager.getInstance().check(this, (emulator, reason) -> onFirstDeviceCheck(emulator, reason));
        }
    }

    private void onAgreeClicked(View v) {
        Analytics.onEvent("同意协议", 1201);
        SpUtils.putBoolean("UserAgreement", true);
        // The agreement path uses onDeviceCheckResult, which also calls initPrivacySdk before the
        // shared SDK setup; returning users go through onFirstDeviceCheck and skip that call.
        AdCheckManager.getInstance().check(this, (emulator, reason) -> onDeviceCheckResult(emulator, reason));
    }

    private void onDeviceCheckResult(boolean emulator, String reason) {
        // An emulator result shows a toast and closes the splash before any SDK is initialised.
        if (emulator) {
            ToastUtils2.show(this, "此应用不支持模拟器设备！");
            finish();
        } else {
            /**
             * 同意隐私协议后才可以初始化sdk
             */
            App.getInstance().initPrivacySdk();
            initSdksAndCheckLogin();

        }
    }

    private void onFirstDeviceCheck(boolean emulator, String reason) {
        if (emulator) {
            ToastUtils2.show(this, "此应用不支持模拟器设备！");
            finish();
        } else {
            initSdksAndCheckLogin();
        }
    }

    private void onDisagreeClicked(View v) {
        Analytics.onEvent("不同意协议", 1202);
        finish();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    public void initSdksAndCheckLogin() {
        // Clipboard parsing is posted to run later on the main thread rather than inline, and it
        // is skipped when there is no window.
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().post(this::parseChannelFromClipboard);
        }
        UserApi.getInstance().loadGlobalConfig();
        App.getInstance().initSdks();
        // The location, map and search SDKs each receive both the shown and the agreed privacy
        // flags.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);

        Disposable disposable = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                        // A missing token or a uid of 0 or less gives 0 (login), as does an absent
                        // or incomplete cached profile. An unverified invitation code logs out of
                        // IM and gives 4, and an enabled app lock gives 2; otherwise the result is
                        // 1. Example: a token, uid 42, and a complete, verified profile with the
                        // lock off gives 1, which opens MainActivity.
                        String token = SpUtils.getString("token");
                        long uid = SpUtils.getLong("uid", 0L);
                        if (TextUtils.isEmpty(token) || uid <= 0) {
                            emitter.onNext(0);
                        } else {
                            UserInfo userInfo = UserManager.getInstance().getUserInfo();
                            if (userInfo == null) {
                                emitter.onNext(0);
                            } else if (userInfo.getIsComplete() == 0) {
                                emitter.onNext(0);
                            } else if (userInfo.getIsVerifyCode() == 0) {
                                NimHelper.logoutIm();
                                emitter.onNext(4);
                            } else if (splashHelper.isAppLockEnabled()) {
                                emitter.onNext(2);
                            } else {
                                emitter.onNext(1);
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStatusResult, this::onStatusError);
        compositeDisposable.add(disposable);
    }

    private void onStatusResult(Integer status) throws Exception {
        routeByStatus(status);
    }

    /**
     * Any failure while computing the status falls back to the login flow.
     */
    private void onStatusError(Throwable everyError) throws Exception {
        LoginHelper.getInstance().login(this);
    }

    /**
     * 0：去登录，1：进主页，2：进应用锁页，3：进完善资料页，4：进邀请码流程
     *
     * @param status 返回状态码
     */
    public final void routeByStatus(int status) {
        // Codes outside 0 to 4 match no case, so nothing happens and the splash stays open.
        switch (status) {
            case 0:
                isRedirecting = true;
                LoginHelper.getInstance().login(this);
                break;
            case 1:
                goToMain();
                break;
            case 2:
                isRedirecting = false;
                Intent intent = new Intent(this, AppLockActivity.class);
                intent.putExtra("from", "SplashActivity");
                startActivity(intent);
                finish();
                break;
            case 3:
                isRedirecting = true;
                startActivity(new Intent(this, PerfectInfoActivity.class));
                finish();
                break;
            case 4:
                isRedirecting = true;
                requestUserCenter();
                break;
        }
    }

    /**
     * 从剪贴板解析渠道：yueke:渠道 或 channel:渠道#上级ID
     */
    public final void parseChannelFromClipboard() {
        // Example: "channel:abc#12" gives index 7, channelString "abc#12", channel "abc" and
        // parentId 12. "yueke:xyz" gives channel "xyz" with parentId left at 0.
        try {
            String channel = null;
            String input = readClipboardText(this);
            if (!TextUtils.isEmpty(input) && (input.startsWith("yueke") || input.startsWith("channel"))) {
                int index = input.indexOf(":");
                if (index != -1) {
                    // parentId is reset whenever a prefix and colon match, so text without an ID
                    // clears any earlier stored value.
                    SpUtils.putInt("parentId", 0);
                    String channelString = input.substring(index + 1, input.length());
                    if (input.startsWith("yueke")) {
                        channel = channelString;
                    } else if (channelString.contains("#")) {
                        String[] arr = channelString.split("#");
                        channel = arr[0];
                        if (arr.length > 1) {
                            // A non-numeric ID throws here, before the channel is stored, and the
                            // catch below absorbs it.
                            SpUtils.putInt("parentId", Integer.parseInt(arr[1]));
                        }
                    }
                    UserApi.getInstance().setChannel(channel);
                    SpUtils.putString("channel", channel);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public final String readClipboardText(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns "" when there is no service, no clip or no item. A null item text becomes the
        // string "null" through String.valueOf and then fails the prefix check in the caller.
        if (clipboardManager != null && clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip().getItemCount() > 0) {
            String content = String.valueOf(clipboardManager.getPrimaryClip().getItemAt(0).getText());
            if (!TextUtils.isEmpty(content)) {
                return content;
            }
        }
        return "";
    }

    public final void goToMain() {
        isRedirecting = false;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public final void requestUserCenter() {
        // Success routes on the server's copy of the profile. Failure opens the invitation-code
        // screen and closes the splash.
        Disposable disposable = UserApi.getInstance().fetchUserCenter().subscribe(this::navigateByVerification, new ApiCallback("/p3/qmld/rlsjld") {
            @Override
            public void onFailure(ForestException forestException) {
                InvitationCodeActivity.Companion.launch(SplashActivity.this);
                SplashActivity.this.finish();
            }
        });
        compositeDisposable.add(disposable);
    }

    private void navigateByVerification(UserCenter userCenter) throws Exception {
        UserInfo userInfo = userCenter.getUserInfo();
        // The fresh verification flag decides between the invitation-code screen and MainActivity,
        // and the splash finishes in either case.
        if (userInfo.getIsVerifyCode() == 0) {
            InvitationCodeActivity.Companion.launch(SplashActivity.this);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
