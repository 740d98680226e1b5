/*
 * Runs a lock-pattern screen in one of two modes, chosen by the "from" intent extra: unlocking at
 * app start when it comes from the splash flow, and setting, changing or removing the pattern when
 * it comes from settings. Each finished drawing goes from LockPatternView through a PatternHelper
 * callback into checkPattern. checkPattern compares it with PatternManager's stored pattern and
 * drives the warning text, the buttons and the dialogs, and the drawing is cleared 600 ms later.
 * The fields firstPattern, confirmedPattern, isChangingPattern and remainingAttempts carry state
 * from one drawing to the next. Logging out goes through forceLogout, which calls the logout API,
 * wipes local data and then clears Glide's memory cache.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import utils.SpUtils;
import util.ApkInstaller;
import util.PatternManager;
import util.LogUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.widget.LockPatternView;
import com.cyteren.jy.widget.MainDialog;
import com.cyteren.jy.widget.MainTwoDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.disposables.Disposable;

import app.login.LoginHelper;

import callback.ApiCallback;

import user.UserManager;

import io.reactivex.functions.Consumer;

import listener.DialogCallback;
import helper.PatternHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import analytics.Analytics;

public class AppLockActivity extends BaseActivity {

    /**
     * Created in init; every store, verify and clear of the lock pattern goes through this
     * instance.
     */
    public PatternManager patternManager;
    /**
     * Read from the "from" extra: "SplashActivity" and "SettingActivity" select the two modes, and
     * any other value makes checkPattern do nothing.
     */
    public String fromPage;
    /**
     * Set to true only by the "set new password" choice of the change dialog; the next drawings
     * then define a new pattern that must differ from the saved one.
     */
    public boolean isChangingPattern;
    /**
     * Decremented on each failed check and shown in the warning; the too-many-attempts dialog
     * appears once it reaches 0. For example, five wrong drawings show 4, 3, 2, 1, 0, and the
     * fifth opens the dialog. A correct drawing in settings mode resets it to 5.
     */
    public int remainingAttempts = 5;
    /**
     * First drawing of a new pattern; while it is non-empty, the next drawing is taken as the
     * confirmation.
     */
    public List<LockPatternView.Cell> firstPattern = new ArrayList<>(9);
    /**
     * Copy of the drawing that matched firstPattern; this is what the confirm button saves.
     */
    public List<LockPatternView.Cell> confirmedPattern = new ArrayList<>();

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_image)
    public ImageView iv_image;
    @BindView(R.id.tv_warning)
    public TextView mWarning;
    @BindView(R.id.lock_pattern_view)
    public LockPatternView mLockPatternView;
    @BindView(R.id.tv_confirm)
    public TextView mTvConfirm;
    @BindView(R.id.tv_cancel)
    public TextView mTvCancel;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.tv_login)
    public TextView mTvLogin;
    @BindView(R.id.iv_icon)
    public RoundedImageView mIvIcon;
    @BindView(R.id.ll_success)
    public LinearLayout mLlSuccess;

    /**
     * One handler for four views, with the clicked view's id choosing the case.
     */
    @OnClick({R.id.tv_cancel, R.id.iv_image, R.id.tv_confirm, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // From the splash flow, cancel means leaving: log out and open login. Otherwise it
                // restarts new-pattern entry by dropping the first drawing and hiding both
                // buttons.
                if ("SplashActivity".equals(fromPage)) {
                    //强制退出登录状态
                    forceLogout();
                    LoginHelper.getInstance().login(this);
                } else {
                    mWarning.setText(R.string.user_center_app_lock_warning_open);
                    firstPattern.clear();
                    mLockPatternView.clearPattern();
                    mTvConfirm.setVisibility(View.GONE);
                    mTvCancel.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_image:
                Analytics.reportEvent("设置-设置开锁密码-返回", 6022);
                finish();
                break;
            case R.id.tv_confirm:
                // Saves through PatternManager and also serialized under "AppLock", which
                // checkPattern reads back to reject reusing the old pattern. Finishing waits 1.2 s
                // so the success panel stays visible.
                mLlSuccess.setVisibility(View.VISIBLE);
                patternManager.savePattern(confirmedPattern);
                SpUtils.putString("AppLock", PatternManager.serialize(confirmedPattern));
                mLockPatternView.postDelayed(this::finish, 1200L);
                break;
            case R.id.tv_login:
                forceLogout();
                LoginHelper.getInstance().login(this);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock);
        ButterKnife.bind(this);
        // Must be read before init, which branches on it.
        fromPage = getIntent().getStringExtra("from");
        init();
    }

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

    /**
     * In splash mode, hides navigation and shows the avatar, or the app logo when there is no
     * user, plus the login link. In both modes it wires the pattern view to onPatternCompleted.
     */
    public final void init() {
        if ("SplashActivity".equals(fromPage)) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            iv_image.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            mTvContent.setVisibility(View.GONE);
            mTvLogin.setVisibility(View.VISIBLE);
            if (userInfo != null) {
                Glide.with(this)
                        .load(userInfo.getAvatar())
                        .into(mIvIcon);
            } else {
                mIvIcon.setImageResource(R.mipmap.app_logo);
            }
            mIvIcon.setVisibility(View.VISIBLE);
            mTvTitle.setText("APP开锁密码");

        } else {
            mTvTitle.setText("设置APP开锁密码");
        }
        patternManager = new PatternManager();
        PatternHelper patternHelper = new PatternHelper(mLockPatternView);
        patternHelper.setCallback(this::onPatternCompleted);
        mLockPatternView.setOnPatternListener(patternHelper);
        mLockPatternView.setTactileFeedbackEnabled(true);
        // The first prompt depends on whether a pattern is already stored.
        mWarning.setText(patternManager.hasPattern() ? R.string.user_center_app_lock_warning_open : R.string.user_center_app_lock_warning_new);
    }


    private void onPatternCompleted(List<LockPatternView.Cell> pattern) {
        checkPattern(pattern);
        // The clear is scheduled for every drawing, so a Wrong display stays visible for 600 ms
        // before the view resets.
        mLockPatternView.postDelayed(clearPatternTask, 600L);
    }

    public Runnable clearPatternTask = new Runnable() {
        @Override
        public void run() {
            // The view field can be nulled by the binding's unbind before this delayed task runs.
            if (mLockPatternView != null) {
                mLockPatternView.clearPattern();
            }
        }
    };

    /**
     * Settings mode checks in this order: a minimum of 4 cells, then the change-mode checks or a
     * verification of the existing pattern, then two-step entry of a new pattern.
     */
    public final void checkPattern(List<LockPatternView.Cell> pattern) {
        switch (fromPage) {
            case "SettingActivity":
                // A 3-cell drawing is rejected here before any state changes, so firstPattern
                // stays as it was.
                if (pattern.size() < 4) {
                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    mWarning.setText(R.string.user_center_app_lock_warning_min_points);
                    return;
                }
                // In change mode, a confirmation that differs from firstPattern is rejected first.
                // After that, any drawing equal to the pattern saved under "AppLock" is rejected,
                // so the new pattern must differ from the old one.
                if (isChangingPattern) {
                    if (!firstPattern.isEmpty() && !patternManager.isSamePattern(firstPattern, pattern)) {
                        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        mWarning.setText(R.string.user_center_app_lock_warning_not_match);
                        return;
                    }

                    final List<LockPatternView.Cell> lastPattern = PatternManager.fromString(SpUtils.getString("AppLock"));
                    if (patternManager.isSamePattern(lastPattern, pattern)) {
                        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        mWarning.setText(R.string.user_center_app_lock_warning_match);
                        return;
                    }
                } else {
                    // When a pattern is stored, this drawing verifies it: a wrong one costs an
                    // attempt, and a right one resets the count and offers to change or remove it.
                    // With nothing stored, control falls through to two-step entry.
                    if (patternManager.hasPattern()) {
                        if (!patternManager.verifyPattern(pattern)) {
                            mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                            mWarning.setText(String.format(Locale.CHINESE, getString(R.string.user_center_app_lock_warning_error), --remainingAttempts));
                            if (remainingAttempts <= 0) {
                                showTooManyAttemptsDialog();
                            }
                            return;
                        } else {
                            remainingAttempts = 5;
                            showChangePatternDialog();
                            return;
                        }
                    }
                }

                // The first drawing is kept and cancel is shown; a matching second drawing reveals
                // confirm. A mismatch keeps firstPattern, so the user can try the confirmation
                // again or cancel.
                if (firstPattern.isEmpty()) {
                    firstPattern.addAll(pattern);
                    mTvCancel.setVisibility(View.VISIBLE);
                    mWarning.setText(R.string.user_center_app_lock_warning_again);
                } else {
                    if (patternManager.isSamePattern(firstPattern, pattern)) {
                        confirmedPattern.clear();
                        confirmedPattern.addAll(pattern);
                        mWarning.setText("");
                        mTvConfirm.setVisibility(View.VISIBLE);
                    } else {
                        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        mWarning.setText(R.string.user_center_app_lock_warning_not_match);
                    }
                }
                break;
            case "SplashActivity":
                // With no stored pattern, or a correct drawing, the user goes straight on to
                // MainActivity.
                if (patternManager.hasPattern() && !patternManager.verifyPattern(pattern)) {
                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    mWarning.setText(String.format(Locale.CHINESE, getString(R.string.user_center_app_lock_warning_error), --remainingAttempts));
                    if (remainingAttempts <= 0) {
                        showTooManyAttemptsDialog();
                    }
                    return;
                }
                launchActivity(MainActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Built once and reused. Cancel logs out and closes the screen; confirm logs out and opens
     * login.
     */
    public final void showTooManyAttemptsDialog() {
        if (tooManyAttemptsDialog == null) {
            tooManyAttemptsDialog = new MainDialog(this);
            tooManyAttemptsDialog.showTitle("解锁次数超过限制");
            tooManyAttemptsDialog.showContent("请重新登录");
            tooManyAttemptsDialog.setListener(new DialogCallback() {
                @Override
                public void cancel() {
                    forceLogout();
                    finish();
                }

                @Override
                public void onConfirm(int n) {
                    forceLogout();
                    LoginHelper.getInstance().login(AppLockActivity.this);
                }
            });
        }
        tooManyAttemptsDialog.show();
    }

    public MainDialog tooManyAttemptsDialog;

    public final void forceLogout() {
        // doOnNext runs the local cleanup on each response before observeOn, so on the emitting
        // thread; ClearMemoryConsumer then runs on the main thread, and errors go to ApiCallback.
        // The subscription is kept in the inherited compositeDisposable.
        Disposable disposable = UserApi.getInstance().logout()
                .doOnNext(this::clearLocalDataAndLogout)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ClearMemoryConsumer(this), new ApiCallback("/p3/eoius/oqj"));
        compositeDisposable.add(disposable);
    }

    /**
     * Clears the stored pattern, the user, all SpUtils values including "AppLock", Glide's disk
     * cache and the installer cache. Glide requires the disk-cache clear off the main thread, and
     * this step runs before observeOn.
     */
    private void clearLocalDataAndLogout(ResultObject resultObject) throws Exception {
        patternManager.clear();
        LogUtils.info("AppLockActivity","doNext2: 清理数据 退出到登录界面");
        // 清理数据 退出到登录界面
        UserManager.getInstance().clear();

        SpUtils.clear();

        Glide.get(App.getInstance()).clearDiskCache();
        ApkInstaller.clearCache();
    }

    public MainTwoDialog changePatternDialog;

    /**
     * Built once and reused, and not shown again while it is already visible.
     */
    public final void showChangePatternDialog() {
        if (changePatternDialog == null) {
            changePatternDialog = new MainTwoDialog(this);
            changePatternDialog.setTitleText("你希望设置新的开锁密码，还是取消开锁密码？");
            changePatternDialog.setConfirmText("设置新密码");
            changePatternDialog.setConfirm2Text("取消开锁密码");
            changePatternDialog.setListener(new DialogCallback() {
                @Override
                public void cancel() {

                }

                @Override
                public void onConfirm(int n) {
                    // Index 0 enters change mode with an empty firstPattern, so the next two
                    // drawings define the new pattern. Any other index removes the pattern and
                    // closes the screen.
                    if (n == 0) {
                        isChangingPattern = true;
                        firstPattern.clear();
                        mWarning.setText(R.string.user_center_app_lock_warning_new);
                    } else {
                        Analytics.reportEvent("设置-设置开锁密码-取消设置开锁密码", 6023);
                        patternManager.clear();
                        finish();
                    }
                }
            });
        }
        if (changePatternDialog.isShowing()) {
            return;
        }
        changePatternDialog.show();
    }


    /**
     * Holds the activity weakly so a pending logout response does not keep it alive. It clears
     * Glide's memory cache only while the activity still exists, and it runs on the main thread as
     * Glide requires.
     */
    public static class ClearMemoryConsumer implements Consumer<ResultObject> {
        public WeakReference<AppLockActivity> activityRef;

        public ClearMemoryConsumer(AppLockActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resp) {
            if (activityRef != null && activityRef.get() != null) {
                Glide.get(App.getInstance()).clearMemory();
            }
        }
    }

}
