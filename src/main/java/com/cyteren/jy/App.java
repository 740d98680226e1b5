/*
 * Application class that sets up app-wide libraries, keeps a list of activities, and tracks when
 * the app enters and leaves the foreground. onCreate stores the static instance and sets up toasts
 * and MMKV; it calls initPrivacySdk only once the stored UserAgreement flag is true. initSdks
 * registers the lifecycle callbacks and starts the remaining SDKs, including fetching an OAID that
 * decides deviceId and is then uploaded. The lifecycle callbacks keep activityCount: a move from 0
 * to 1 is treated as entering the foreground and a move from 1 to 0 as entering the background,
 * and both moves record timings for analytics. Static helpers take the App explicitly so that
 * callbacks can read or change its fields.
 */
package com.cyteren.jy;

import app.api.UserApi;

import util.AppToastStyle;
import utils.DeviceUtils;
import utils.SpUtils;

import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import app.login.ImPermissionHelper;
import app.chat.media.SdkConfig;

import cn.com.chinatelecom.account.sdk.CtAuth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;
import com.cyteren.jy.bean.respond.AuthFaceidBean;
import com.cyteren.jy.exception.ForestException;
import com.fm.openinstall.OpenInstall;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.umeng.commonsdk.UMConfigure;

import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

import app.chat.NimHelper;

import org.greenrobot.eventbus.EventBus;

import app.util.FinishListener;

import analytics.Analytics;
import io.reactivex.disposables.Disposable;
import listener.OpInstallCallback;
import model.InstallData;
import callback.ApiCallback;
import io.reactivex.plugins.RxJavaPlugins;

public class App extends Application {

    /**
     * Wall-clock milliseconds at the last entry to the foreground; it is set in onCreate and on
     * each 0-to-1 move, and read on each 1-to-0 move to compute stay time.
     */
    public static long foregroundStartTime;

    /**
     * Count of activities that have started and not yet stopped; only the lifecycle callbacks
     * change it, through the increment and decrement helpers.
     */
    public int activityCount;

    /**
     * Milliseconds at the last move to the background; it stays 0 until the first one, which skips
     * the wake-up event on the first foreground entry.
     */
    public long backgroundTime;

    /**
     * Success handler of the face-id subscription: it posts AuthFaceidBean on EventBus only when
     * the result is true, then disposes the subscription either way.
     */
    private void handleAuthResult(Boolean bool) throws Exception {
        if (bool) {
            EventBus.getDefault().post(new AuthFaceidBean());
        }
        if (faceidDisposable != null && !faceidDisposable.isDisposed()) {
            faceidDisposable.dispose();
        }
    }

    /**
     * Post-decrement that returns the count before the change; a count of 1 becomes 0 and 1 is
     * returned.
     */
    public static int decrementActivityCount(App app) {
        int i = app.activityCount;
        app.activityCount = i - 1;
        return i;
    }

    /**
     * Finishes every tracked activity whose exact runtime class differs from cls; because classes
     * are compared by identity, subclasses of cls are finished too.
     */
    public static void finishOtherActivities(Activity context, Class<? extends Activity> cls) {
        for (Activity activity : ((App) context.getApplication()).activities) {
            if (activity.getClass() != cls) {
                activity.finish();
            }
        }
    }

    public static int getActivityCount(App app) {
        return app.activityCount;
    }

    public static Disposable getFaceidDisposable(App app) {
        return app.faceidDisposable;
    }

    /**
     * Empty until initDeviceId assigns it.
     */
    public static String deviceId = "";

    /**
     * Uploads whatever deviceId holds at call time; initDeviceId posts this to the main looper
     * once the id is set.
     */
    public static void registerDeviceId() {
        UserApi.getInstance().uploadUuid(deviceId);
    }

    public static void handleGlobalError(Throwable throwable) throws Exception {
    }

    /**
     * Post-increment that returns the count before the change.
     */
    public static int incrementActivityCount(App app) {
        int i = app.activityCount;
        app.activityCount = i + 1;
        return i;
    }

    static {
        // Runs once when the App class is loaded, so these refresh defaults are in place before
        // onCreate and before any layout is built.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(
                (DefaultRefreshHeaderCreator) (context, refreshLayout) -> {
                    // Every default header takes white and the zise colour as its primary colours.
                    refreshLayout.setPrimaryColorsId(R.color.white, R.color.zise);
                    return new ClassicsHeader(context);
                });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(
                (DefaultRefreshFooterCreator) (context, refreshLayout) -> {
                    ClassicsFooter classicsFooter = new ClassicsFooter(context);
                    classicsFooter.setDrawableSize(20);
                    return classicsFooter;
                });
    }

    /**
     * Held so that both the success handler and the error handler can dispose the face-id
     * subscription.
     */
    public Disposable faceidDisposable;
    /**
     * Null until onCreate assigns it.
     */
    public static App instance;

    public static App getInstance() {
        return instance;
    }

    /**
     * 60 * 1000 milliseconds, that is 60 seconds.
     */
    public long sessionTimeout = 60 * 1000;

    public static int getTuiKitAppId() {
        return 1400336113;
    }

    /**
     * Reads install parameters; when the data is a non-empty JSON object, its channel_id value
     * goes to UserApi, and with fastjson that value is null if the key is absent.
     */
    public void fetchInstallData() {
        OpenInstall.getInstall(new OpInstallCallback() {
            @Override
            public void onInstall(InstallData installData) {
                final String result = installData.getData();
                if (!TextUtils.isEmpty(result)) {
                    final JSONObject json = JSON.parseObject(result);
                    if (json != null) {
                        final String channelId = json.getString("channel_id");
                        UserApi.getInstance().setChannel(channelId);
                    }
                }
            }
        });
    }

    /**
     * Filled only through addActivity and emptied through removeActivity.
     */
    public final List<Activity> activities = new LinkedList();


    public static long setBackgroundTime(App app, long j) {
        app.backgroundTime = j;
        return j;
    }

    public static void checkFaceidAuthFor(App app) {
        app.checkFaceidAuth();
    }

    /**
     * Ignores null and any activity whose Application is not an App; the contains check keeps each
     * activity in the list at most once.
     */
    public static void addActivity(Activity activity) {
        if (activity != null && (activity.getApplication() instanceof App)) {
            List<Activity> activities = ((App) activity.getApplication()).activities;
            if (!activities.contains(activity)) {
                activities.add(activity);
            }
        }
    }

    public static void removeActivity(Activity activity) {
        if (activity != null && (activity.getApplication() instanceof App)) {
            ((App) activity.getApplication()).activities.remove(activity);
        }
    }

    public static long getBackgroundTime(App app) {
        return app.backgroundTime;
    }

    /**
     * Calls finish on each tracked activity without changing the list itself.
     */
    public static void finishAllActivities(Application application) {
        if (application instanceof App) {
            for (Activity activity : ((App) application).activities) {
                activity.finish();
            }
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that code later in startup that calls getInstance, such as CtAuth's
        // init, gets this object.
        instance = this;
        // From API 28, processes using WebView need distinct data directories, so the process name
        // is used as the suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName is only available from API 28, which this branch checks
            // for.
            String processName = Application.getProcessName();
            WebView.setDataDirectorySuffix(processName);
        }

        ToastUtils.init(this, new AppToastStyle(this));
        // 初始化
        MMKV.initialize(this);

        // NIM setup runs only when the stored UserAgreement flag is true; a missing flag reads as
        // false, so it is skipped.
        boolean ok = SpUtils.getBoolean("UserAgreement", false);
        if (ok) {
            // 初始化sdk
            initPrivacySdk();
        }
        // RxJava sends errors that no subscriber can receive to handleGlobalError.
        RxJavaPlugins.setErrorHandler(App::handleGlobalError);
        foregroundStartTime = System.currentTimeMillis();
    }

    /**
     * Sets up TUIKit with the fixed app id and default face and general configs, then sets the
     * SdkConfig theme fields.
     */
    public final void initTuiKit() {
        int sdkAppId = getTuiKitAppId();
        TUIKitConfigs configs = TUIKit.getConfigs();
        configs.setSdkConfig(new TIMSdkConfig(sdkAppId));
        configs.setCustomFaceConfig(new CustomFaceConfig());
        configs.setGeneralConfig(new GeneralConfig());
        TUIKit.init(this, sdkAppId, configs);
        SdkConfig.loadImage(this, "YOUR_SDK_APP_KEY", new FinishListener() {
            @Override
            public void onSuccess(String message) {
            }

            @Override
            public void onError(int errCode, String message) {
            }
        });

        SdkConfig.ThemeRes.alignment = SdkConfig.ThemeRes.Alignment.CENTER;
        SdkConfig.ThemeRes.drawableBackground = R.mipmap.ic_back_dark;
        SdkConfig.ThemeRes.colorPrimary = R.color.white;
        SdkConfig.ThemeRes.colorSecondary = R.color.black;
    }

    public void initSdks() {
        // The callbacks are registered first, so activity counting and the foreground and
        // background tracking begin before the other SDKs start.
        registerActivityCallbacks();

        initTuiKit();

        ImPermissionHelper.init(this);
        OpenInstall.init(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        //初始化sdk
        CtAuth.getInstance().init(App.getInstance(), "YOUR_CTAUTH_APP_ID", "YOUR_CTAUTH_APP_SECRET", false);

        VideoViewConfig videoViewConfig = VideoViewConfig.newBuilder()
                .setPlayOnMobileNetwork(true)
                .setPlayerFactory(ExoMediaPlayerFactory.create())
                .build();
        VideoViewManager.setConfig(videoViewConfig);

        try {
            // The OAID arrives through a callback; an exception thrown by this call is caught so
            // that the rest of initSdks is not affected.
            UMConfigure.getOaid(this, oaid -> {
                initDeviceId(oaid);
            });

        } catch (Exception e) {

        }

    }


    public boolean isDebuggable() {
        // The app is debuggable when the FLAG_DEBUGGABLE bit is set in the application flags.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void initPrivacySdk() {
        NimHelper.initNim(this);
    }

    /**
     * Does nothing when no token is stored or when UserApi.latitude is the string "0"; otherwise
     * it subscribes and keeps the Disposable in faceidDisposable.
     */
    public final void checkFaceidAuth() {
        final String token = SpUtils.getString("token");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        String latitude = UserApi.latitude;
        if ("0".equals(latitude)) {
            return;
        }
        faceidDisposable = UserApi.getInstance()
                .getFaceidAuth()
                .subscribe(this::handleAuthResult, new ApiCallback("/p3/qmld/rwlrx-eoius") {
                    @Override
                    public void onError(ForestException e) {
                        // On error, the stored subscription is disposed if it is still active.
                        if (App.this.getFaceidDisposable(App.this) != null && !App.this.getFaceidDisposable(App.this).isDisposed()) {
                            App.this.getFaceidDisposable(App.this).dispose();
                        }
                    }
                });
    }

    /**
     * 设置deviceId
     */
    private void initDeviceId(String oaid) {
        // A non-empty OAID that differs from the constant in this check becomes deviceId and is
        // also persisted; otherwise deviceId comes from DeviceUtils and is not persisted here.
        if (!TextUtils.isEmpty(oaid) && !"00000000-0000-0000-0000-000000000000".equals(oaid)) {
            // Oaid
            deviceId = oaid;
            SpUtils.put("deviceId", oaid);
        } else {
            deviceId = DeviceUtils.getInstance(this).getDeviceId();
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        // Posting to the main looper runs the upload on the main thread, whichever thread
        // delivered the OAID.
        handler.post(App::registerDeviceId);
    }

    // 注册Activity生命周期监听
    public final void registerActivityCallbacks() {
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // 当这是第一个进入前台的Activity时
                if (App.getActivityCount(App.this) == 0) {
                    NimHelper.setChattingAll();
                }

                if (App.getActivityCount(App.this) == 0) {
                    // App进入前台
                    foregroundStartTime = System.currentTimeMillis();
                    if (App.getBackgroundTime(App.this) > 0) {
                        // 从后台回到前台
                        long backgroundDuration = System.currentTimeMillis() - App.getBackgroundTime(App.this);
                        // Example: backgroundTime 1000 and now 46000 give 45000 milliseconds,
                        // which is more than 30000, so the wake-up event is tracked.
                        if (backgroundDuration > 30000) {
                            Analytics.trackEvent("客户端唤醒", 7501);
                        }
                    }
                    App.checkFaceidAuthFor(App.this);
                }
                // The increment comes after the checks, so the zero tests above see the count as
                // it was before this activity started.
                App.incrementActivityCount(App.this);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The decrement comes first, so the stop of the last started activity brings the
                // count to 0 and triggers the background branch.
                App.decrementActivityCount(App.this);
                // 当所有Activity都停止时
                if (App.getActivityCount(App.this) == 0) {
                    // App进入后台
                    App.setBackgroundTime(App.this, System.currentTimeMillis());
                    long foregroundDuration = System.currentTimeMillis() - foregroundStartTime;
                    TreeMap<String, Object> params = new TreeMap<>();
                    // Integer division gives whole seconds; for example, 90500 milliseconds are
                    // reported as 90.
                    params.put("stay_time", foregroundDuration / 1000);
                    Analytics.trackEventWithParams("APP使用时长", 7502, params);

                    NimHelper.clearChattingAccount();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }


    /**
     * Finishes every tracked activity, the given one included, because finishAllActivities
     * excludes none; a null argument does nothing.
     */
    public static void closeAllActivities(Activity execptContext) {
        if (execptContext != null) {
            finishAllActivities(execptContext.getApplication());
        }
    }

}
