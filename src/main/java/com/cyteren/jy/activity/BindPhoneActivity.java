/*
 * Binds a phone number to an account with an SMS code. onCreate reads the "type" extra into
 * loginType (1, 2 or 3), which picks the analytics ids, the confirm label and where a successful
 * bind leads, and reads userId from saved state or SpUtils. The send-code click validates the
 * phone and calls sendMobileCode; on success SendCodeObserver starts a 60-second countdown that
 * CountdownObserver draws on mTvSendSms. The confirm click validates both fields and calls
 * loginWithSms with userId, and LoginObserver routes onward. The static observers reach the
 * activity only through a WeakReference, and each subscription is added to the inherited
 * disposables.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import utils.FeatureToggle;
import utils.PermissionRequester;
import utils.SpUtils;
import app.util.ToastUtils2;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.exception.ForestException;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import io.reactivex.disposables.Disposable;

import app.chat.NimHelper;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

import analytics.Analytics;

import listener.SimpleTextWatcher;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 绑定手机号界面
 */
public class BindPhoneActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Sent as the third argument of loginWithSms; taken from saved state first, otherwise from the
     * "uid" preference, defaulting to 0.
     */
    public long userId;
    @BindView(R.id.tv_send_sms)
    public TextView mTvSendSms;
    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    @BindView(R.id.et_verify_code)
    public EditText mEtVerifyCode;
    @BindView(R.id.confirm)
    public Button mBtConfirm;
    @BindView(R.id.txt_title)
    public TextView txt_title;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    @BindView(R.id.layout)
    public FrameLayout layout;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    /**
     * findFocus is captured before fullScroll because scrolling a NestedScrollView fully can move
     * focus to a view near the bottom; re-requesting it keeps the field the user was typing in
     * focused.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View view = layout.findFocus();
            scrollView.fullScroll(View.FOCUS_DOWN);
            if (view != null && view instanceof EditText) {
                view.requestFocus();
            }
        }
    };
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    /**
     * Defaults to 1 when the extra is absent; any value other than 1 to 3 matches no case in the
     * switches, so nothing is tracked, the button text stays, and success just finishes.
     */
    public int loginType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        txt_title.setText(R.string.agent_bind_phone);
        loginType = getIntent().getIntExtra("type", 1);
        // The lambda returns false, so touching the content area hides the keyboard without
        // consuming the touch.
        mLlContent.setOnTouchListener((v, event) -> hideKeyboard(v, event));
        // Saved state wins over the preference, which matters for type 2 because the preference is
        // zeroed below.
        if (savedInstanceState != null && savedInstanceState.containsKey("uid")) {
            userId = savedInstanceState.getLong("uid");
        } else {
            userId = SpUtils.getLong("uid", 0L);
        }
        switch (loginType) {
            case 1:
                Analytics.trackEvent("绑定手机号页", 1451);
                break;
            case 2:
                // userId was already read above, so it keeps the stored id while the preference is
                // cleared; LoginObserver writes it back only after a successful bind.
                SpUtils.putLong("uid", 0L);
                Analytics.trackEvent("绑定手机号页", 1401);
                break;
            case 3:
                mBtConfirm.setText("确定");
                Analytics.trackEvent("绑定手机号页", 1421);
                break;
        }
        // 布局变化时滚动到底部
        layout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        initListeners();
        // The permission request runs only when toggle 2 is enabled for this context.
        if (FeatureToggle.isEnabled(this, 2)) {
            requestPhonePermission();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a recreated activity recover userId even after the type-2 path has cleared the
        // preference.
        outState.putLong("uid", userId);
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy while layout is still bound, so no layout pass can call
        // into a destroyed screen.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        globalLayoutListener = null;
        super.onDestroy();
    }

    @Override
    public void initImmersionBar() {
        // Fits content to system windows, lets the bar react to the soft keyboard, uses dark
        // status-bar text and leaves the navigation bar untouched.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is counted so one tap logs one event; returning false lets the EditText
        // still take focus and place the cursor.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.et_phone:
                    switch (loginType) {
                        case 1:
                            Analytics.trackEvent("绑定手机号-点击手机号输入框", 1452);
                            break;
                        case 2:
                            Analytics.trackEvent("绑定手机号-点击手机号输入框", 1402);
                            break;
                        case 3:
                            Analytics.trackEvent("绑定手机号-点击手机号输入框", 1422);
                            break;
                    }
                    break;
                case R.id.et_verify_code:
                    switch (loginType) {
                        case 1:
                            Analytics.trackEvent("绑定手机号-点击验证码输入框", 1455);
                            break;
                        case 2:
                            Analytics.trackEvent("绑定手机号-点击验证码输入框", 1405);
                            break;
                        case 3:
                            Analytics.trackEvent("绑定手机号-点击验证码输入框", 1425);
                            break;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * 初始化监听
     */
    public final void initListeners() {
        mEtPhone.setOnTouchListener(this);
        mEtVerifyCode.setOnTouchListener(this);
        mEtPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String editablePhone = s.toString();
                // Fires on every edit while the text is 11 or more characters, so each further
                // change past that logs again with the current text as the "phone" parameter.
                if (editablePhone.length() >= 11) {
                    TreeMap<String, Object> datas = new TreeMap<>();
                    datas.put("phone", editablePhone);
                    switch (loginType) {
                        case 1:
                            Analytics.trackEventWithParams("绑定手机号-输入手机号", 1453, datas);
                            break;
                        case 2:
                            Analytics.trackEventWithParams("绑定手机号-输入手机号", 1403, datas);
                            break;
                        case 3:
                            Analytics.trackEventWithParams("绑定手机号-输入手机号", 1423, datas);
                            break;
                    }
                }

            }
        });
        mEtVerifyCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String verifyCode = s.toString();
                // Same pattern as the phone watcher, with a threshold of 6 characters and no
                // parameters.
                if (verifyCode.length() >= 6) {
                    switch (loginType) {
                        case 1:
                            Analytics.trackEvent("绑定手机号-输入验证码", 1456);
                            break;
                        case 2:
                            Analytics.trackEvent("绑定手机号-输入验证码", 1406);
                            break;
                        case 3:
                            Analytics.trackEvent("绑定手机号-输入验证码", 1426);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Returns false so the touch still reaches the view after the keyboard is hidden.
     */
    private boolean hideKeyboard(View view, MotionEvent event) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return false;
    }

    @Override
    public void onBackPressed() {
        // Also reached from the iv_image click; logs per type, then falls back to the normal back
        // behaviour.
        switch (loginType) {
            case 1:
                Analytics.trackEvent("用户详情-绑定手机号-返回", 1460);
                break;
            case 2:
                Analytics.trackEvent("微信登录-绑定手机号-返回", 1410);
                break;
            case 3:
                Analytics.trackEvent("个人中心-绑定手机号-绑定-绑定手机号-返回", 1430);
                break;
        }
        super.onBackPressed();
    }

    @OnClick({R.id.iv_image, R.id.confirm, R.id.tv_send_sms})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.tv_send_sms:
                switch (loginType) {
                    case 1:
                        Analytics.trackEventWithType("绑定手机号-获取验证码", 1454, loginType);
                        break;
                    case 2:
                        Analytics.trackEventWithType("绑定手机号-获取验证码", 1404, loginType);
                        break;
                    case 3:
                        Analytics.trackEventWithType("绑定手机号-获取验证码", 1424, loginType);
                        break;
                }
                // isPhoneValid shows its own toast on failure, so an invalid number simply does
                // nothing more here.
                String phone = mEtPhone.getText().toString();
                if (isPhoneValid(phone)) {
                    sendVerifyCode(phone);
                }
                break;
            case R.id.confirm:
                switch (loginType) {
                    case 1:
                        Analytics.trackEventWithType("用户详情-绑定手机号-绑定", 1457, loginType);
                        break;
                    case 2:
                        Analytics.trackEventWithType("微信注册-绑定手机号-立即绑定", 1407, loginType);
                        break;
                    case 3:
                        Analytics.trackEventWithType("个人中心-绑定手机号-绑定", 1427, loginType);
                        break;
                }
                String phoneNum = mEtPhone.getText().toString();
                String verifyCode = mEtVerifyCode.getText().toString();
                // The && short-circuits, so the code is checked only for a valid phone and at most
                // one toast appears.
                if (isPhoneValid(phoneNum) && isVerifyCodeValid(verifyCode)) {
                    bindPhone(phoneNum, verifyCode);
                }
                break;
        }
    }

    /**
     * 发送验证码
     *
     * @param phone 电话
     */
    public final void sendVerifyCode(final String phone) {
        // The send button is disabled up front and re-enabled only by onError here, the countdown
        // error handler, or the countdown reaching 0, so a success keeps it disabled for the whole
        // countdown.
        showLoading(null);
        mTvSendSms.setEnabled(false);
        Disposable disposable = UserApi.getInstance().sendMobileCode(phone).subscribe(new SendCodeObserver(this), new ApiCallback("/p3/qmld/mlsv-mtm") {
            @Override
            public void onError(ForestException throwable) {
                mTvSendSms.setEnabled(true);
                hideLoading();
                String message = throwable.getMessage();
                // Falls back to a fixed message when the exception carries none.
                if (TextUtils.isEmpty(message)) {
                    message = "发送验证码失败";
                }
                ToastUtils2.show(App.getInstance(), message);
            }
        });
        disposables.add(disposable);
    }

    /**
     * 绑定手机号
     *
     * @param phone      电话
     * @param verifyCode 验证码
     */
    public final void bindPhone(final String phone, String verifyCode) {
        // Unlike sendVerifyCode, no button is disabled here; only the loading view covers the
        // request.
        showLoading("绑定中...");
        Disposable disposable = UserApi.getInstance().loginWithSms(phone, verifyCode, userId).subscribe(new LoginObserver(this), new ApiCallback("/p3/qmld/fusv-tofuel") {
            @Override
            public void onError(ForestException throwable) {
                hideLoading();
                String message = throwable.getMessage();
                if (TextUtils.isEmpty(message)) {
                    message = "绑定手机号失败";
                }
                ToastUtils2.show(App.getInstance(), message);
            }
        });
        disposables.add(disposable);
    }

    /**
     * Receives the seconds left from startCountdown; 0 restores the label and re-enables sending,
     * any other value n shows "ns", for example 59 shows "59s". Ticks arriving after the activity
     * is collected are ignored.
     */
    public static class CountdownObserver implements Consumer<Integer> {
        public WeakReference<BindPhoneActivity> activityRef;

        public CountdownObserver(BindPhoneActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(Integer integer) {
            BindPhoneActivity activity = activityRef.get();
            if (activity != null) {
                if (integer == 0) {
                    activity.mTvSendSms.setEnabled(true);
                    activity.mTvSendSms.setText("获取验证码");
                    return;
                }
                activity.mTvSendSms.setText(String.format(Locale.CHINESE, "%ds", integer));
            }
        }
    }

    /**
     * Shows the success toast even if the activity is gone; the rest runs only while it is alive.
     */
    public static class LoginObserver implements Consumer<UserInfo> {
        public WeakReference<BindPhoneActivity> activityRef;

        public LoginObserver(BindPhoneActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(UserInfo userInfo) {
            ToastUtils2.show(App.getInstance(), "绑定手机成功");
            if (activityRef != null && activityRef.get() != null) {
                BindPhoneActivity activity = activityRef.get();
                switch (activity.loginType) {
                    case 1:
                        Analytics.trackEvent("用户详情-绑定手机号-登录-成功", 1458);
                        break;
                    case 2:
                        // Restores the uid preference that onCreate zeroed for type 2.
                        SpUtils.putLong("uid", activity.userId);
                        Analytics.trackEvent("微信注册-绑定手机号-登录-成功", 1408);
                        break;
                    case 3:
                        Analytics.trackEvent("个人中心-绑定手机号-登录-成功", 1428);
                        break;
                }
                activity.hideLoading();
                // Set before any navigation so the caller sees success whichever branch follows.
                activity.setResult(RESULT_OK);
                // An isComplete of 0 sends every type to PerfectInfoActivity; otherwise type 2
                // opens MainActivity and the other types just close this screen.
                if (userInfo.getIsComplete() == 0) {
                    //完善用户资料
                    activity.startActivity(new Intent(activity, PerfectInfoActivity.class));
                    App.finishOtherActivities(activity, MainActivity.class);
                } else {
                    if (activity.loginType == 2) {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        App.finishOtherActivities(activity, MainActivity.class);
                    } else {
                        activity.finish();
                    }
                }
            }
        }
    }

    /**
     * The success toast, hiding the loading view and the countdown all happen only while the
     * activity is still alive.
     */
    public static class SendCodeObserver implements Consumer<ResultObject> {
        public WeakReference<BindPhoneActivity> activityRef;

        public SendCodeObserver(BindPhoneActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef != null && activityRef.get() != null) {
                ToastUtils2.show(App.getInstance(), "发送验证码成功");
                BindPhoneActivity activity = activityRef.get();
                activity.hideLoading();
                activity.startCountdown();
            }
        }
    }

    /**
     * 开始倒计时
     */
    public final void startCountdown() {
        // interval emits 0, 1, 2… starting one second in; take(60) stops after 60 ticks and the
        // map turns tick t into 59 − t, so the label runs 59 down to 0, and 0 re-enables the
        // button. observeOn moves ticks to the main thread because interval emits on a background
        // scheduler.
        Disposable disposable = Observable.interval(1L, TimeUnit.SECONDS)
                .take(60L)
                .map(time -> (int) (60L - time - 1L))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CountdownObserver(this), new ApiCallback("") {
                    @Override
                    public void onError(ForestException throwable) {
                        mTvSendSms.setEnabled(true);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * matches() needs the whole string to be exactly six digits: "123456" passes, "12345" or
     * "12345a" shows the error toast and returns false.
     */
    public final boolean isVerifyCodeValid(String verifyCode) {
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils2.show(App.getInstance(), "请输入验证码");
            return false;
        } else if (!Pattern.compile("[\\d]{6}").matcher(verifyCode).matches()) {
            ToastUtils2.show(getApplicationContext(), "验证码错误");
            return false;
        }
        return true;
    }

    /**
     * 申请电话权限
     */
    public void requestPhonePermission() {
        if (!NimHelper.isActivityDead(this)) {
            PermissionRequester.request(this, BindPhoneActivity.class.getName(), permissions -> {
            }, permissions -> {

            }, Manifest.permission.READ_PHONE_STATE);
        }
    }

    /**
     * Static, so its toasts use the App context. The pattern must match the whole input: a 1
     * followed by exactly ten digits, so "10000000000" passes while a leading "+" or a twelfth
     * digit fails.
     */
    public static boolean isPhoneValid(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.show(App.getInstance(), "请输入手机号");
            return false;

        } else if (!Pattern.compile("1[\\d]{10}").matcher(phone).matches()) {
            ToastUtils2.show(App.getInstance(), "请填写正确的手机号");
            return false;

        } else {
            return true;
        }
    }
}
