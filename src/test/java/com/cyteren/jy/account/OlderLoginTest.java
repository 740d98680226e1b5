/*
 * Robolectric tests of the older LoginActivity and the screens it leads to: SMS code login through
 * CodeLoginActivity, WeChat login, and BindPhoneActivity for an account made by WeChat. Every test
 * marks the protocol layout as read before it presses a login button. The WeChat tests install a
 * fake WeChat package and replay the SDK's answer, which reaches the app through WXEntryActivity.
 * server.lastSmsCode reads the code the test server sent to a number, so the tests type real and
 * wrong codes without any network.
 */
package com.cyteren.jy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.BindPhoneActivity;
import com.cyteren.jy.activity.CodeLoginActivity;
import com.cyteren.jy.activity.LoginActivity;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.activity.PerfectInfoActivity;
import com.cyteren.jy.widget.ProtocolLayout;
import com.cyteren.jy.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.UserApi;

/** The older login screen with code login, WeChat login, and binding a phone. */
public class OlderLoginTest extends AccountTestBase {

  @Test
  public void codeLoginFromTheOlderScreen() throws Exception {
    // A returning user with a nickname and gender, so a successful code login opens MainActivity
    // and not the profile form.
    returningUser("13400000001", "小许", 1);
    LoginActivity login = start(LoginActivity.class);
    ((ProtocolLayout) login.findViewById(R.id.layout_loginProtocol)).setRead(true);
    type(login.findViewById(R.id.phone), "13400000001");
    click(login.findViewById(R.id.bt_code));
    Intent next = nextScreen(login, CodeLoginActivity.class);
    // The number typed on the first screen travels to the code screen as the "phone" extra.
    assertEquals("13400000001", next.getStringExtra("phone"));

    CodeLoginActivity code = open(next);
    // No confirm button is clicked: typing the code is enough to start the login.
    type(code.mVerificationCode, server.lastSmsCode("13400000001"));
    nextScreen(code, MainActivity.class);
    // The code screen finishes once it has opened the main screen, so back does not return to it.
    assertTrue(code.isFinishing());
  }

  @Test
  public void wechatLoginNeedsWechatInstalled() {
    // No WeChat package is installed here, so the click only shows the toast.
    LoginActivity login = start(LoginActivity.class);
    ((ProtocolLayout) login.findViewById(R.id.layout_loginProtocol)).setRead(true);
    click(login.findViewById(R.id.ll_wx));
    assertEquals("您还未安装微信，无法使用微信登录！", ShadowToast.getTextOfLatestToast());
    // A null next activity proves the click started no screen.
    assertNull(shadowOf(login).getNextStartedActivity());
  }

  @Test
  public void wechatAnswerWithTheAuthCodeLogsIn() throws Exception {
    // A fake package under WeChat's package name with an arbitrary one-byte signature makes the
    // app see WeChat as installed.
    PackageInfo wechat = new PackageInfo();
    wechat.packageName = "com.tencent.mm";
    wechat.signatures = new Signature[]{new Signature(new byte[]{1})};
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    LoginActivity login = start(LoginActivity.class);
    ((ProtocolLayout) login.findViewById(R.id.layout_loginProtocol)).setRead(true);
    click(login.findViewById(R.id.ll_wx));

    // WeChat answers the login request by opening this app's WXEntryActivity with the auth code.
    SendAuth.Resp answer = new SendAuth.Resp();
    // The code the login screen receives from WeChat and passes on to the server's WeChat login.
    answer.code = "wx-code-2";
    Bundle bundle = new Bundle();
    answer.toBundle(bundle);
    bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
    MMessageActV2.Args args = new MMessageActV2.Args();
    args.targetPkgName = login.getPackageName();
    args.bundle = bundle;
    // The SDK sends the response by starting an activity in the target package; Robolectric
    // records that start on the application instead of running it.
    MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
    Intent entry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());
    // Opening WXEntryActivity delivers the response, and the still-open login screen then starts
    // BindPhoneActivity because the new account has no phone.
    open(entry);
    nextScreen(login, BindPhoneActivity.class);
  }

  @Test
  public void wechatUserBindsAPhone() throws Exception {
    // The account a WeChat authorisation makes: no phone yet.
    assertEquals("", nullToEmpty(await(UserApi.getInstance().wechatLogin("wx-code-1", null, 0)).getUserInfo().getAccount()));
    // The bind screen is started directly with a type extra of 2, after the WeChat login above
    // made the current account.
    BindPhoneActivity bind = start(BindPhoneActivity.class, new Intent().putExtra("type", 2));
    type(bind.mEtPhone, "13400000002");
    click(bind.mTvSendSms);
    awaitToast("发送验证码成功");
    // Whichever of the two fixed codes differs from the real one is typed, so this first confirm
    // always fails.
    type(bind.mEtVerifyCode, "000000".equals(server.lastSmsCode("13400000002")) ? "111111" : "000000");
    click(bind.mBtConfirm);
    awaitToast("验证码错误或已失效");

    type(bind.mEtVerifyCode, server.lastSmsCode("13400000002"));
    click(bind.mBtConfirm);
    awaitToast("绑定手机成功");
    nextScreen(bind, PerfectInfoActivity.class);
    // After binding, the account field the user center returns is the bound phone.
    assertEquals("13400000002", await(UserApi.getInstance().fetchUserCenter()).getUserInfo().getAccount());
  }

  private static String nullToEmpty(String s) {
    // Lets the earlier assertion accept a missing account whether the server sends null or an
    // empty string.
    return s == null ? "" : s;
  }
}
