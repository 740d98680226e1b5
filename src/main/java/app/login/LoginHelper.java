/*
 * Drives a carrier one-tap phone login and routes the user to the next screen. login checks a
 * per-day attempt limit and mobile data, runs the SDK pre-login, and on success opens the SDK auth
 * page configured by buildAuthConfig. The auth result is exchanged for a LoginBean through
 * UserApi, and LoginSuccessHandler picks the next activity. The activity passed to login is kept
 * in a shared field that every later callback reads, so login must run before startOneKeyLogin.
 * Any failure along the way falls back to VerifyLoginActivity.
 */
package app.login;

import app.util.UrlConfig;
import app.api.UserApi;

import callback.ApiCallback;

import app.chat.NimHelper;

import utils.SpUtils;
import app.util.ToastUtils2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.CtAuth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.BaseActivity;
import com.cyteren.jy.activity.BindPhoneActivity;
import com.cyteren.jy.activity.InvitationCodeActivity;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.activity.PerfectInfoActivity;
import com.cyteren.jy.activity.UserAgreementActivity;
import com.cyteren.jy.activity.VerifyLoginActivity;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.respond.LoginBean;
import com.cyteren.jy.exception.ForestException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.reactivex.functions.Consumer;
import analytics.Analytics;

public class LoginHelper {
    /**
     * Lazily created shared helper returned by getInstance.
     */
    public static LoginHelper instance;
    /**
     * Host screen stored by login and read by the auth page, the click handlers and
     * LoginSuccessHandler; it is not updated when login takes a fallback branch.
     */
    public BaseActivity activity;

    public static LoginHelper getInstance() {
        if (instance == null) {
            synchronized (LoginHelper.class) {
                if (instance == null)
                    instance = new LoginHelper();
            }
        }
        return instance;
    }

    /**
     * When the activity is already dead there is no Activity context, so the verify screen is
     * started from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
     */
    public void login(BaseActivity activity) {
        if (NimHelper.isActivityDead(activity)) {
            Intent intent = new Intent(App.getInstance(), VerifyLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getInstance().startActivity(intent);
            return;
        }
        CtAuth.getInstance().isMobileDataEnabled();
        // One-tap login is tried only while today's attempt count is under the limit and mobile
        // data is on; otherwise the user goes straight to the code-based verify screen.
        if (canLoginToday() && CtAuth.getInstance().isMobileDataEnabled()) {
            this.activity = activity;
            activity.showLoading("");
            CtAuth.getInstance().requestPreLogin(null, result -> onPreLoginResult(activity, result));
        } else {
            activity.startActivity(new Intent(activity, VerifyLoginActivity.class));
            activity.finish();
        }
    }

    private void onPreLoginResult(BaseActivity activity, String result) {
        // A result code of 0 means pre-login succeeded; the loading indicator is hidden before
        // either branch so it never stays on screen.
        int code = JSON.parseObject(result).getIntValue("result");
        activity.hideLoading();
        if (code == 0)
            startOneKeyLogin();
        else {
            activity.startActivity(new Intent(activity, VerifyLoginActivity.class));
            activity.finish();
        }
    }

    /**
     * Uses the activity field rather than a parameter, so it depends on an earlier login call.
     */
    public final void startOneKeyLogin() {
        Analytics.onEvent("登录页-一键登录", 1301);
        App.getInstance().fetchInstallData();
        CtAuth.getInstance().openAuthActivity(activity, buildAuthConfig(), result -> onOneKeyAuthResult(result));
    }

    /**
     * Binds the SDK's auth page, privacy dialog and web view to this app's layouts and view ids,
     * and wires the agreement and phone-number links to the click handlers below.
     */
    public final AuthPageConfig buildAuthConfig() {
        return new AuthPageConfig.Builder()
                .setAuthActivityLayoutId(R.layout.activity_ty_login)
                .setAuthActivityViewIds(R.id.iv_back, R.id.tv_phoneNumber, R.id.tv_brand, R.id.ll_login,
                        R.id.iv_loading, R.id.tv_loginText, 0, R.id.cb_protocol, R.id.tv_privacy)
                .setPrivacyDialogLayoutId(R.layout.ct_account_privacy_dialog)
                .setPrivacyDialogViewIds(R.id.tv_title, R.id.bt_cancel, R.id.bt_confirm)
                .setWebviewActivityLayoutId(R.layout.activity_privacy_webview)
                .setWebviewActivityViewIds(R.id.ct_account_webview_goback, R.id.ct_account_progressbar_gradient,
                        R.id.ct_account_webview)
                .setExtendView1(R.id.tv_userAgreement, view -> onAgreementClick(view))
                .setExtendView2(R.id.tv_phone, view -> onPhoneLoginClick(view))
                .build();
    }

    private void onOneKeyAuthResult(String result) {
        Analytics.onEvent("一键登录-点击手机号码登录", 1302);
        JSONObject jsonobject = JSON.parseObject(result);
        if (jsonobject.getIntValue("result") == 0) {
            // Counts each successful one-tap authorization toward the daily limit; if
            // canLoginToday stored 3 today, this writes 4.
            int loginNumber = SpUtils.getInstance().getInt("loginNumber", 1);
            SpUtils.getInstance().putInt("loginNumber", loginNumber + 1);
            jsonobject = jsonobject.getJSONObject("data");
            // Trades the SDK's access and auth codes for a server login; success goes to
            // LoginSuccessHandler with type 1, failures to errorCallback.
            UserApi.getInstance().loginByCode(jsonobject.getString("accessCode"), jsonobject.getString("authCode"))
                    .subscribe(new LoginSuccessHandler(1), errorCallback);
        } else {
            // The verify screen is started before the SDK auth page and the host are closed, so
            // the user always lands on a visible screen.
            activity.startActivity(new Intent(activity, VerifyLoginActivity.class));
            CtAuth.getInstance().finishAuthActivity();
            activity.finish();
        }
    }

    public class LoginSuccessHandler implements Consumer<LoginBean> {
        public int loginType;

        public LoginSuccessHandler(int loginType) {
            this.loginType = loginType;
        }

        @Override
        public void accept(LoginBean loginBean) {
            // Skips all navigation if the host was destroyed while the request was running.
            if (NimHelper.isActivityDead(activity)) return;
            Analytics.onEvent("一键登录-登录成功", 1307);
            ImPermissionHelper.init(App.getInstance());
            if (loginBean.getUserInfo() != null)
                Analytics.setUserId(loginBean.getUserInfo().getUid());
            // Only type 0 with an empty account goes to phone binding; this branch leaves the auth
            // page and host open.
            if (loginType == 0 && loginBean.getUserInfo() != null
                    && TextUtils.isEmpty(loginBean.getUserInfo().getAccount())) {
                Intent intent = new Intent(activity, BindPhoneActivity.class);
                intent.putExtra("type", 2);
                activity.startActivity(intent);
            } else {
                UserInfo userInfo = loginBean.getUserInfo();
                // Checked in order: incomplete profile first, then an unverified invitation code,
                // otherwise the main screen.
                if (userInfo != null && userInfo.getIsComplete() == 0)
                    activity.startActivity(new Intent(activity, PerfectInfoActivity.class));
                else if (userInfo != null && userInfo.getIsVerifyCode() == 0) {
                    InvitationCodeActivity.Companion.launch(activity);
                    ToastUtils2.show(activity, "上次注册未完成，请继续");
                } else
                    activity.startActivity(new Intent(activity, MainActivity.class));
                CtAuth.getInstance().finishAuthActivity();
                activity.finish();
            }
        }
    }

    /**
     * Shows the server's message, or a fixed fallback text when the message is null or empty.
     */
    public final ApiCallback errorCallback = new ApiCallback("") {
        @Override
        public void onError(ForestException e) {
            String msg = e.getMessage();
            ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(msg) ? "登录失败" : msg);
        }
    };

    /**
     * 判断今天是否可以登录
     */
    public static boolean canLoginToday() {
        // Today's date as a day key, for example 2000-01-31.
        String todayStr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(new Date());
        boolean isToday = SpUtils.getInstance().getString("loginDate", "").equals(todayStr);
        // On the first call of a new day, the counter is reset to 0 and the new date is stored.
        if (!isToday) {
            SpUtils.getInstance().putInt("loginNumber", 0);
            SpUtils.getInstance().putString("loginDate", todayStr);
        }
        int loginNumber = SpUtils.getInstance().getInt("loginNumber", 0);
        // A count of 19 still allows login; a count of 20 blocks it until the date changes.
        return loginNumber < 20;
    }

    private void onAgreementClick(View view) {
        Analytics.onEvent("用户协议查看", 1322);
        Intent intent = new Intent(activity, UserAgreementActivity.class);
        // Uses the stored agreement URL when present, or else the default page under the base URL.
        intent.putExtra("protocol", SpUtils.getStringValue("urlPact", UrlConfig.baseUrl + "/privacy/jy/user.html"));
        intent.putExtra("title", activity.getString(R.string.user_center_user_agreement));
        activity.startActivity(intent);
    }

    private void onPhoneLoginClick(View view) {
        activity.startActivity(new Intent(activity, VerifyLoginActivity.class));
        CtAuth.getInstance().finishAuthActivity();
        activity.finish();
    }
}
