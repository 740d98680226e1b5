/*
 * Registers a new account from a phone number, password and SMS code, over a looping background
 * video. onCreate binds the views, starts the video, opens the keyboard, restores the agreement
 * checkbox, reports first activation once and wires the phone formatter. Tapping the get-code
 * button first asks the server through fetchVipPayStatus whether the number is taken; a 0 reply
 * leads to sendVerifyCode, whose success stores a resend deadline and starts countDownTimer.
 * Tapping register validates the fields and calls loginWithPassword; LoginCallback stores
 * loginBean and then either finishes login at once or first shows LoginVerifyDialog, and
 * navigateAfterLogin picks the next screen.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;
import app.util.UrlConfig;

import utils.DeviceUtils;
import utils.SpUtils;
import utils.DisplayUtils;
import app.util.ToastUtils2;
import utils.SmsCountDownTimer;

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
import android.widget.CompoundButton;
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
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;

import java.lang.ref.WeakReference;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.login.ImPermissionHelper;

import callback.ApiCallback;

import analytics.Analytics;


import listener.SimpleTextWatcher;

/*
    描述： 登录注册页面
*/
public class RegisterActivity extends BaseActivity implements OnKeyboardListener {


    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.linear_root)
    public LinearLayout linearRoot;
    @BindView(R.id.phone)
    public EditText mPhone;//手机号
    @BindView(R.id.back_img)
    public LinearLayout backImg;//返回
    @BindView(R.id.tv_gologin)
    public TextView tvGologin;//去登录
    @BindView(R.id.linear_verify)
    public LinearLayout linearVerify;
    @BindView(R.id.rl_content)
    public RelativeLayout rlContent;//根布局
    @BindView(R.id.edt_pwd)
    public EditText edtPwd;
    @BindView(R.id.tv_register)
    public TextView tvRegister;
    @BindView(R.id.edt_code)
    public EditText edtCode;
    @BindView(R.id.cb_selector)
    public CheckBox cbSelector;//是否同意用户协议
    @BindView(R.id.xieyi_tv)
    public TextView xieyiTv;//点击跳转用户协议
    @BindView(R.id.bt_code)
    public TextView btCode; //获取验证码
    /**
     * 提示显示的偏移距离
     */
    public int offsetPx = DisplayUtils.dp2px(110.0F);
    /**
     * 手机号码
     */
    public String phone = "";
    /**
     * 60000毫秒为60秒
     */
    public long sendInterval = 60000L;
    /**
     * 倒计时器
     */
    public SmsCountDownTimer countDownTimer;
    /**
     * 封装的用户实体类中转
     */
    public LoginBean loginBean;


    @BindView(R.id.video_view)
    public VideoView videoView;
    public long[] clickTimes = new long[5];//点击 事件
    /**
     * Created on first use in showLoginVerifyDialog and reused afterwards; onDestroy dismisses it.
     */
    public LoginVerifyDialog loginVerifyDialog;//登录验证弹窗

    @Override
    public void onCreate(Bundle savedInstanceState) {//初始化方法
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register1);
        ButterKnife.bind(this);
        // The listener returns false, so the touch is not consumed and child views still receive
        // it.
        rlContent.setOnTouchListener((view, motionEvent) -> hideKeyboardOnTouch(view, motionEvent));//点击外部收起软键盘

        Analytics.reportEvent(this,"login_view");//登录页浏览次数
        Analytics.onEvent("登录页", 1301);//登录页
        setVideoView();//播放视频
        //请求焦点，弹出软键盘
        showSoftInput(mPhone);
        //自定义倒计时类，处理获取验证码
        countDownTimer = new SmsCountDownTimer(btCode, App.getInstance().sessionTimeout, 1000L);
        // The timer runs for sessionTimeout milliseconds with 1000 ms ticks. With the default
        // 60000 it stays idle until a code is sent; any other value starts it at once. onDestroy
        // puts the value back to 60000.
        if (App.getInstance().sessionTimeout != 60 * 1000) {
            countDownTimer.start();
        }

        // Defaults to FALSE, so the box is unchecked until the user has ticked it once;
        // onAgreementChecked keeps the stored value current.
        cbSelector.setChecked((Boolean) SpUtils.get(this, "isSelectorAgreement", Boolean.FALSE));
        cbSelector.setOnCheckedChangeListener((compoundButton, checked) -> onAgreementChecked(compoundButton, checked));
        reportFirstActive();

        // Missing extras come back as null, and showMessageDialog returns on an empty title, so a
        // plain launch shows no dialog.
        showMessageDialog(getIntent().getStringExtra("msg"), getIntent().getStringExtra("content"));
        //手机号输入监听
        initPhoneWatcher();
        // Resets this static field to -1 each time the screen is created.
        MaleWalletActivity.pendingResult = -1;


    }

    /**
     * 请求焦点并弹出软键盘
     */
    public final void showSoftInput(EditText editText) {
        // Focusability is set before requestFocus because a view that cannot take focus ignores
        // the request. The keyboard is only asked for when the input service is available.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            editText.requestFocus();
            inputManager.showSoftInput(editText, 0);
        }
    }




    @Override
    public void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the default so the check in onCreate does not start the countdown for the next
        // instance.
        App.getInstance().sessionTimeout = 60 * 1000;//关闭时间初始化为60秒
        if (loginVerifyDialog != null) {//非空则关闭弹窗
            loginVerifyDialog.dismiss();
        }
        if (countDownTimer != null) {//非空则关闭倒计时
            countDownTimer.cancel();
        }
    }

    @Override
    public void initStatusBar() {//状态栏
        //初始状态栏
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性必须指定状态栏颜色
                .statusBarDarkFont(false)
                .reset()
                .transparentStatusBar() //透明状态栏
                .navigationBarColor(R.color.transparent)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every return to the foreground, for example after coming back from the agreement
        // page, so the video resumes.
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
    }

    /**
     * 用户协议选择
     */
    private void onAgreementChecked(CompoundButton compoundButton, boolean checked) {
        // Saved on every change so the next onCreate restores the same state.
        SpUtils.put(this, "isSelectorAgreement", checked);
    }

    /**
     * 获取验证码、注册等点击事件
     */
    @OnClick({R.id.bt_code, R.id.cb_selector, R.id.xieyi_tv, R.id.tv_register, R.id.tv_gologin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_code://获取验证码
                Analytics.onEvent("登录页面获取验证码", 1304);//获取验证码 点击

                // The resend limit is skipped in debuggable builds. "sendTime" holds an absolute
                // deadline: a code sent at time T stores T + 60000, and taps before then only show
                // a toast.
                if (!App.getInstance().isDebuggable()) {
                    //发送间隔未到，不允许再次发送
                    if (System.currentTimeMillis() < SpUtils.getLong("sendTime", 0L)) {
                        ToastUtils2.show(this, "验证码发送太频繁，请稍后再试");
                        return;
                    }
                }

                // Spaces are stripped because formatPhoneNumber inserts them, so "123 4567 8901"
                // is sent as "12345678901".
                final String phone = mPhone.getText().toString().replace(" ", "");
                //在获取验证码前，先判断这个手机号是否 已经注册过了
                UserApi.getInstance()
                        .fetchVipPayStatus(phone)
                        .subscribe(p -> handleRegisterCheck(phone, p), new ApiCallback("/p3/dliumjld/rwlrx-dliumjld") {
                            // A failed lookup only shows a toast; no code is sent.
                            @Override
                            public void onError(ForestException e) {
                                ToastUtils2.show(RegisterActivity.this, "验证失败，请重试");
                            }
                        });
                break;
            case R.id.tv_register: //注册
                validateAndRegister();
                break;
            case R.id.cb_selector:  //用户协议
                final boolean checked = cbSelector.isChecked();
                cbSelector.setChecked(checked);
                break;
            case R.id.xieyi_tv://点击跳转用户协议
                Analytics.onEvent("用户协议查看", 1322);
                Intent intent = new Intent(this, UserAgreementActivity.class);
                // When no "urlPact" value is stored, the page under UrlConfig.baseUrl is used.
                final String agreementUrl = SpUtils.getString("urlPact", UrlConfig.baseUrl + "/privacy/jy/user.html");
                intent.putExtra("protocol", agreementUrl);
                intent.putExtra("title", getString(R.string.user_center_user_agreement));
                startActivity(intent);
                break;
            case R.id.tv_gologin://注册页面的登录入口
                // Closes this screen without any request.
                finish();
                break;
        }
    }

    public final void showMessage(String message) {
        showMessageDialog(message, "");
    }

    public final void showMessageDialog(String string, String content) {
        // A null or empty title shows nothing at all.
        if (TextUtils.isEmpty(string)) {
            return;
        }
        MainDialog mainDialog = new MainDialog(this);
        mainDialog.showTitle(string);
        // Without content the dialog shows only the title and keeps its default confirm text.
        if (!TextUtils.isEmpty(content)) {
            mainDialog.showContent(content);
            mainDialog.setConfirmText("重新登录");
        }
        mainDialog.show();
    }

    public final void initPhoneWatcher() {
        // 按下手机号输入框时上报统计
        mPhone.setOnTouchListener((v, event) -> onPhoneTouched(v, event));
        mPhone.addTextChangedListener(new SimpleTextWatcher() {
            // beforeTextChanged sets this to true only when exactly one character is replacing the
            // old text. Deletions (after == 0) and the whole-string setText done by
            // formatPhoneNumber (after > 1) leave it false, so the watcher does not reformat its
            // own output or block deleting a space.
            public boolean userTyping;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                userTyping = (after == 1);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // mPhone is checked for null because the watcher can still fire while the views
                // are unbound.
                if (!userTyping || mPhone == null) {
                    return;
                }

                String phoneNum = s.toString();
                formatPhoneNumber(phoneNum);
                // 13 characters is 11 digits plus the two inserted spaces. The event fires on
                // every typed character that leaves the text at that length or longer, with the
                // spaces removed from the reported value.
                if (phoneNum.length() >= 13) {
                    TreeMap<String, Object> treeMap = new TreeMap<>();
                    treeMap.put("phone", phoneNum.replace(" ", ""));
                    Analytics.onEventWithParams("登录页输入11位手机号码", 1303, treeMap);
                }

            }
        });
    }

    //手机号输入框按下时上报
    public static boolean onPhoneTouched(View v, MotionEvent event) {
        // Only the initial press is counted. Returning false lets the EditText still take focus
        // and place the cursor.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Analytics.onEvent("登录页输入手机号码", 1302);
        }
        return false;
    }


    //输入手机号时，按 3-4-4 格式化
    public final void formatPhoneNumber(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        // 去除手机号中的空格
        StringBuilder sb = new StringBuilder(phoneNum.replace(" ", ""));
        // Works on the digits alone. "12345678" becomes "123 45678" after the first insert, and
        // since that moved the later digits, index 8 then gives "123 4567 8". Three to seven
        // digits get one space only, so "1234" gives "123 4" and "123" gives "123 ".
        if (sb.length() >= 8) {
            sb.insert(3, " ");
            sb.insert(8, " ");
        } else if (sb.length() >= 3) {
            sb.insert(3, " ");
        }
        String newPhoneNum = sb.toString();
        // The comparison stops a setText when the text is already formatted.
        if (!newPhoneNum.equals(phoneNum)) {
            mPhone.setText(sb.toString());
            // 判断EditText长度是否大于原来长度,如果小于则不进行设置
            if (mPhone.getText().toString().length() >= sb.length()) {
                mPhone.setSelection(sb.length());
            }
        }
    }

    //首次激活
    public final void reportFirstActive() {
        // The default true makes a fresh install report once. The flag turns false only in
        // markFirstActiveDone on success, so a failed report is retried on the next onCreate.
        if (SpUtils.getBoolean("first_active", true)) {
            String imeil = DeviceUtils.getImei();
            Disposable disposable = UserApi.getInstance()
                    .reportImei(imeil)
                    .subscribe(resultObject -> markFirstActiveDone(resultObject), new ApiCallback("/p3/ieofae/arjupl"));
            compositeDisposable.add(disposable);

        }
    }

    /**
     * 检查手机号是否已经注册过
     *
     * @param phone     手机号码
     * @param isPayVip  为 0 时未注册，发送验证码
     */
    private void handleRegisterCheck(String phone, Long isPayVip) throws Exception {
        // The value comes from fetchVipPayStatus; 0 sends the code, and any other value means the
        // number is already registered.
        if (isPayVip.longValue() == 0) {
            sendVerifyCode(phone);                //获取验证码
        } else {
            ToastUtils2.show(this, "此手机号已经注册，请前往登录");
        }
    }


    private void setVideoView() {
        //播放视频
        String path = "android.resource://" + getPackageName() + "/2131820547";
        videoView.setVideoURI(Uri.parse(path));
        // The first completion restarts playback and turns on looping, so from then on the player
        // repeats by itself.
        videoView.setOnCompletionListener(mediaPlayer -> {
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        });

    }

    /**
     * 点击空白隐藏软键盘
     */
    private boolean hideKeyboardOnTouch(View view, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any touch on the root layout hides the keyboard; returning false leaves the event
        // unconsumed.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return false;
    }


    /**
     * 校验输入的参数信息，通过后发起注册请求
     */
    public final void validateAndRegister() {
        String phone = mPhone.getText().toString();
        phone = phone.replace(" ", "");
        // verifyCode holds the password field (edtPwd), while code holds the SMS code field
        // (edtCode).
        String verifyCode = edtPwd.getText().toString();
        String code = edtCode.getText().toString();
        // Checks run in order and the first failure toasts and returns: phone non-empty, password
        // at least 6 characters, SMS code at least 4, agreement ticked. A password of "12345"
        // fails at the length check, and a code "123" fails before the agreement is looked at.
        // Each failure re-enables tvRegister.
        if (phone.isEmpty()) {
            ToastUtils2.show("请输入手机号");
            tvRegister.setEnabled(true);
            return;
        }
        if (verifyCode.isEmpty()) {
            ToastUtils2.show("请输入密码");
            tvRegister.setEnabled(true);
            return;
        }
        if (verifyCode.length() < 6) {
            ToastUtils2.show("请输入不小于6位的密码");
            tvRegister.setEnabled(true);
            return;
        }
        if (code.isEmpty()) {
            ToastUtils2.show("请输入短信验证码");
            tvRegister.setEnabled(true);
            return;
        }
        if (code.length() < 4) {
            ToastUtils2.show("请输入正确的短信验证码");
            tvRegister.setEnabled(true);
            return;
        }
        if (!cbSelector.isChecked()) {
            ToastUtils2.show("请选择用户协议");
            tvRegister.setEnabled(true);
            return;
        }
        register(phone, verifyCode, code);

    }


    //注册结果回调
    public static class LoginCallback implements Consumer<LoginBean> {
        /**
         * Held weakly so a pending request does not keep a closed activity reachable.
         */
        public WeakReference<RegisterActivity> activityRef;

        public LoginCallback(RegisterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(LoginBean loginBean) {
            // The analytics user id is set before the activity check, so it is recorded even if
            // the screen is already gone.
            if (loginBean.getUserInfo() != null){
                Analytics.setUserId(loginBean.getUserInfo().getUid());
            }

            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            RegisterActivity activity = activityRef.get();
            ImPermissionHelper.init(App.getInstance());
            activity.dismissLoading();
            activity.loginBean = loginBean;
            // A switch value of 0 completes login at once. Any other value shows the verify
            // dialog, and onVerifyResult completes login once it succeeds.
            if(loginBean.getOneselfSwitch() == 0){
                activity.onLoginSuccess();
            }else{
                activity.showLoginVerifyDialog();
            }


        }
    }

    //显示登录验证弹窗
    public void showLoginVerifyDialog(){
        // Built once, with its result callback, the first time it is needed. The token is set on
        // every show because each register call replaces loginBean.
        if(loginVerifyDialog == null){
            loginVerifyDialog = new LoginVerifyDialog(this, compositeDisposable);
            loginVerifyDialog.setResultCallback(result -> onVerifyResult(result));
            }
        loginVerifyDialog.setToken(loginBean.getToken());
        loginVerifyDialog.show();
    }


    //验证通过后关闭弹窗并完成登录
    private void onVerifyResult(boolean result) {
        // A false result leaves the dialog open so the user can retry.
        if (result) {
            loginVerifyDialog.dismiss();
            onLoginSuccess();
        }
    }


    //验证码发送成功回调
    public static class SendCodeCallback implements Consumer<ResultObject> {
        public WeakReference<RegisterActivity> activityRef;

        public SendCodeCallback(RegisterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {


            // A collected or missing activity skips everything, including storing the resend
            // deadline.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            RegisterActivity activity = activityRef.get();

            ImPermissionHelper.init(App.getInstance());
            // Stores the absolute deadline that the get-code click compares with
            // System.currentTimeMillis().
            SpUtils.putLong("sendTime", System.currentTimeMillis() + activity.sendInterval);


            activity.dismissLoading();
            activity.countDownTimer.start();
        }
    }

    //验证码发送
    public final void sendVerifyCode(String phone) {
        // The button is disabled while the request runs so repeated taps cannot send twice; the
        // error path enables it again.
        btCode.setEnabled(false);
        showLoading("");
        Disposable disposable = UserApi.getInstance()
                .sendSmsCode(phone)
                .subscribe(new SendCodeCallback(this), new ApiCallback("/p3/eoius/mlsv-eoius-rovl") {
                    @Override
                    public void onError(ForestException e) {
                        e.printStackTrace();
                        String msg = e.getMessage();
                        btCode.setEnabled(true);
                        dismissLoading();
                        // Uses the server message when there is one, else a fixed text, shown
                        // offset by offsetPx from its default position.
                        ToastUtils2.showAtOffset(App.getInstance(), TextUtils.isEmpty(msg) ? "发送验证码失败" : msg, offsetPx);
                    }
                });
        compositeDisposable.add(disposable);
    }

    //首次激活上报成功后，修改这个值
    public static void markFirstActiveDone(ResultObject resultObject) throws Exception {
        // Clearing the flag stops reportFirstActive from reporting again.
        SpUtils.putBoolean("first_active", false);
    }

    public final void register(String phone, String verifyCode, String code) {
        showLoading("");
        Disposable disposable = UserApi.getInstance().loginWithPassword(phone, verifyCode, code)
                .subscribe(new LoginCallback(this), new ApiCallback("/p3/eoius/mtm") {
                    @Override
                    public void onError(ForestException e) {
                        dismissLoading();
                        // For error codes 11018 and 11015 the server message is shown in a
                        // title-only dialog through showMessage. Other errors show a toast,
                        // falling back to a fixed text when the message is empty.
                        if (e.getErrorCode() == 11018) {
                            RegisterActivity.this.showMessage(e.getMessage());
                        } else if (e.getErrorCode() == 11015) {
                            RegisterActivity.this.showMessage(e.getMessage());
                        } else {
                            String msg = e.getMessage();
                            ToastUtils2.showAtOffset(App.getInstance(), TextUtils.isEmpty(msg) ? "注册失败" : msg, offsetPx);
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    public final void onLoginSuccess() {
        Analytics.reportEvent(this, "code_login_success");//验证码登录成功
        Analytics.onEvent("验证码登录成功",1307);//验证码登录成功
        Analytics.reportEvent(this,"login_success");//登录成功
        // Routing happens before the login type is recorded; navigateAfterLogin finishes the
        // activity, but the following call still runs.
        navigateAfterLogin(loginBean);
        Analytics.setLoginType(this,"手机号登录");//设置属性登录类型


    }

    public final void navigateAfterLogin(LoginBean loginBean) {
        UserInfo userInfo = loginBean.getUserInfo();
        // Without user info the screen stays open so the user can log in again.
        if (userInfo == null) {
            ToastUtils2.show(this, "登录失败");
            return;
        }
        // Incomplete profiles go to PerfectInfoActivity. Otherwise gender 0 with verify-code flag
        // 0 goes to the invitation-code screen. Every other case opens the main page in register
        // mode.
        if (userInfo.getIsComplete() == 0) {
            //信息未完善
            Intent intent = new Intent(this, PerfectInfoActivity.class);
            startActivity(intent);
        } else if (loginBean.getUserInfo().getGender() == 0) {
            if (userInfo.getIsVerifyCode() == 0) {
                //未完成邀请码验证
                InvitationCodeActivity.Companion.launch(RegisterActivity.this);
                ToastUtils2.show(this, "上次注册未完成，请继续");
            } else {
                MainActivity.startRegisterPage(this, true);
            }
        } else {
            MainActivity.startRegisterPage(this, true);
        }
        // Reached by all three routes, so the register screen closes after any successful
        // navigation.
        finish();
    }





}
