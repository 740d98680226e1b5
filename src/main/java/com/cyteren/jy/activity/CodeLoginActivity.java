/*
 * Drives the SMS-code login screen: it shows the phone number passed in, runs a 60-second resend
 * countdown, and submits the entered code either when the code view reports complete input or when
 * the login button is tapped. Both paths validate the code and then call the login API. The
 * response consumer stores the LoginBean and either finishes login at once or opens a verification
 * dialog, whose success callback resumes the same path. onLoginSuccess records analytics and
 * routes by the returned user info to profile completion, the invitation-code screen or the main
 * screen, then closes this screen.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import utils.DisplayUtils;
import app.util.ToastUtils2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.respond.LoginBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.LoginVerifyDialog;
import com.cyteren.jy.widget.MainDialog;
import com.cyteren.jy.widget.verification.VerificationCodeView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import codeinput.VerificationCodeListener;

import io.reactivex.Observable;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

import analytics.Analytics;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class CodeLoginActivity extends BaseActivity {

    @BindView(R.id.verificationCode)
    public VerificationCodeView mVerificationCode;

    @BindView(R.id.tv_fetchCode)
    public TextView mTvFetchCode;

    @BindView(R.id.tv_phoneNumber)
    public TextView mTvPhoneNumber;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    /**
     * Phone number read from the launch intent's "phone" extra in onCreate; it is sent with every
     * login request.
     */
    public String phone;
    /**
     * Latest login response, set by LoginResponseConsumer before either onLoginSuccess or
     * showVerifyDialog reads it.
     */
    public LoginBean loginBean;
    /**
     * Created on the first showVerifyDialog call and reused for later attempts.
     */
    public LoginVerifyDialog loginVerifyDialog;

    /**
     * The phone number must go under the "phone" key because onCreate reads that key.
     */
    public static void start(Context context, String phoneNumber) {
        Intent intent = new Intent(context, CodeLoginActivity.class);
        intent.putExtra("phone", phoneNumber);
        context.startActivity(intent);
    }

    /**
     * A 110dp vertical offset, converted to pixels once per instance and applied to the toasts on
     * this screen.
     */
    public int toastYOffset = DisplayUtils.dp2px(110.0F);

    /**
     * Updates the resend label on each countdown tick through a weak reference, so a tick that
     * arrives after the activity is collected is dropped instead of keeping the activity alive.
     */
    public static class FetchCodeCountdownConsumer implements Consumer<Integer> {
        public WeakReference<CodeLoginActivity> activityRef;

        public FetchCodeCountdownConsumer(CodeLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(Integer countdown) {
            CodeLoginActivity activity = activityRef.get();
            if (activity == null) return;

            // The final tick is 0, and the label is cleared rather than showing a zero count.
            if (countdown == 0) {
                activity.mTvFetchCode.setText("");
            } else {
                activity.mTvFetchCode.setText(activity.getString(R.string.login_code_count_down, countdown));
            }
        }
    }

    /**
     * Handles a successful login response and holds the activity weakly, like the countdown
     * consumer.
     */
    public static class LoginResponseConsumer implements Consumer<LoginBean> {
        public WeakReference<CodeLoginActivity> activityRef;

        public LoginResponseConsumer(CodeLoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(LoginBean loginBean) {
            // The analytics user id is set before the activity check, so it is recorded even if
            // the screen is already gone.
            if (loginBean.getUserInfo() != null)
                Analytics.setUserId(loginBean.getUserInfo().getUid());
            if (activityRef == null || activityRef.get() == null) return;

            CodeLoginActivity activity = activityRef.get();
            activity.hideLoading();
            activity.loginBean = loginBean;
            // A switch of 0 skips the extra verification step; any other value requires the dialog
            // before navigation.
            if (loginBean.getOneselfSwitch() == 0) {
                activity.onLoginSuccess();
                return;
            }
            activity.showVerifyDialog();
        }
    }

    /**
     * Callback from the verify dialog. On false the dialog stays open and nothing navigates.
     */
    private void handleVerifyResult(boolean result) {
        if (result) {
            loginVerifyDialog.dismiss();
            onLoginSuccess();
        }
    }

    public void showVerifyDialog() {
        if (loginVerifyDialog == null) {
            loginVerifyDialog = new LoginVerifyDialog(this, disposables);
            loginVerifyDialog.setResultCallback(this::handleVerifyResult);
        }
        // The token is set on every show, not only at creation, so a reused dialog gets the token
        // from the latest response.
        loginVerifyDialog.setToken(loginBean.getToken());
        loginVerifyDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_login);
        ButterKnife.bind(this);

        phone = getIntent().getStringExtra("phone");
        mTvTitle.setText(R.string.login_code_login);
        mTvPhoneNumber.setText(getString(R.string.login_code, phone));
        // The countdown starts as soon as the screen is created, and nothing in this class
        // restarts it.
        startCountdown();

        mVerificationCode.setOnVerificationCodeChangedListener(new VerificationCodeListener() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onInputComplete(CharSequence charSequence) {
                // 添加埋点
                Analytics.trackEvent("验证码登录", 1306);
                Analytics.onEvent(CodeLoginActivity.this, "code_login");
                // The code is read back from the view rather than from the callback argument; from
                // here on this path matches the login button's.
                String code = mVerificationCode.getText().toString();
                if (!validateCode(code)) return;

                login(code);
            }
        });
    }

    // Ticks once per second for 60 seconds, emitting the remaining seconds (59 down to 0)
    public final void startCountdown() {
        // Tick example: interval index 0 maps to 59 and index 59 maps to 0, after which take(60)
        // completes the stream. The ticks are observed on the main thread because they update a
        // view. Errors go to an ApiCallback whose onError does nothing.
        Disposable disposable =
                Observable
                        .interval(1L, TimeUnit.SECONDS)
                        .take(60L)
                        .map(Countdown -> (int) ((60L - Countdown) - 1L))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new FetchCodeCountdownConsumer(CodeLoginActivity.this),
                                new ApiCallback(this, "") {
                                    @Override
                                    public void onError(ForestException e) {
                                    }
                                }
                        );
        disposables.add(disposable);
    }

    @OnClick({R.id.bt_login, R.id.iv_back})
    public void onClick(View v) {
        // The back icon and the login button share this handler. The login branch repeats the same
        // analytics, validation and login call as completed input.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.bt_login:
                // 添加埋点
                Analytics.trackEvent("验证码登录", 1306);
                Analytics.onEvent(CodeLoginActivity.this, "code_login");
                String code = mVerificationCode.getText().toString();
                if (!validateCode(code)) return;

                login(code);
                break;
        }

    }

    /**
     * Reached either directly from the login response or after the verify dialog reports success;
     * it relies on loginBean having been stored first.
     */
    public final void onLoginSuccess() {
        Analytics.onEvent(this, "code_login_success");
        // 添加埋点
        Analytics.trackEvent("验证码登录成功", 1307);
        Analytics.onEvent(this, "login_success");
        navigateAfterLogin(loginBean);
        Analytics.onLogin(this, "手机号登录");
    }

    /**
     * Only empty input is rejected, with a toast; a non-empty code of any length passes.
     */
    public final boolean validateCode(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils2.showWithYOffset(getApplicationContext(), "验证码不能为空", toastYOffset);
            return false;
        }
        return true;
    }

    public final void login(String code) {
        // Loading is shown before the request, and both the success consumer and the error
        // callback hide it.
        showLoading("");
        Disposable disposable =
                UserApi
                        .getInstance()
                        .loginWithCode(phone, code)
                        .subscribe (
                                new LoginResponseConsumer(this),
                                new ApiCallback("/p3/eoius/mtm") {
                                    @Override
                                    public void onError(ForestException e) {
                                        hideLoading();
                                        int errorCode = e.getErrorCode();
                                        // Two specific error codes show the server message as a
                                        // dialog title. Any other error becomes a toast, with a
                                        // fixed fallback text when the message is empty.
                                        if (errorCode == 11018) {
                                            showErrorMessage(e.getMessage());
                                        } else if (errorCode == 11015) {
                                            showErrorMessage(e.getMessage());
                                        } else {
                                            String message = e.getMessage();
                                            if (TextUtils.isEmpty(message)) {
                                                message = "登录失败";
                                            }
                                            ToastUtils2.showWithYOffset(App.getInstance(), message, toastYOffset);
                                        }
                                    }
                                }
                        );
        disposables.add(disposable);
    }

    /**
     * Passes empty content, so the dialog shows only the title, without content or custom confirm
     * text.
     */
    public final void showErrorMessage(String message) {
        showLoginDialog(message, "");
    }

    public final void showLoginDialog(String title, String content) {
        // An empty title shows nothing at all. Content and the custom confirm text are set only
        // when content is non-empty.
        if (!TextUtils.isEmpty(title)) {
            MainDialog dialog = new MainDialog(this);
            dialog.showTitle(title);
            if (!TextUtils.isEmpty(content)) {
                dialog.showContent(content);
                dialog.setConfirmText("重新登录");
            }
            dialog.show();
        }
    }

    public final void navigateAfterLogin(LoginBean loginBean) {
        // Without user info the screen stays open so the user can log in again.
        UserInfo userInfo = loginBean.getUserInfo();
        if (userInfo == null) {
            ToastUtils2.showWithYOffset(App.getInstance(), "登录失败", toastYOffset);
            return;
        }
        // isComplete 0 goes to profile completion whatever isVerifyCode holds. Only complete
        // profiles check isVerifyCode: 0 sends the user to the invitation-code screen with a
        // toast, and any other value goes to the main screen.
        if (userInfo.getIsComplete() == 0) {
            // 进入完善资料页
            startActivity(new Intent(this, PerfectInfoActivity.class));
        } else {
            if (userInfo.getIsVerifyCode() == 0) {
                // 上次页面未填写完整，跳转到填写邀请码页面
                InvitationCodeActivity.Companion.launch(this);
                ToastUtils2.show(this, "上次注册未完成，请继续");
            } else {
                // 进入主页
                startActivity(new Intent(this, MainActivity.class));
            }
        }
        // Each branch that navigates then closes this screen, so back does not return to it.
        finish();
    }
}
