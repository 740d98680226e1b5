/*
 * Runs the login screen: phone entry with live spacing, SMS code requests, WeChat authorization,
 * and a debug-only server switch. Every tap goes through onViewClicked, which first requires the
 * protocol to be marked read. A code request goes to UserApi, and SendCodeCallback then stores a
 * resend deadline and opens CodeLoginActivity. WeChat login registers wechatCodeReceiver, whose
 * code goes to loginByWechatCode; LoginSuccessCallback stores loginBean and then either calls
 * onLoginSuccess directly or shows the verify dialog, whose positive result also leads to
 * onLoginSuccess. Every Rx subscription is added to disposables.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import utils.DeviceUtils;
import utils.SpUtils;
import utils.DisplayUtils;
import app.util.ToastUtils2;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.cyteren.jy.widget.ProtocolLayout;
import com.cyteren.jy.widget.UserAgreementDialog2;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.login.ImPermissionHelper;

import callback.ApiCallback;

import analytics.Analytics;

import listener.DialogCallback;
import listener.SimpleTextWatcher;

/**
 * Implements OnKeyboardListener only so initImmersionBar can register this activity;
 * onKeyboardChange does nothing with the events.
 */
public class LoginActivity extends BaseActivity implements OnKeyboardListener {
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.layout_loginProtocol)
    ProtocolLayout mLoginProtocol;
    @BindView(R.id.bt_code)
    Button btCode;
    @BindView(R.id.ll_wx)
    LinearLayout mLlWx;
    private UserAgreementDialog2 userAgreementDialog;
    /**
     * One-shot receiver: it unregisters itself on the first broadcast, so each WeChat tap must
     * register it again. An empty code only clears the loading state and sends no login request.
     */
    BroadcastReceiver wechatCodeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wechatCodeReceiver != null) unregisterReceiver(wechatCodeReceiver);
            String code = intent.getStringExtra("code");
            if (TextUtils.isEmpty(code)){
                hideLoading();
                return;
            }
            loginByWechatCode(code);
        }
    };
    private LoginVerifyDialog verifyDialog;
    /**
     * Set by LoginSuccessCallback before it calls onLoginSuccess or showVerifyDialog; both read
     * it, so neither may run before a successful login response.
     */
    private LoginBean loginBean;
    /**
     * Tap times of the code button in debug builds, oldest at index 0 and newest at index 4; all
     * zeros means no sequence is in progress.
     */
    private long[] clickTimes = new long[5];
    private Dialog serverDialog;
    private int toastOffset = DisplayUtils.dp2px(110f);
    private String path="";
    /**
     * Resend gap in milliseconds (60000 = 60 s); SendCodeCallback adds it to the current time to
     * get the "sendTime" deadline.
     */
    private long codeInterval = 60000;
    /**
     * Set only by loginByWechatCode; onLoginSuccess compares it to decide whether to ask for a
     * phone binding.
     */
    private String loginType;

    @Override public void initImmersionBar() {
        // ADJUST_RESIZE shrinks the layout when the keyboard opens, and STATE_ALWAYS_HIDDEN keeps
        // the keyboard closed when the screen first appears.
        ImmersionBar.with(this).fitsSystemWindows(false)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .setOnKeyboardListener(this)
                .transparentStatusBar().statusBarDarkFont(false).navigationBarEnable(false).init();
    }

    private void reportFirstActive() {
        // The flag defaults to true, so the first launch reports activation. It is cleared only in
        // the success consumer, so a failed call is retried on the next launch.
        if (SpUtils.getBoolean("first_active", true)) {
            String id = DeviceUtils.getDeviceId();
            Disposable disposable = UserApi.getInstance().activate(id)
                    .subscribe(resultObject -> SpUtils.putBoolean("first_active", false), new ApiCallback("/p3/ieofae/arjupl"));
            disposables.add(disposable);
        }
    }

    @Override public void setupLayoutListener() {
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        reportFirstActive();
        // Uses extras from the launching intent; nothing is shown when "msg" is missing or empty.
        showMessageDialog(getIntent().getStringExtra("msg"), getIntent().getStringExtra("content"));
        mLlContent.setOnTouchListener(this::hideKeyboardOnTouch);
        Analytics.onEvent(this, "login_view");
        Analytics.track("登录页", 1301);
        setupPhoneInput();
        // Resets MaleWalletActivity's static pendingResult every time the login screen is created.
        MaleWalletActivity.pendingResult = -1;
    }

    /**
     * Returns false so the touch is not consumed and the content view still handles it normally.
     */
    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        InputMethodManager manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return false;
    }

    private void setupPhoneInput() {
        // Returns false so the EditText still takes focus and places the cursor; the listener only
        // records the analytics event.
        mPhone.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Analytics.track("登录页输入手机号码", 1302);
            }
            return false;
        });
        mPhone.addTextChangedListener(new SimpleTextWatcher() {
            private boolean userTyping;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // after == 1 means exactly one character is being added. Deletions, pastes and
                // formatPhone's own setText skip formatting. For example, setText replacing "1384"
                // with "138 4" reports after = 5, so the watcher does not call formatPhone again
                // and there is no loop.
                userTyping = after == 1;
            }

            @Override public void afterTextChanged(Editable s) {
                if (userTyping && mPhone != null) {
                    String text = s.toString();
                    formatPhone(text);
                    // Thirteen characters is eleven digits plus the two spaces formatPhone
                    // inserts, e.g. "138 1234 5678".
                    if (text.length() >= 13) {
                        TreeMap<String, Object> args = new TreeMap<>();
                        args.put("phone", text.replace(" ", ""));
                        Analytics.trackWithParams("登录页输入11位手机号码", 1303, args);
                    }
                }
            }
        });
    }

    // Shows the number as "xxx xxxx xxxx" while typing.
    private void formatPhone(String s) {
        // With the spaces removed, 8 or more digits get spaces at indexes 3 and 8. For example,
        // "13812345" becomes "138 12345" and then "138 1234 5". From 3 to 7 digits only index 3
        // gets a space, so "138" becomes "138 " with a trailing space.
        if (TextUtils.isEmpty(s)) return;
        StringBuilder newText = new StringBuilder(s.replace(" ", ""));
        if (newText.length() >= 8) {
            newText.insert(3, " ");
            newText.insert(8, " ");
        } else if (newText.length() >= 3) {
            newText.insert(3, " ");
        }
        // The text is only replaced when formatting changed it. The cursor is then moved to the
        // end, but only if the field really holds the full new text, so setSelection never gets an
        // index past the end.
        if (!newText.toString().equals(s)) {
            mPhone.setText(newText.toString());
            if (mPhone.getText().toString().length() >= newText.length())
                mPhone.setSelection(newText.length());
        }

    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Dismisses the verify dialog so it does not stay attached to the window of the destroyed
        // activity.
        if (verifyDialog != null) {
            verifyDialog.dismiss();
        }
    }

    @OnClick({R.id.bt_code, R.id.ll_password, R.id.ll_wx})
    public void onViewClicked(View view) {
        // All three buttons are blocked until the protocol is read. Confirming the agreement
        // dialog only marks it read, so the user must tap the button again.
        if (!mLoginProtocol.isRead()) {
            showUserAgreement();
            return;
        }
        switch (view.getId()) {
            case R.id.bt_code: {
                Analytics.track("登录页面获取验证码", 1304);
                if (!App.getInstance().isDebuggable()) {
                    // sendTime is the deadline saved by SendCodeCallback. A code sent at time T
                    // blocks new requests until T + 60000. Debug builds skip this check.
                    long sendTime = SpUtils.getLong("sendTime", 0L);
                    if (System.currentTimeMillis() < sendTime) {
                        ToastUtils2.show(this, "验证码发送太频繁，请稍后再试");
                        return;
                    }
                }
                String phone = mPhone.getText().toString().replace(" ", "");
                if (!isPhoneValid(phone)) {
                    // In debug builds, five quick taps within 1.5 s open the server switch dialog.
                    if (App.getInstance().isDebuggable()) {
                        // Shifts out the oldest tap and appends the newest. If the oldest of the
                        // five is within 1500 ms of now, all five fell inside that window.
                        // Zero-filling means the next dialog needs five fresh taps. The
                        // invalid-number toast from isPhoneValid still appears on every tap.
                        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                        if (clickTimes[0] >= (SystemClock.uptimeMillis() - 1500)) {
                            Arrays.fill(clickTimes, 0L);
                            showServerDialog();
                        }
                    }
                    return;
                }
                requestVerifyCode(phone);
                break;
            }
            case R.id.ll_wx: {
                Analytics.onEvent(this, "wechat_login");
                Analytics.track("微信登录", 1308);
                IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtils2.showWithOffset(this, "您还未安装微信，无法使用微信登录！", toastOffset);

                } else {
                    // The receiver listens only for this action; on Android 13 and later it is
                    // registered as not exported, so other apps' broadcasts are not delivered to
                    // it.
                    IntentFilter newIntentFilter = new IntentFilter();
                    newIntentFilter.addAction(".activity.LoginActivity.Wechat");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        registerReceiver(wechatCodeReceiver, newIntentFilter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        registerReceiver(wechatCodeReceiver, newIntentFilter);
                    }
                    // Sent after the receiver is registered, so the broadcast carrying the code
                    // has a listener when it arrives.
                    sendWechatAuth();
                }
                break;
            }
            case R.id.ll_password: {
                Intent intent = new Intent(this, VerifyLoginActivity.class);
                // Passes the number as displayed, spaces included, with only the ends trimmed.
                intent.putExtra("phone", mPhone.getText().toString().trim());
                startActivity(intent);
                return;
            }
        }
    }

    private void sendWechatAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // A new random UUID is used as the state for each authorization request.
        req.state = UUID.randomUUID().toString();
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_LOGIN_APP_ID").sendReq(req);
    }

    /**
     * The whole string must match: a 1 followed by exactly ten digits. "13812345678" passes, while
     * "1381234567" (ten digits) and "23812345678" fail. Each failure shows its own toast, so
     * callers only need to return.
     */
    private boolean isPhoneValid(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showWithOffset(getApplicationContext(), "手机号不能为空", toastOffset);
            return false;
        }
        Pattern pattern = Pattern.compile("1[\\d]{10}");
        Matcher matcher = pattern.matcher(phone);
        if (!matcher.matches()) {
            ToastUtils2.showWithOffset(getApplicationContext(), "请填写正确的手机号", toastOffset);
            return false;
        }
        return true;
    }

    private void requestVerifyCode(String phone) {
        // The button stays disabled until SendCodeCallback or onError below enables it again,
        // which prevents duplicate requests while one is pending.
        btCode.setEnabled(false);
        showLoading("");
        String url = "/p3/eoius/mlsv-eoius-rovl";
        Disposable disposable = UserApi.getInstance().sendLoginCode(phone)
                .subscribe(new SendCodeCallback(this),
                        new ApiCallback(url) {
                            @Override
                            public void onError(ForestException ex) {
                                // Restores the button and the loading state, then shows the
                                // server's message, or a default text when the message is empty.
                                ex.printStackTrace();
                                String msg = ex.getMessage();
                                btCode.setEnabled(true);
                                hideLoading();
                                ToastUtils2.showWithOffset(App.getInstance(), TextUtils.isEmpty(msg) ? "发送验证码失败" : msg, toastOffset);
                            }
                        });
        disposables.add(disposable);
    }

    private void loginByWechatCode(String code) {
        String url = "/p3/eoius/ylubus";
        // path and loginType are set before subscribing, so they already hold this login's values
        // when the callbacks run.
        path = url;
        loginType = "微信登录";
        Disposable disposable = UserApi.getInstance().wechatLogin(code, null, 0)
                .subscribe(new LoginSuccessCallback(this), loginErrorHandler);
        disposables.add(disposable);
    }

    /**
     * Shared error handler for logins. It always hides loading; error codes 11018 and 11015 show
     * the server message in a dialog, and any other error shows it as a toast, with a default text
     * when the message is empty.
     */
    ApiCallback loginErrorHandler = new ApiCallback(path) {
        @Override
        public void onError(ForestException ex) {
            hideLoading();
            if (ex.getErrorCode() == 11018) {
                showErrorMessage(ex.getMessage());
            } else if (ex.getErrorCode() == 11015) {
                showErrorMessage(ex.getMessage());
            } else {
                String msg = ex.getMessage();
                ToastUtils2.showWithOffset(App.getInstance(), TextUtils.isEmpty(msg) ? "登录失败" : msg, toastOffset);
            }
        }
    };

    private void showErrorMessage(String msg) {
        showMessageDialog(msg, "");
    }

    /**
     * Nothing is shown without a title. The content and the custom confirm text are applied only
     * when content is also given.
     */
    private void showMessageDialog(String title, String content) {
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

    /**
     * Switches the server, clears the session, then dismisses serverDialog. This is only called
     * from buttons inside that dialog, so serverDialog is already built here.
     */
    private void switchServerEnv(String name) {
        UserApi.getInstance().switchServer(name);
        clearLoginState();
        ToastUtils2.showWithOffset(App.getInstance(), "切换为" + name, toastOffset);
        serverDialog.dismiss();
    }

    private void showServerDialog() {
        // The dialog is built once and reused. The isShowing check stops a second set of five
        // quick taps from calling show again while it is open.
        if (serverDialog == null) {
            serverDialog = new Dialog(this, R.style.CommonDialogTheme);
            final View view = View.inflate(this, R.layout.dialog_user_center_server, null);
            view.findViewById(R.id.server1).setOnClickListener(this::onServer1Clicked);
            view.findViewById(R.id.server2).setOnClickListener(this::onServer2Clicked);
            view.findViewById(R.id.server3).setOnClickListener(this::onServer3Clicked);
            view.findViewById(R.id.server4).setOnClickListener(this::onServer4Clicked);
            view.findViewById(R.id.server5).setOnClickListener(this::onServer5Clicked);
            view.findViewById(R.id.server6).setOnClickListener(this::onServer6Clicked);
            view.findViewById(R.id.server7).setOnClickListener(this::onServer7Clicked);
            // Reads the free-text field from the dialog's inflated view, so any typed server name
            // can be used.
            view.findViewById(R.id.confirm).setOnClickListener((View v) -> onConfirmClicked(view, v));
            serverDialog.setCanceledOnTouchOutside(false);
            serverDialog.setContentView(view);
            Window dlgWindow = serverDialog.getWindow();
            if (dlgWindow != null) {
                dlgWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dlgWindow.setGravity(Gravity.BOTTOM);
                dlgWindow.setWindowAnimations(R.style.main_menu_anim_style);
            }
        }
        if (serverDialog.isShowing()) return;
        serverDialog.show();
    }

    private void onConfirmClicked(View view, View v) {
        switchServerEnv(((EditText) view.findViewById(R.id.input)).getText().toString());
    }

    /**
     * Each preset server button passes its own label text as the server name.
     */
    private void onServer1Clicked(View v) {
        switchServerEnv(((TextView) v).getText().toString());
    }

    private void onServer6Clicked(View v) {
        switchServerEnv(((TextView) v).getText().toString());
    }

    private void onServer2Clicked(View v) {
        switchServerEnv(((TextView) v).getText().toString());
    }

    private void onServer3Clicked(View v) {
        switchServerEnv(((TextView) v).getText().toString());
    }

    private void onServer4Clicked(View v) {
        switchServerEnv(((TextView) v).getText().toString());
    }

    private void onServer5Clicked(View v) {
        switchServerEnv(((TextView) v).getText().toString());
    }

    private void onServer7Clicked(View v) {
        switchServerEnv(((TextView) v).getText().toString());
    }

    private void showVerifyDialog() {
        // The dialog is created once, but its token is refreshed from loginBean on every call, so
        // loginBean must already be set.
        if (verifyDialog == null) {
            verifyDialog = new LoginVerifyDialog(this, disposables);
            verifyDialog.setResultCallback(this::onVerifyResult);
        }
        verifyDialog.setToken(loginBean.getToken());
        verifyDialog.show();
    }

    private void onVerifyResult(boolean ok) {
        // Only a positive result closes the dialog and finishes the login; a negative one leaves
        // the dialog open.
        if (ok) {
            verifyDialog.dismiss();
            onLoginSuccess();
        }
    }

    private void onLoginSuccess() {
        Analytics.onEvent(this, "wechat_code_login_success");
        Analytics.track("微信登录成功", 1309);
        Analytics.onEvent(this, "login_success");
        // A WeChat login whose user info has an empty account opens the phone binding screen
        // instead of navigateAfterLogin, and this activity is not finished in that branch.
        // reportLogin runs in both cases.
        if ("微信登录".equals(loginType) && TextUtils.isEmpty(loginBean.getUserInfo().getAccount())) {
            delayBindPhone();
        } else {
            navigateAfterLogin(loginBean);
        }
        Analytics.reportLogin(this, loginType);
    }

    private void delayBindPhone() {
        // The Handler is created on the main thread, so openBindPhone runs there after 300 ms.
        new Handler().postDelayed(this::openBindPhone, 300);
    }

    private void openBindPhone() {
        Intent intent = new Intent(this, BindPhoneActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    private void navigateAfterLogin(LoginBean loginBean) {
        UserInfo userInfo = loginBean.getUserInfo();
        // Without user info the screen stays open so the user can log in again.
        if (userInfo == null) {
            ToastUtils2.showWithOffset(this, "登录失败", toastOffset);
            return;
        }
        // Checked in order: an incomplete profile goes first, then a missing invitation code,
        // otherwise the main screen. This activity finishes in all three cases.
        if (userInfo.getIsComplete() == 0) {
            Intent intent = new Intent(this, PerfectInfoActivity.class);
            startActivity(intent);
        } else if (userInfo.getIsVerifyCode() == 0) {
            InvitationCodeActivity.Companion.launch(this);
            ToastUtils2.show(this, "上次注册未完成，请继续");
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    public void clearLoginState() {
        UserApi.getInstance().resetSession();
    }

    @Override
    public void onKeyboardChange(boolean isPopped, int keyboardHeight) {
    }

    /**
     * Static, and it holds the activity through a WeakReference, so a pending request does not
     * keep a destroyed activity alive. The analytics user id is still set if the activity is gone.
     */
    public static class LoginSuccessCallback implements Consumer<LoginBean> {
        WeakReference<LoginActivity> activityRef;

        LoginSuccessCallback(LoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(LoginBean loginBean) {
            if (loginBean.getUserInfo() != null) {
                Analytics.setUserId(loginBean.getUserInfo().getUid());
            }
            WeakReference<LoginActivity> activityRef = this.activityRef;
            if (activityRef == null || activityRef.get() == null) return;
            LoginActivity activity = activityRef.get();
            ImPermissionHelper.check(App.getInstance());
            activity.hideLoading();
            activity.loginBean = loginBean;
            // A value of 0 finishes the login at once; any other value requires the verify dialog
            // first.
            if (loginBean.getOneselfSwitch() == 0) {
                activity.onLoginSuccess();
            } else {
                activity.showVerifyDialog();
            }
        }
    }

    /**
     * Static with a WeakReference, like LoginSuccessCallback. Because the deadline is stored only
     * here, failed requests never block a retry.
     */
    public static class SendCodeCallback implements Consumer<ResultObject> {
        WeakReference<LoginActivity> activityRef;

        SendCodeCallback(LoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            WeakReference<LoginActivity> activityRef = this.activityRef;
            if (activityRef == null || activityRef.get() == null) return;
            LoginActivity activity = activityRef.get();
            ImPermissionHelper.check(App.getInstance());
            // For example, a code sent at time T stores T + 60000, which the bt_code branch
            // compares with the current time.
            SpUtils.putLong("sendTime", System.currentTimeMillis() + activity.codeInterval);
            activity.hideLoading();
            // Reads the phone field again at the moment the response arrives and removes its
            // spaces before passing the number on.
            CodeLoginActivity.start(activity, activity.mPhone.getText().toString().replace(" ", ""));
            activity.btCode.setEnabled(true);
        }
    }

    private void showUserAgreement() {
        // The agreement dialog is built once. Cancel does nothing, and confirm only marks the
        // protocol read without repeating the action the user tapped.
        if (userAgreementDialog == null) {
            userAgreementDialog = new UserAgreementDialog2(this);
            userAgreementDialog.setListener(new DialogCallback() {
                @Override
                public void cancel() {
                }

                @Override
                public void onConfirm(int type) {
                    mLoginProtocol.setRead(true);
                }
            });
        }
        userAgreementDialog.show();
    }
}
