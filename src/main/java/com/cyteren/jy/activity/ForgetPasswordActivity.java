/*
 * Password-reset screen: the user enters a phone number, requests an SMS code, then submits phone,
 * new password and code through UserApi. onCreate binds views, shows an optional message dialog
 * from the intent extras, focuses the phone field and builds a countdown timer from App's
 * sessionTimeout. Clicks go through onViewClicked, which checks a send cooldown stored in SpUtils
 * under "sendTime" and validates input before calling requestVerifyCode or validateAndReset, which
 * leads to resetPassword. RxJava results come back to static callbacks that hold the activity only
 * through a WeakReference. In debuggable builds, five quick taps that fail phone validation open a
 * server-switch dialog.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import utils.DisplayUtils;
import utils.SmsCountDownTimer;
import utils.SpUtils;
import app.util.ToastUtils2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.LoginVerifyDialog;
import com.cyteren.jy.widget.MainDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.regex.Pattern;

import io.reactivex.disposables.Disposable;


import app.login.ImPermissionHelper;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

import analytics.Analytics;

import listener.SimpleTextWatcher;

public class ForgetPasswordActivity extends BaseActivity implements OnKeyboardListener {
    /**
     * Sliding window of the last five tap times, in uptime millis, used by guardRapidTap; a zero
     * entry means no tap has been recorded there.
     */
    public long[] clickedTimes=new long[5];
    /**
     * Offset in pixels passed to every ToastUtils2.showWithOffset call on this screen, converted
     * from 110dp when the field is initialised.
     */
    public int toastNumber = DisplayUtils.dp2px(110.0F);
    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.phone)
    public EditText mPhone;
    @BindView(R.id.edt_code)
    public EditText edtCode;
    @BindView(R.id.bt_code)
    public TextView btCode;
    @BindView(R.id.linear_verify)
    public LinearLayout linearVerify;
    @BindView(R.id.linear_root)
    public LinearLayout linearRoot;
    @BindView(R.id.edt_pwd)
    public EditText edtPwd;
    @BindView(R.id.tv_reset)
    public TextView tvReset;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    public Dialog actServerDialog;
    public LoginVerifyDialog verifyDialog;
    /**
     * 倒计时
     */
    public SmsCountDownTimer countDownTimer;
    public String defEtName = "";
    /**
     * Added to the current time when a code is sent, giving the earliest time the next send is
     * allowed: a send at 1,000,000 ms stores 1,060,000.
     */
    public long countdownMillis = 60000L;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_passward);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String msg = intent.getStringExtra("msg");
        String content = intent.getStringExtra("content");
        showMessageDialog(msg, content);
        llContent.setOnTouchListener((v, event) -> onTouchHideKeyboard(v, event));
        Analytics.logPageView(ForgetPasswordActivity.this,"login_view");
        Analytics.logEvent("忘记密码页",1301);
        focusAndShowKeyboard(mPhone);
        // The timer runs for App's sessionTimeout with one-second ticks, not for countdownMillis.
        // Any sessionTimeout other than 60000 starts the countdown at once, before the user taps
        // send; onDestroy sets it back to 60000.
        countDownTimer = new SmsCountDownTimer(btCode, App.getInstance().sessionTimeout, 1000);
        if(App.getInstance().sessionTimeout != 60000) {
            countDownTimer.start();
        }

        setupPhoneInput();
        MaleWalletActivity.pendingResult = -1;

    }

    /**
     * The dialog appears only when msg is non-empty, so a null msg shows nothing. The content and
     * the confirm label are added only when content is also non-empty.
     */
    public final void showMessageDialog(String msg, String content) {
        if (!TextUtils.isEmpty(msg)) {
            MainDialog dialog = new MainDialog(ForgetPasswordActivity.this);
            dialog.showTitle(msg);
            if (!TextUtils.isEmpty(content)) {
                dialog.showContent(content);
                dialog.setConfirmText("重新登录");
            }
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the default so that the next time this screen is created, onCreate does not
        // start the countdown right away.
        App.getInstance().sessionTimeout=60000;
        if(verifyDialog!=null){
            verifyDialog.dismiss();
        }
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.back_img, R.id.bt_code,
            R.id.tv_reset})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_img) {
            finish();
        } else if (id == R.id.bt_code) {
            Analytics.logEvent("忘记密码页面获取验证码",1304);
            //点击获取验证码
            if(!App.getInstance().isDebuggable() && System.currentTimeMillis() < SpUtils.getLong("sendTime", 0L)) {
                ToastUtils2.show(this, "验证码发送太频繁，请稍后再试");
                return;
            }
            // The spaces inserted by formatPhoneInput are removed before validation and before
            // sending.
            String phone = mPhone.getText().toString().replace(" ", "");
            //先检测手机号
            if (!isValidPhone(phone)) {
                // isValidPhone has already shown the error toast. The failed tap also counts
                // toward the debug rapid-tap gesture.
                guardRapidTap();
                return;
            }
            requestVerifyCode(phone);
        } else if (id == R.id.tv_reset) {
            validateAndReset();
        }

    }

    /**
     * Bound to the same three views as onViewClicked; the binding calls it first on each click,
     * and it only reads the id.
     */
    @OnClick({R.id.back_img, R.id.bt_code,
            R.id.tv_reset})
    public void onClick(View view) {
        view.getId();
    }

    public final void showServerDialog() {
        // The dialog is built once and cached in actServerDialog. Later calls reuse it and return
        // early if it is already showing.
        if (actServerDialog == null) {
            actServerDialog = new Dialog(this, R.style.CommonDialogTheme);
            final View view = View.inflate(this, R.layout.dialog_user_center_server, null);

            // Each preset row passes its own displayed text to switchServer as the server label.
            view.findViewById(R.id.server1).setOnClickListener(v -> onServer1Clicked(v));

            view.findViewById(R.id.server2).setOnClickListener(v -> onServer2Clicked(v));

            view.findViewById(R.id.server3).setOnClickListener(v -> onServer3Clicked(v));

            view.findViewById(R.id.server4).setOnClickListener(v -> onServer4Clicked(v));

            view.findViewById(R.id.server5).setOnClickListener(v -> onServer5Clicked(v));

            view.findViewById(R.id.server6).setOnClickListener(v -> onServer6Clicked(v));

            view.findViewById(R.id.server7).setOnClickListener(v -> onServer7Clicked(v));

            view.findViewById(R.id.server8).setOnClickListener(v -> onServer8Clicked(v));

            // Confirm reads the free-text input from the same inflated view, so the lambda
            // captures that view rather than the clicked button.
            view.findViewById(R.id.confirm).setOnClickListener(v -> onConfirmServerClicked(view, v));


            actServerDialog.setCanceledOnTouchOutside(false);
            actServerDialog.setContentView(view);
            Window window = actServerDialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                // 设置窗口弹出动画
                window.setWindowAnimations(R.style.main_menu_anim_style);
            }
        }
        if (actServerDialog.isShowing()) {
            return;
        }
        actServerDialog.show();
    }

    /**
     * Checks run in this order and stop at the first failure: empty phone, phone format, empty
     * password, password under 6 characters, empty code, code under 4 characters. Each
     * toast-and-return branch here also re-enables tvReset.
     */
    public final void validateAndReset() {
        String phone = mPhone.getText().toString().replace(" ", "");
        String pass = edtPwd.getText().toString();
        String code = edtCode.getText().toString();
        if(phone.isEmpty()){
            ToastUtils2.show("请输入手机号");
            tvReset.setEnabled(true);

            return;
        }
        if (!isValidPhone(phone)) {
            guardRapidTap();
            return;
        }
        if(pass.isEmpty()){
            ToastUtils2.show("请输入密码");
            tvReset.setEnabled(true);

            return;
        }
        // A 5-character password is rejected here and a 6-character one passes; the code check
        // below works the same way with a minimum of 4.
        if(pass.length()<6){
            ToastUtils2.show("请输入不小于6位的密码");
            tvReset.setEnabled(true);

            return;
        }
        if(code.isEmpty()){
            ToastUtils2.show("请输入短信验证码");
            tvReset.setEnabled(true);

            return;
        }
        if(code.length()<4){
            ToastUtils2.show("请输入正确的短信验证码");
            tvReset.setEnabled(true);

            return;
        }
        resetPassword(phone, pass, code);
    }

    /**
     * Shows a progress dialog, then subscribes to UserApi.resetPassword. Success goes to
     * ResetSuccessCallback, which closes the screen; failure dismisses the progress dialog and
     * toasts the server message, or a default text if that is empty. The subscription is added to
     * the inherited disposables.
     */
    public final void resetPassword(String phone, String pass, String code) {
        showProgressDialog("");
        Disposable disposable = UserApi.getInstance().resetPassword(phone, pass, code)
                .subscribe(new ResetSuccessCallback(this), new ApiCallback("/p3/qmld/dljdulpl-zammyodv") {
                    @Override
                    public void onError(ForestException e) {
                        dismissProgressDialog();
                        String message = e.getMessage();
                        ToastUtils2.showWithOffset(App.getInstance(), TextUtils.isEmpty(message) ? "修改失败" : message, toastNumber);
                    }
                });
        disposables.add(disposable);
    }


    public final void requestVerifyCode(String phone) {
        // The send button stays disabled while the request runs. The error path re-enables it; on
        // success SendCodeCallback starts countDownTimer on the button instead.
        btCode.setEnabled(false);
        showProgressDialog("");
        Disposable disposable = UserApi.getInstance().sendSmsCode(phone)
                .subscribe(new SendCodeCallback(this), new ApiCallback("/p3/eoius/mlsv-eoius-rovl") {
                    @Override
                    public void onError(ForestException e) {
                        e.printStackTrace();
                        String message = e.getMessage();
                        btCode.setEnabled(true);

                        dismissProgressDialog();
                        ToastUtils2.showWithOffset(App.getInstance(), TextUtils.isEmpty(message) ? "发送验证码失败" : message, toastNumber);
                    }
                });
        disposables.add(disposable);
    }

    //获取验证码
    public static class SendCodeCallback implements Consumer<ResultObject> {
        /**
         * Success handler for sendSmsCode. It does nothing if the activity has already been
         * collected; otherwise it records the cooldown, hides the progress dialog and starts the
         * countdown.
         */
        public WeakReference<ForgetPasswordActivity> reference;

        public SendCodeCallback(ForgetPasswordActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (reference == null || reference.get() == null) return;
            ForgetPasswordActivity forgetPassActivity = reference.get();
            App app = App.getInstance();
            ImPermissionHelper.init(app);
            //保存验证码发送时间到本地
            SpUtils.putLong("sendTime", System.currentTimeMillis() + forgetPassActivity.countdownMillis);
            forgetPassActivity.dismissProgressDialog();
            // countDownTimer is created in onCreate, so it exists whenever this runs on a live
            // activity.
            forgetPassActivity.countDownTimer.start();
        }
    }

    //重置成功回调
    public static class ResetSuccessCallback implements Consumer<ResultObject> {
        /**
         * Success handler for resetPassword: it toasts on the application context and then
         * finishes the activity, closing this screen.
         */
        public WeakReference<ForgetPasswordActivity> weakReference;

        public ResetSuccessCallback(ForgetPasswordActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            ForgetPasswordActivity activity = weakReference.get();
            ToastUtils2.showWithOffset(activity.getApplicationContext(), "重置成功", activity.toastNumber);
            activity.finish();
        }
    }

    @Override
    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {

    }

    @Override
    public void initStatusBar() {
        // reset() drops parameters left over from earlier ImmersionBar calls, so only the settings
        // chained below apply to this window.
        ImmersionBar.with(this)
                .reset() // 重置所有旧参数
                .fitsSystemWindows(true)
                .statusBarDarkFont(true) // 状态栏黑色字体
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true) // 导航栏图标设为黑色
                .init();
    }


    @Override
    public void initData() {

    }

    // 调试包中1.5秒内连续点击5次时弹出切换服务器对话框
    public final void guardRapidTap() {
        // Taps are tracked only in debuggable builds.
        if (!App.getInstance().isDebuggable()) {
            return;
        }
        // Shifts the five timestamps one slot left, dropping the oldest, then writes the current
        // uptime into the last slot.
        System.arraycopy(clickedTimes, 1, clickedTimes, 0, clickedTimes.length - 1);
        clickedTimes[clickedTimes.length - 1] = SystemClock.uptimeMillis();

        // Fires when the oldest of the last five taps is within 1500 ms of now. Taps at 10,000,
        // 10,300, 10,600, 10,900 and 11,200 give 10,000 ≥ 11,200 − 1,500 = 9,700, so the dialog
        // opens. Zeroing the array means the next trigger needs five new taps.
        if (clickedTimes[0] >= SystemClock.uptimeMillis() - 1500) {
            Arrays.fill(clickedTimes, 0);
            showServerDialog();
        }
    }

    /**
     * Hides the keyboard on any touch of the content area. Returning false lets the touch still
     * reach the view's normal handling.
     */
    private boolean onTouchHideKeyboard( View view, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return false;
    }

    /**
     * 统计忘记密码页手机号输入
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupPhoneInput() {
        // Touches are logged only on press-down, and the listener returns false so focus and
        // cursor placement still happen.
        mPhone.setOnTouchListener((View v, MotionEvent event) -> onPhoneTouchLog(v, event));
        mPhone.addTextChangedListener(new SimpleTextWatcher() {
            // Set in beforeTextChanged only when the coming change inserts exactly one character,
            // so deletions and multi-character pastes are neither reformatted nor logged.
            public boolean actionSingleChar;

            @Override
            public void afterTextChanged( Editable s) {
                if (actionSingleChar) {
                    if(mPhone!=null) {
                        String currentText = s.toString();
                        formatPhoneInput(currentText);
                        //当手机号码输入完成时（11位）时
                        if (currentText.length() >= 13) {
                            TreeMap<String, Object> params = new TreeMap<>();
                            params.put("phone", currentText.replace(" ", ""));
                            Analytics.logEventWithParams("忘记密码页输入11位手机号码", 1303, params);
                        }
                    }

                }
            }

            @Override
            public void beforeTextChanged( CharSequence s, int start, int count,  int after) {
                // 检查是否是单个字符插入（输入操作）
                actionSingleChar = (after == 1);
            }
        });
    }

    public static boolean onPhoneTouchLog(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Analytics.logEvent("忘记密码页输入手机号码", 1302);
        }
        return false;
    }


    /**
 * 验证手机号
 *
 */
    public final boolean isValidPhone( String phone){
        // Each rejection shows its own toast, so callers only need to return when this yields
        // false.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showWithOffset(getApplicationContext(), "手机号不能为空", toastNumber);
            return false;
        }
        // 宽松的手机号校验（仅校验11位格式，不校验号段）
        String cnReg = "1[\\d]{10}";
        // matches() requires the whole string to fit: 13812345678 passes, while 12 digits or a
        // leading 2 fail.
        Pattern cnPattern = Pattern.compile(cnReg);
        if (cnPattern.matcher(phone).matches()) {
            return true;
        } else {
            ToastUtils2.showWithOffset(getApplicationContext(), "请填写正确的手机号", toastNumber);
            return false;
        }
    }
    public void clearUserSession() {
        UserApi.getInstance().clearSession();
    }

    /**
     * Points UserApi at the chosen label and clears the session through UserApi. It then toasts
     * the label and closes actServerDialog, which exists here because only that dialog's buttons
     * call this method.
     */
    public final void switchServer(String label) {
        UserApi.getInstance().switchServer(label);
        clearUserSession();
        ToastUtils2.showWithOffset(App.getInstance(), "切换为" + label, toastNumber);
        actServerDialog.dismiss();
    }

    private void onServer6Clicked( View v) {
        String trim = ((TextView) v).getText().toString();
        switchServer(trim);
    }

    private void onServer1Clicked( View v) {
        String trim = ((TextView) v).getText().toString();
        switchServer(trim);
    }

    private void onServer2Clicked( View v) {
        String trim = ((TextView) v).getText().toString();
        switchServer(trim);
    }

    private void onServer8Clicked( View v) {
        String trim = ((TextView) v).getText().toString();
        switchServer(trim);
    }

    private void onServer5Clicked( View v) {
        String trim = ((TextView) v).getText().toString();
        switchServer(trim);
    }

    private void onServer3Clicked( View v) {
        String trim = ((TextView) v).getText().toString();
        switchServer(trim);

    }

    private void onServer4Clicked( View v) {
        String trim = ((TextView) v).getText().toString();
        switchServer(trim);

    }

    private void onServer7Clicked( View v) {
        String trim = ((TextView) v).getText().toString();
        switchServer(trim);

    }


    private void onConfirmServerClicked( View dialogView,  View v) {//切换到自定义
        EditText editText = dialogView.findViewById(R.id.input);
        String trim = editText.getText().toString();
        switchServer(trim);

    }


    /**
     * 让输入框获取焦点并显示软键盘
     * @param editText 目标输入框
     */
    public final void focusAndShowKeyboard(EditText editText) {
        // 确保输入框可聚焦
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);

        // 获取输入法管理器
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // If no input method manager is returned, the field is made focusable but is neither
        // focused nor given a keyboard.
        if (imm != null) {
            // 请求输入框获取焦点
            editText.requestFocus();
            // 显示软键盘
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * 格式化手机号输入框内容，根据需要插入空格
     * @param input 用户输入的手机号
     */
    public final void formatPhoneInput( String input) {
        // Empty input returns without changes, which also covers deleting the last character.
        if (TextUtils.isEmpty(input)) return;

        // 移除所有空格以进行处理
        String cleanInput = input.replace(" ", "");

        // 构建格式化的文本
        StringBuilder formattedText = new StringBuilder(cleanInput);

        // 根据输入长度添加适当的空格（假设为中国手机号格式）
        if (formattedText.length() >= 8) {
            // 插入格式化空格: 012 3456 7890
            formattedText.insert(3, " ");
            // The second space goes at index 8 because the first space has already shifted the
            // digits by one: 13812345678 becomes 138 12345678, then 138 1234 5678. Three to seven
            // digits get one space, so 13812 becomes 138 12, and shorter input is left alone.
            formattedText.insert(8, " ");
        } else if (formattedText.length() >= 3) {
            // 中间部分，插入第一个空格
            formattedText.insert(3, " ");
        }

        // 只有当显示的内容与原来不同时才更新EditText
        if (!formattedText.toString().equals(input)) {
            // setText triggers the TextWatcher again, but the replacement is not a one-character
            // insert, so afterTextChanged skips formatting on that pass and does not loop.
            mPhone.setText(formattedText.toString());
            // 将光标移到末尾
            if (mPhone.getText().toString().length() >= formattedText.length()) {
                // setText does not keep the cursor at the end, so it is moved there so that
                // further typing appends digits.
                mPhone.setSelection(formattedText.length());
            }
        }
    }

}
