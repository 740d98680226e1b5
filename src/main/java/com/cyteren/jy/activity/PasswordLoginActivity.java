/*
 * Drives a phone-and-password sign-in screen: it checks the typed number and password, requires
 * the agreement checkbox, then calls UserApi.loginByPasswd and hands the result to LoginCallback,
 * with errors going to requestCallback. On success the response is stored in loginBean, which both
 * the verification dialog (for its token) and navigateAfterLogin read, so it has to be set before
 * either runs. navigateAfterLogin sends the user to profile completion, invitation code or the
 * main screen, then closes this screen. Alongside this, the screen spaces phone digits as 3-4-4,
 * loops a background video and opens customer service. In debuggable builds it also offers a
 * server-switch dialog, opened by five rapid taps on login with an invalid number.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import app.chat.NimHelper;
import support.ServiceIntentBuilder;
import app.login.ImPermissionHelper;
import app.util.DeviceInfo;
import app.util.UrlConfig;
import state.AppState;

import utils.DisplayUtils;
import utils.SpUtils;
import app.util.ToastUtils2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.respond.LoginBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.LoginVerifyDialog;
import com.cyteren.jy.widget.MainDialog;
import com.cyteren.jy.widget.UserAgreementDialog2;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

import analytics.Analytics;

import listener.DialogCallback;
import listener.SimpleTextWatcher;

public class PasswordLoginActivity extends BaseActivity {

    @BindView(R.id.phone)
    public EditText mPhone;

    @BindView(R.id.password)
    public EditText mPassword;

    @BindView(R.id.tv_code)
    public TextView tvCode;

    @BindView(R.id.tv_register)
    public TextView tvRegister;

    @BindView(R.id.back_img)
    public LinearLayout backImg;

    @BindView(R.id.video_view)
    public VideoView videoView;

    @BindView(R.id.tv_kf)
    public TextView tvKf;

    @BindView(R.id.tv_selector)
    public TextView tvSelector;

    @BindView(R.id.tv_verify_login)
    public TextView tvVerifyLogin;

    @BindView(R.id.top_view)
    public RelativeLayout topView;

    @BindView(R.id.linear_root)
    public LinearLayout linearRoot;

    @BindView(R.id.cb_selector)
    public CheckBox cbSelector;
    @BindView(R.id.xieyi_tv)
    public TextView xieyiTv;
    public String loginType; // 登录方式
    /**
     * Vertical offset in pixels, converted from 110dp, for the toast shown after switching server.
     */
    public int toastOffset = DisplayUtils.dpToPx(110.0F);
    /**
     * Rolling window of the uptime timestamps of the last five login taps made with an invalid
     * number; checkMultiTap shifts it and compares the oldest entry to now.
     */
    public long[] clickTimes = new long[5];
    /**
     * Created on the first showServerDialog call and reused afterwards, so its button listeners
     * are attached once.
     */
    public Dialog serverDialog;
    public LoginVerifyDialog verifyDialog;
    /**
     * Written by LoginCallback before any routing; showVerifyDialog reads its token and
     * onLoginSuccess passes it on, so both need it non-null.
     */
    public LoginBean loginBean;
    /**
     * Replaced in onCreate by the "user_phone" extra, which is null when absent; TextUtils.isEmpty
     * treats null and empty alike.
     */
    public String presetPhone = "";

    /**
     * Error half of the login subscription: hides the loading indicator shown by loginByPhone and
     * toasts the error message, falling back to the generic failure text when the message is null
     * or empty.
     */
    public ApiCallback requestCallback = new ApiCallback("/p3/eoius/tofuel") {
        @Override
        public void onError(ForestException fe) {
            hideLoading();
            String errorMsg = fe.getMessage();

            ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(errorMsg) ? "登录失败" : errorMsg);
        }
    };

    @OnClick({R.id.login, R.id.tv_register, R.id.tv_code, R.id.tv_kf, R.id.tv_selector, R.id.tv_verify_login, R.id.xieyi_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                Analytics.onEvent("登录页按钮", 104, 0);
                // Strips the spaces that formatPhone inserts, so validation sees only the digits.
                String phone = mPhone.getText().toString().replace(" ", "");
                String password = mPassword.getText().toString();
                // An invalid number gets its reason toasted inside isPhoneValid and also counts
                // toward the five-tap debug gesture.
                if (!isPhoneValid(phone)) {
                    checkMultiTap();
                } else if (isPhoneValid(phone) && isPasswordValid(password)) {
                    // With the agreement unchecked, the dialog opens instead; confirming it checks
                    // the box and logs in with whatever the fields hold at that moment.
                    if (!cbSelector.isChecked()) {
                        showAgreementDialog();
                    } else {
                        loginByPhone(phone, password);
                    }
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_code:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.tv_kf:
                onCustomerServiceClick();
                break;
            case R.id.tv_selector:
                cbSelector.setChecked(!cbSelector.isChecked());
                break;
            case R.id.tv_verify_login:
                // Closes this screen rather than opening another, returning to whatever lies below
                // it in the back stack.
                finish();
                break;
            case R.id.xieyi_tv:
                // 查看用户协议
                Analytics.onEventWithCode("用户协议查看", 1322);
                Intent intent = new Intent(PasswordLoginActivity.this, UserAgreementActivity.class);
                // Uses the agreement URL stored under "urlPact", falling back to a page under
                // UrlConfig.baseUrl.
                intent.putExtra("protocol", SpUtils.getString("urlPact", UrlConfig.baseUrl + "/privacy/jy/user" + ".html"));
                intent.putExtra("title", getString(R.string.user_center_user_agreement));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passward_login1);
        ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(false).reset().transparentStatusBar().navigationBarColor(R.color.transparent).navigationBarDarkIcon(true).init();
        // The watcher is attached before the preset number is written. setText replaces the whole
        // text at once, so it does not count as one typed character and the preset is left
        // unformatted.
        addPhoneTextWatcher();
        if (getIntent() != null) presetPhone = getIntent().getStringExtra("user_phone");
        if (!TextUtils.isEmpty(presetPhone)) {
            mPhone.setText(presetPhone);
            focusAndShowKeyboard(mPhone);
        }
        String accId = "";
        if (!TextUtils.isEmpty(accId)) {
            mPhone.setText(accId);
            focusAndShowKeyboard(mPhone);
        }

        // No dialog appears unless the caller passed a "msg" extra.
        showMessageDialog(getIntent().getStringExtra("msg"), getIntent().getStringExtra("content"));
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.chatj));
        // After the first pass the clip restarts and looping is switched on, so later passes
        // repeat without this listener.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        });

        // The agreement choice persists across launches. The listener is attached after restoring
        // it, so the restore writes nothing; every later change, including the one made by the
        // agreement dialog, is saved.
        cbSelector.setChecked((boolean)SpUtils.get(PasswordLoginActivity.this,"isSelectorAgreement",false));
        cbSelector.setOnCheckedChangeListener((compoundButton, isSelector) -> {
            SpUtils.put(PasswordLoginActivity.this,"isSelectorAgreement",isSelector);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the verification dialog so its window does not outlive the activity.
        if (verifyDialog != null) verifyDialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Playback starts again each time the screen becomes visible.
        if (videoView != null) videoView.start();
    }

    public final void addPhoneTextWatcher() {
        mPhone.addTextChangedListener(new SimpleTextWatcher() {
            // True only when the latest edit inserted exactly one character.
            public boolean singleCharInput;

            @Override
            public void afterTextChanged(Editable s) {
                // Only single-character typing is reformatted. Deletions, pastes and the
                // formatter's own setText, which replaces everything, are skipped; this keeps
                // formatting from re-entering itself and lets the user delete spaces.
                if (!singleCharInput || mPhone == null) return;
                String phoneNumber = s.toString();
                formatPhoneFromWatcher(PasswordLoginActivity.this, phoneNumber);
                // A length of 13 is eleven digits plus the two inserted spaces, so a complete
                // number moves focus to the password field.
                if (phoneNumber.length() >= 13) focusEditTextStatic(PasswordLoginActivity.this, mPassword);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Android passes the count of characters about to be inserted as after.
                singleCharInput = after == 1;
            }
        });
    }

    public final void loginByPhone(String phone, String password) {
        showLoading("登录中");
        loginType = "手机号登录";
        // The subscription joins compositeDisposable; success goes to LoginCallback and failure to
        // requestCallback.
        compositeDisposable.add(UserApi.getInstance().loginByPasswd(phone, password).subscribe(new LoginCallback(this), requestCallback)
        );
    }

    /**
     * Static, so it holds no implicit outer reference, and weak, so a pending login does not keep
     * a closed screen alive.
     */
    public static class LoginCallback implements Consumer<LoginBean> {
        public WeakReference<PasswordLoginActivity> activityRef;

        public LoginCallback(PasswordLoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(LoginBean loginBean) {
            UserInfo userInfo = loginBean.getUserInfo();
            // User info is cached and the analytics user id is set before the activity check, so
            // both happen even if the screen is already gone.
            NimHelper.cacheUserInfo(userInfo);
            Analytics.setUserId(userInfo.getUid());
            if (activityRef == null || activityRef.get() == null) return;
            PasswordLoginActivity activity = activityRef.get();
            ImPermissionHelper.onLoginCompleted(activity);
            PasswordLoginActivity.setLoginBean(activity, loginBean);
            activity.hideLoading();

            // oneselfSwitch 0 routes straight away. Any other value first shows the verification
            // dialog, which uses the token of the bean stored just above.
            if (loginBean.getOneselfSwitch() == 0) {
                PasswordLoginActivity.proceedAfterLogin(activity);
            } else {
                activity.showVerifyDialog();
            }
        }
    }

    /**
     * Reloads the global configuration through UserApi; switchServer calls it right after changing
     * the base URL.
     */
    public void clearLoginSession() {
        UserApi.getInstance().loadGlobalConfig();
    }

    public final void onLoginSuccess() {
        navigateAfterLogin(loginBean);
    }

    public final void navigateAfterLogin(LoginBean loginBean) {
        UserInfo userInfo = loginBean.getUserInfo();
        // Without user info the screen stays open so the user can log in again.
        if (userInfo == null) {
            ToastUtils2.show(this, "登录失败");
            return;
        }
        // isComplete 0 leads to profile completion. Otherwise isVerifyCode 0 leads to
        // invitation-code entry with a resume toast, and anything else leads to the main screen;
        // all three branches finish this screen.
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


    public final boolean isPhoneValid(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.show(getApplicationContext(), "手机号不能为空");
            return false;
        }
        // Requires exactly eleven digits starting with 1, because matches() tests the whole
        // string. "13812345678" passes, while twelve digits or a leading 2 fail.
        Pattern compile = Pattern.compile("1[\\d]{10}");
        if (compile.matcher(phone).matches()) return true;
        ToastUtils2.show(getApplicationContext(), "请填写正确的手机号");
        return false;
    }

    public final boolean isPasswordValid(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils2.show(getApplicationContext(), "密码不能为空");
            return false;
        } else if (password.length() < 6 || password.length() > 16) {
            ToastUtils2.show(getApplicationContext(), "密码错误");
            return false;
        }
        return true;
    }

    public final void showMessageDialog(String title, String content) {
        // Without a title no dialog is shown, even when content is present.
        if (TextUtils.isEmpty(title)) return;
        MainDialog mainDialog = new MainDialog(this);
        mainDialog.showTitle(title);
        if (!TextUtils.isEmpty(content)) {
            mainDialog.showContent(content);
            // The confirm label changes only when there is content to show.
            mainDialog.setConfirmText("重新登录");
        }
        mainDialog.show();
    }

    public final void checkMultiTap() {
        // 调试包中快速连点五次后弹出服务器切换框
        if (!App.getInstance().isDebuggable()) return;
        // Drops the oldest timestamp and appends now. For example, [0,0,0,0,t1] becomes
        // [0,0,0,t1,t2].
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        // Passes only when the fifth-newest tap came within 1500ms, meaning five taps inside 1.5
        // seconds; leftover zeros from the start keep fewer taps from qualifying.
        if (clickTimes[0] < (SystemClock.uptimeMillis() - 1500)) return;
        // Zeroing the window means another full five taps are needed to reopen the dialog.
        Arrays.fill(clickTimes, 0L);
        showServerDialog();
    }

    public final void onCustomerServiceClick() {
        // Opens nothing when NimHelper reports this activity as dead.
        if (NimHelper.isActivityDead(this)) return;
        openPageWithSource();
    }

    public final void showServerDialog() {
        if (serverDialog == null) {
            serverDialog = new Dialog(this, R.style.CommonDialogTheme);
            View dialogView = View.inflate(this, R.layout.dialog_user_center_server, null);
            // Each preset button passes its own label text as the new base URL, while confirm uses
            // the typed input.
            dialogView.findViewById(R.id.server1).setOnClickListener(view -> PasswordLoginActivity.this.onServer1Clicked(view));
            dialogView.findViewById(R.id.server2).setOnClickListener(view -> PasswordLoginActivity.this.onServer2Clicked(view));
            dialogView.findViewById(R.id.server3).setOnClickListener(view -> PasswordLoginActivity.this.onServer3Clicked(view));
            dialogView.findViewById(R.id.server4).setOnClickListener(view -> PasswordLoginActivity.this.onServer4Clicked(view));
            dialogView.findViewById(R.id.server5).setOnClickListener(view -> PasswordLoginActivity.this.onServer5Clicked(view));
            dialogView.findViewById(R.id.server6).setOnClickListener(view -> PasswordLoginActivity.this.onServer6Clicked(view));
            dialogView.findViewById(R.id.server7).setOnClickListener(view -> PasswordLoginActivity.this.onServer7Clicked(view));
            dialogView.findViewById(R.id.server8).setOnClickListener(view -> PasswordLoginActivity.this.onServer8Clicked(view));
            dialogView.findViewById(R.id.confirm).setOnClickListener(view -> PasswordLoginActivity.this.onServerConfirmClicked(dialogView, view));

            // A tap outside does not close it; choosing a server does, through switchServer.
            serverDialog.setCanceledOnTouchOutside(false);
            serverDialog.setContentView(dialogView);
            Window dialogWindow = serverDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.main_menu_anim_style);
            }
        }
        // Calling show on a dialog that is already open is avoided when the gesture fires again.
        if (serverDialog.isShowing()) return;
        serverDialog.show();
    }

    private void onServer1Clicked(View view) {
        switchServer(((TextView) view).getText().toString());
    }

    private void onServer2Clicked(View view) {
        switchServer(((TextView) view).getText().toString());
    }

    private void onServer3Clicked(View view) {
        switchServer(((TextView) view).getText().toString());
    }

    private void onServer4Clicked(View view) {
        switchServer(((TextView) view).getText().toString());
    }

    private void onServer5Clicked(View view) {
        switchServer(((TextView) view).getText().toString());
    }

    private void onServer6Clicked(View view) {
        switchServer(((TextView) view).getText().toString());
    }

    private void onServer7Clicked(View view) {
        switchServer(((TextView) view).getText().toString());
    }

    private void onServer8Clicked(View view) {
        switchServer(((TextView) view).getText().toString());
    }

    private void onServerConfirmClicked(View dialogView, View view) {
        EditText editText = dialogView.findViewById(R.id.input);
        switchServer(editText.getText().toString());
    }

    /**
     * Changes the base URL first, so the config reload that follows goes to the new server.
     */
    public final void switchServer(String baseUrl) {
        UserApi.getInstance().updateBaseUrl(baseUrl);
        clearLoginSession();
        ToastUtils2.showWithOffset(App.getInstance(), "切换为" + baseUrl, toastOffset);
        // serverDialog is non-null here because only its own buttons call this method.
        serverDialog.dismiss();
    }

    public void showVerifyDialog() {
        // The dialog and its callback are set up once, but the token is refreshed on every show
        // because a later login replaces loginBean.
        if (verifyDialog == null) {
            verifyDialog = new LoginVerifyDialog(this, compositeDisposable);
            verifyDialog.setResultCallback(isValid -> PasswordLoginActivity.this.onVerifyFinished(isValid));
        }
        verifyDialog.setToken(loginBean.getToken());
        verifyDialog.show();
    }

    private void onVerifyFinished(boolean isValid) {
        // A failed check leaves the dialog open for another attempt.
        if (!isValid) return;
        verifyDialog.dismiss();
        onLoginSuccess();
    }

    /**
     * This and the other static helpers below only forward to the matching instance member of the
     * given activity.
     */
    public static void focusEditTextStatic(PasswordLoginActivity activity, EditText editText) {
        activity.focusAndShowKeyboard(editText);
    }

    public final void focusAndShowKeyboard(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        final InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input method manager the field is neither focused nor given a keyboard.
        if (imm == null) return;
        editText.requestFocus();
        imm.showSoftInput(editText, 0);
    }

    /**
     * Returns the same bean it stores.
     */
    public static LoginBean setLoginBean(PasswordLoginActivity activity, LoginBean loginBean) {
        activity.loginBean = loginBean;
        return loginBean;
    }

    public static void proceedAfterLogin(PasswordLoginActivity activity) {
        activity.onLoginSuccess();
    }

    public final void openPageWithSource() {
        Map<String, String> param = new HashMap<>();
        Map<String, String> sourceMap = new HashMap<>();
        // imei and oaid are sent blank. The map is serialized with Map.toString into a {key=value,
        // ...} string in HashMap order.
        sourceMap.put("imei", "");
        sourceMap.put("oaid", "");
        sourceMap.put("os", "android");
        sourceMap.put("version", "3.3.0");
        sourceMap.put("version_code", "79");
        sourceMap.put("device_info", DeviceInfo.getDeviceInfo().toString());
        sourceMap.put("channel_code", AppState.channelCode);
        param.put("source", sourceMap.toString());
        startActivity(new ServiceIntentBuilder(this).withParams(param).build());
    }

    public static void formatPhoneFromWatcher(PasswordLoginActivity activity, String phoneNumber) {
        activity.formatPhone(phoneNumber);
    }

    public final void formatPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) return;
        // Rebuilds the digits with spaces. "13812345678" becomes "138 1234 5678", with the second
        // insert at 8 counting the first space, and "13812" becomes "138 12".
        StringBuilder input = new StringBuilder(phoneNumber.replace(" ", ""));
        if (input.length() >= 8) {
            input.insert(3, " ");
            input.insert(8, " ");
        } else if (input.length() >= 3) {
            input.insert(3, " ");
        }
        // When the text is already formatted, setText is skipped so the cursor is left alone.
        if (input.toString().equals(phoneNumber)) return;
        mPhone.setText(input.toString());
        // Puts the cursor at the end after the rewrite, guarded in case the field holds less than
        // the built string.
        if (mPhone.getText().toString().length() >= input.length()) {
            mPhone.setSelection(input.length());
        }
    }

    /**
     * Created on first need by showAgreementDialog and reused.
     */
    public UserAgreementDialog2 agreementDialog;

    public final void showAgreementDialog() {
        if (agreementDialog == null) {
            agreementDialog = new UserAgreementDialog2(PasswordLoginActivity.this);
            agreementDialog.setListener(new DialogCallback() {
                @Override
                public void onConfirm(int type) {
                    // Checking the box here also fires the persistence listener from onCreate, so
                    // the consent is saved before logging in.
                    cbSelector.setChecked(true);
                    String phone = mPhone.getText().toString().replace(" ", "");
                    String password = mPassword.getText().toString();
                    loginFromAgreement(PasswordLoginActivity.this, phone, password);
                }

                @Override
                public void cancel() {
                }
            });
        }
        agreementDialog.show();
    }

    public static void loginFromAgreement(PasswordLoginActivity activity, String phone, String password) {
        activity.loginByPhone(phone, password);
    }
}
