/*
 * Runs the phone-number login screen: the user types a number, asks for an SMS code, enters it and
 * logs in. A fetch_code tap is validated, then `requestVerificationCode` runs, and on success
 * `SendCodeSuccessHandler` starts a 60-second countdown that `CountdownHandler` draws on the
 * button. A login tap is validated and gated on the agreement checkbox before `loginWithCode`
 * runs. `LoginSuccessHandler` then stores `loginBean`, and either routes the user on at once or
 * first shows `LoginVerifyDialog`. Every Rx subscription is added to the inherited `disposables`,
 * and each success handler reaches the activity only through a weak reference.
 */
package com.cyteren.jy.activity;

import app.util.UrlConfig;
import app.api.UserApi;

import utils.DisplayUtils;
import utils.SpUtils;
import app.util.ToastUtils2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.respond.LoginBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.LoginVerifyDialog;
import com.cyteren.jy.widget.MainDialog;
import com.cyteren.jy.widget.UserAgreementDialog2;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import io.reactivex.disposables.Disposable;

import app.login.ImPermissionHelper;

import support.ServiceIntentBuilder;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

import analytics.Analytics;

import listener.DialogCallback;
import listener.SimpleTextWatcher;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import state.AppState;
import app.util.DeviceInfo;

import app.chat.NimHelper;

public class VerifyLoginActivity extends BaseActivity {
    @BindView(R.id.linear_root)
    public LinearLayout linearRoot;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.phone)
    public EditText mPhone;
    @BindView(R.id.verification_code)
    public EditText verificationCode;
    @BindView(R.id.fetch_code)
    public TextView mFetchCode;
    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.login)
    public TextView login;
    @BindView(R.id.video_view)
    public VideoView videoView;
    @BindView(R.id.cb_selector)
    public CheckBox cbSelector;
    @BindView(R.id.tv_selector)
    public TextView tvSelector;
    @BindView(R.id.xieyi_tv)
    public TextView xieyiTv;
    @BindView(R.id.tv_passward_login)
    public TextView tvPasswardLogin;
    @BindView(R.id.tv_register)
    public TextView tvRegister;
    @BindView(R.id.tv_kf)
    public TextView tvKf;
    @BindView(R.id.tv_code)
    public TextView tvCode;
    /**
     * Null until `LoginSuccessHandler` assigns it; `onLoginSuccess` and `showLoginVerifyDialog`
     * read it, so both must run only after a successful login response.
     */
    public LoginBean loginBean;
    public UserAgreementDialog2 agreementDialog;
    public String loginType;
    public LoginVerifyDialog loginVerifyDialog;
    /**
     * Converted from dp to pixels once, when the instance is created, and used as the vertical
     * offset for the toasts that go through `showWithOffset`.
     */
    public int toastOffset = DisplayUtils.dp2px(110f);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_login);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .reset()
                .transparentStatusBar()
                .navigationBarColor(R.color.transparent)
                .navigationBarDarkIcon(true)
                .init();
        Analytics.logEvent(this, "login_view");
        Analytics.trackEvent("登录页-验证码登录", 1301);
        bindInputListeners();
        App.getInstance().fetchInstallData();
        // Shows a dialog only when the launching intent carries a non-empty "msg" extra; a plain
        // launch shows nothing.
        onLoginSuccessOrMessage(getIntent().getStringExtra("msg"), getIntent().getStringExtra("content"));

        // Builds an android.resource URI from the package name and the raw resource id, so the
        // video plays from inside the APK.
        String path = "android.resource://" + getPackageName() + "/" + R.raw.background2;
        videoView.setVideoURI(Uri.parse(path));
        // Restart the background video when it ends
        videoView.setOnCompletionListener(mp -> {
            mp.start();
            // Turning looping on after the first completion lets later plays repeat inside the
            // player rather than through this listener.
            mp.setLooping(true);
        });
        Object isSelected = SpUtils.get(this, "isSelectorAgreement", false);
        // The cast assumes the stored preference is a Boolean, with false as the default. The
        // listener below writes every change back, so the checkbox state survives relaunches,
        // including toggles made by tv_selector or by the agreement dialog.
        cbSelector.setChecked((Boolean) isSelected);
        cbSelector.setOnCheckedChangeListener((buttonView, isChecked) ->
                SpUtils.put(this, "isSelectorAgreement", isChecked));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is created lazily in `showLoginVerifyDialog`, so it is still null if no extra
        // verification step happened.
        if (loginVerifyDialog != null) {
            loginVerifyDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (videoView != null) {
            // Called on every return to the foreground, so the background video resumes after the
            // screen has been hidden.
            videoView.start();
        }
    }

    public final void onLoginSuccess() {
        Analytics.logEvent(this, "code_login_success");
        Analytics.trackEvent("验证码登录-登录成功", 1307);
        // Relies on `loginBean` having been set by `LoginSuccessHandler`.
        navigateAfterLogin(loginBean);
    }

    public final void requestFocusDelayed(Activity activity, final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // The keyboard request is posted to the view's queue and runs 500 ms later, after the
        // focusability flags above have taken effect.
        editText.postDelayed(() -> showSoftInput(editText), 500);
    }

    public static void showSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If no input method service is available, the field neither gets focus nor shows a
        // keyboard.
        if (imm != null) {
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        }
    }


    public final void onLoginSuccessOrMessage(String msg, String content) {
        if (!TextUtils.isEmpty(msg)) {
            MainDialog dialog = new MainDialog(this);
            dialog.showTitle(msg);
            // A title alone gives a bare dialog; a content extra adds body text and replaces the
            // confirm button label.
            if (!TextUtils.isEmpty(content)) {
                dialog.showContent(content);
                dialog.setConfirmText("重新登录");
            }
            dialog.show();
        }
    }



    public final void loginWithCode(String phone, String code) {
        showLoading("登录中");
        loginType = "手机号登录";
        // Success goes to a handler that holds the activity weakly. Failure goes to the shared
        // `loginErrorHandler` field, which hides the loading indicator and shows a toast.
        Disposable login = UserApi.getInstance()
                .loginWithCode(phone, code)
                .subscribe(new LoginSuccessHandler(this), loginErrorHandler);
        disposables.add(login);
    }

    public final void bindInputListeners() {
        mPhone.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Analytics.trackEvent("登录页-输入手机号码", 1302);
            }
            return false;
        });

        verificationCode.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Analytics.trackEvent("验证码框输入6位验证码", 1305);
            }
            return false;
        });

        mPhone.addTextChangedListener(new SimpleTextWatcher() {
            // Set on each edit before the text changes and read after it, so it tells
            // `afterTextChanged` whether this edit was a single typed character.
            public boolean inserting;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only react to single-character input, not to the reformatting setText
                inserting = count == 1;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Deletions, pastes and the `setText` done inside `formatPhoneText` all leave
                // `inserting` false, so they neither reformat the text nor recurse through this
                // watcher.
                if (!inserting || mPhone == null) {
                    return;
                }
                String phone = editable.toString();
                formatPhoneText(phone);
                // The length is measured on the text as it was before reformatting. After ten
                // digits the field holds "138 0013 800" (12 characters); typing the eleventh gives
                // "138 0013 8000" (13), which moves focus to the code field and logs the number
                // without spaces.
                if (phone.length() >= 13) {
                    focusAndShowKeyboard(verificationCode);
                    TreeMap<String, Object> params = new TreeMap<>();
                    params.put("phone", phone.replace(" ", ""));
                    Analytics.trackEventWithParams("登录页输入11位手机号码", 1303, params);
                }
            }
        });
    }

    // Groups the number as "xxx xxxx xxxx"
    public final void formatPhoneText(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        // Spaces are stripped first and then reinserted. For example, "1380013" (length 7) becomes
        // "138 0013", and "13800138" (length 8) becomes "138 0013 8", because the second insert at
        // index 8 counts the first space.
        StringBuilder builder = new StringBuilder(phone.replace(" ", ""));
        int length = builder.length();
        if (length >= 8) {
            builder.insert(3, " ");
            builder.insert(8, " ");
        } else if (length >= 3) {
            builder.insert(3, " ");
        }

        // Text is replaced only when grouping changed it, and the cursor is moved to the end. The
        // length guard skips `setSelection` if the field kept less text than was set.
        if (!builder.toString().equals(phone)) {
            mPhone.setText(builder.toString());
            if (mPhone.getText().toString().length() >= builder.length()) {
                mPhone.setSelection(builder.length());
            }
        }
    }

    public final void focusAndShowKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        }
    }

    @OnClick({R.id.tv_passward_login, R.id.fetch_code, R.id.tv_register, R.id.tv_kf, R.id.tv_code, R.id.tv_selector, R.id.xieyi_tv, R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.fetch_code:
                Analytics.trackEvent("登录页面获取验证码", 1304);
                // The field shows grouped digits, so spaces are removed before validating and
                // sending the number.
                String phoneNumber = mPhone.getText().toString().replace(" ", "");
                if (!validatePhone(phoneNumber)) {
                    return;
                }
                requestVerificationCode(phoneNumber);
                // Focus moves to the code field as soon as the request starts, whatever its
                // outcome.
                requestFocusDelayed(this, verificationCode);
                break;
            case R.id.tv_code:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.tv_kf:
                onCustomerServiceClick();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_selector:
                // Toggling the checkbox fires its change listener, which persists the new state.
                cbSelector.setChecked(!cbSelector.isChecked());
                break;
            case R.id.xieyi_tv:
                Analytics.trackEvent("用户协议查看", 1322);
                Intent agreementIntent = new Intent(this, UserAgreementActivity.class);
                // Uses the agreement URL saved under "urlPact", or the default page under
                // `UrlConfig.baseUrl` when none is saved.
                String agreementUrl = SpUtils.getString("urlPact",
                        UrlConfig.baseUrl + "/privacy/jy/user.html");
                agreementIntent.putExtra("protocol", agreementUrl);
                agreementIntent.putExtra("title", getString(R.string.user_center_user_agreement));
                startActivity(agreementIntent);
                break;
            case R.id.tv_passward_login:
                Intent intent = new Intent(this, PasswordLoginActivity.class);
                String phone = mPhone.getText().toString();
                // The phone text is passed on as displayed, spaces included.
                intent.putExtra("user_phone", TextUtils.isEmpty(phone) ? "" : phone);
                startActivity(intent);
                break;
            case R.id.login:
                Analytics.trackEvent("验证码登录-立即登录", 1306);
                Analytics.logEvent(this, "code_login");
                String phone1 = mPhone.getText().toString().replace(" ", "");
                String code = verificationCode.getText().toString();
                // Because of short-circuiting, only the first failing check shows its toast.
                if (!validatePhone(phone1) || !validateCode(code)) {
                    return;
                }
                if (!cbSelector.isChecked()) {
                    // Confirming the dialog only ticks the checkbox; the user must tap login again
                    // to actually submit.
                    showUserAgreementDialog();
                    return;
                }
                hideSoftKeyboard(verificationCode);
                loginWithCode(phone1, code);
                break;
        }
    }


    public final void openCustomerService() {
        HashMap<String, String> extras = new HashMap<>();

        HashMap<String, String> sourceProperties = new HashMap<>();
        sourceProperties.put("imei", "");
        sourceProperties.put("oaid", "");
        sourceProperties.put("os", "android");
        sourceProperties.put("version", "3.3.0");
        sourceProperties.put("version_code", "79");
        sourceProperties.put("device_info", DeviceInfo.getDeviceInfo().toString());
        sourceProperties.put("channel_code", AppState.channelCode);
        // The nested map is flattened with `HashMap.toString`, giving "{key=value, ...}" in
        // unspecified order.
        extras.put("source", sourceProperties.toString());

        Intent intent = new ServiceIntentBuilder(this)
                .setExtras(extras)
                .build();
        startActivity(intent);
    }

    public final void showUserAgreementDialog() {
        // One dialog instance is created and reused for every later prompt.
        if (agreementDialog == null) {
            agreementDialog = new UserAgreementDialog2(this);
            agreementDialog.setListener(new DialogCallback() {
                @Override
                public void onConfirm(int type) {
                    cbSelector.setChecked(true);
                }

                @Override
                public void cancel() {
                }
            });
        }
        agreementDialog.show();
    }

    public final void onCustomerServiceClick() {
        // Opens customer service only while `NimHelper.isActivityDead` reports the activity alive.
        if (!NimHelper.isActivityDead(this)) {
            openCustomerService();
        }
    }

    public final void navigateAfterLogin(LoginBean loginBean) {
        UserInfo userInfo = loginBean.getUserInfo();
        // Without user info the screen stays open so the user can log in again.
        if (userInfo == null) {
            ToastUtils2.show(this, "登录失败");
            return;
        }
        // The checks run in order: an incomplete profile goes to profile completion, then an
        // unverified code goes to invitation-code entry, and everything else goes to the main
        // screen. Each of these branches finishes this screen.
        if (userInfo.getIsComplete() == 0) {
            startActivity(new Intent(this, PerfectInfoActivity.class));
        } else if (userInfo.getIsVerifyCode() == 0) {
            InvitationCodeActivity.Companion.launch(this);
            ToastUtils2.show(this, "上次注册未完成，请继续");
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    public final void requestVerificationCode(String phoneNumber) {
        // Disabled so that repeated taps cannot send duplicate requests. It is enabled again by
        // the error handler below, or by `CountdownHandler` when the countdown reaches 0.
        mFetchCode.setEnabled(false);
        showLoading("");
        Disposable disposable = UserApi.getInstance()
                .sendSmsCode(phoneNumber)
                .subscribe(new SendCodeSuccessHandler(this), new ApiCallback("/p3/eoius/mlsv-eoius-rovl") {
                    @Override
                    public void onError(ForestException ex) {
                        ex.printStackTrace();
                        String message = ex.getMessage();
                        mFetchCode.setEnabled(true);
                        dismissLoading();
                        ToastUtils2.showWithOffset(App.getInstance(),
                                TextUtils.isEmpty(message) ? "发送验证码失败" : message,
                                toastOffset);
                    }
                });
        disposables.add(disposable);
    }

    // Emits the remaining seconds 59..0 once per second
    public final void startCountdown() {
        // `interval` emits 0, 1, … starting one second after subscription, and `take(60)` stops
        // after the value 59. The map turns 0 into 59 and 59 into 0, so the last tick lands at 60
        // s. Ticks arrive off the main thread, which is why `observeOn` moves them there before
        // the button is touched.
        Disposable countdownDis = Observable
                .interval(1L, TimeUnit.SECONDS)
                .take(60L)
                .map(value -> (int) (60L - value - 1L))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CountdownHandler(this), new ApiCallback(this, "") {
                    @Override
                    public void onError(ForestException ex) {
                        VerifyLoginActivity.this.mFetchCode.setEnabled(true);
                    }
                });
        disposables.add(countdownDis);
    }

    public final boolean validatePhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils2.show(getApplicationContext(), "手机号不能为空");
            return false;
        }
        // `matches` tests the whole string: a 1 followed by exactly ten digits. So "13800138000"
        // passes, while "23800138000" and the ten-digit "1380013800" fail.
        if (!Pattern.compile("1[\\d]{10}").matcher(phoneNumber).matches()) {
            ToastUtils2.show(getApplicationContext(), "请填写正确的手机号");
            return false;
        }
        return true;
    }

    public final void hideSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public final boolean validateCode(String code) {
        // Only emptiness is checked; the code's length and content are left to the server.
        if (TextUtils.isEmpty(code)) {
            ToastUtils2.showWithOffset(getApplicationContext(), "验证码不能为空", toastOffset);
            return false;
        }
        return true;
    }

    public void showLoginVerifyDialog() {
        if (loginVerifyDialog == null) {
            // Created once and given the activity's `disposables` collection; later calls reuse
            // this instance.
            loginVerifyDialog = new LoginVerifyDialog(this, disposables);
            loginVerifyDialog.setResultCallback(this::handleVerifyDialogResult);
        }
        // The token is refreshed on every call from the latest `loginBean`, which
        // `LoginSuccessHandler` assigns just before calling this method.
        loginVerifyDialog.setToken(loginBean.getToken());
        loginVerifyDialog.show();
    }

    private void handleVerifyDialogResult(boolean isPassed) {
        // A failed check leaves the dialog open so the user can try again.
        if (isPassed) {
            loginVerifyDialog.dismiss();
            onLoginSuccess();
        }
    }

    /**
     * A single instance, shared by every `loginWithCode` call.
     */
    public ApiCallback loginErrorHandler = new ApiCallback("/p3/eoius/tofuel") {
        @Override
        public void onError(ForestException ex) {
            dismissLoading();
            String message = ex.getMessage();
            ToastUtils2.show(App.getInstance(),
                    TextUtils.isEmpty(message) ? "登录失败" : message);
        }
    };

    /**
     * Holds the activity weakly so a pending request does not keep it in memory. If the activity
     * is gone, the success result is dropped and no countdown starts.
     */
    public static class SendCodeSuccessHandler implements Consumer<ResultObject> {
        public WeakReference<VerifyLoginActivity> activityRef;

        public SendCodeSuccessHandler(VerifyLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().startCountdown();
                activityRef.get().dismissLoading();
                ToastUtils2.showWithOffset(App.getInstance(), "发送成功",
                        activityRef.get().toastOffset);
            }
        }
    }

    public static class LoginSuccessHandler implements Consumer<LoginBean> {
        public WeakReference<VerifyLoginActivity> activityRef;

        public LoginSuccessHandler(VerifyLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(LoginBean loginBean) {
            // Caching the user info and setting the analytics user id happen before the activity
            // check, so they take effect even if the screen has already been destroyed.
            UserInfo userInfo = loginBean.getUserInfo();
            NimHelper.cacheUserInfo(userInfo);
            Analytics.setUserId(userInfo.getUid());
            if (activityRef != null && activityRef.get() != null) {
                VerifyLoginActivity activity = activityRef.get();
                ImPermissionHelper.request(activity);
                activity.loginBean = loginBean;
                activity.dismissLoading();
                // A value of 0 means no extra check is needed and the user is routed at once. Any
                // other value shows `LoginVerifyDialog` first, and routing waits for it to report
                // a pass.
                if (loginBean.getOneselfSwitch() == 0) {
                    activity.onLoginSuccess();
                } else {
                    activity.showLoginVerifyDialog();
                }
            }
        }
    }

    public static class CountdownHandler implements Consumer<Integer> {
        public WeakReference<VerifyLoginActivity> activityRef;

        public CountdownHandler(VerifyLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(Integer timeLeft) {
            VerifyLoginActivity activity = activityRef.get();
            if (activity != null) {
                // The final tick restores the original label and re-enables the button. Earlier
                // ticks show the remaining seconds, for example "59s".
                if (timeLeft == 0) {
                    activity.mFetchCode.setEnabled(true);
                    activity.mFetchCode.setText("获取验证码");
                } else {
                    String countdownText = String.format(Locale.CHINESE, "%ds", timeLeft);
                    activity.mFetchCode.setText(countdownText);
                }
            }
        }
    }
}
