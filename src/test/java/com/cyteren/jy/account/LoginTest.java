/*
 * Exercises the login screens with the stub server behind them. The splash falls back to
 * VerifyLoginActivity, and the agreement box gates login and links to its page. SMS login sends a
 * new user to PerfectInfoActivity and refuses bad input, while password login opens main for a
 * signed-up user. A debug-only dialog repoints the client. Users are created through the client
 * first, so only the screen under test is driven by clicks.
 */
package com.cyteren.jy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.TextView;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.PasswordLoginActivity;
import com.cyteren.jy.activity.PerfectInfoActivity;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.activity.SplashActivity;
import com.cyteren.jy.activity.UserAgreementActivity;
import com.cyteren.jy.activity.VerifyLoginActivity;
import com.cyteren.jy.widget.UserAgreementDialog2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.UserApi;
import utils.SpUtils;

/** The agreement, the one-tap fallback, SMS-code login and password login. */
public class LoginTest extends AccountTestBase {

  @Test
  public void oneTapLoginUnavailableOpensSmsLogin() {
    // UserAgreement is preset by AppTestBase, so the splash goes straight to its next screen.
    SplashActivity splash = start(SplashActivity.class);
    nextScreen(splash, VerifyLoginActivity.class);
    assertTrue(splash.isFinishing());
  }

  @Test
  public void agreementMustBeTickedAndCanBeRead() {
    VerifyLoginActivity login = start(VerifyLoginActivity.class);
    assertFalse(login.cbSelector.isChecked());
    type(login.mPhone, "13800000001");
    type(login.verificationCode, "123456");
    // With the box unticked, login shows the agreement dialog instead of making any request.
    click(login.login);
    UserAgreementDialog2 dialog = login.agreementDialog;
    assertTrue(dialog.isShowing());
    // No code was requested for this mobile.
    assertNull(server.lastSmsCode("13800000001"));
    // Confirming ticks the box and stores isSelectorAgreement.
    dialog.mConfirm.performClick();
    assertTrue(login.cbSelector.isChecked());
    assertTrue((Boolean) SpUtils.get(login, "isSelectorAgreement", false));

    click(login.xieyiTv);
    Intent page = nextScreen(login, UserAgreementActivity.class);
    // Opened from the intent the login screen sent, so its extras decide the title and the page.
    UserAgreementActivity agreement = start(UserAgreementActivity.class, page);
    assertEquals(login.getString(R.string.user_center_user_agreement), agreement.mTxtTitle.getText().toString());
    // Only the end of the loaded address is checked.
    assertTrue(shadowOf(agreement.mWebView).getLastLoadedUrl().endsWith("/privacy/jy/user.html"));
  }

  @Test
  public void smsCodeLoginOfNewUserOpensProfile() {
    VerifyLoginActivity login = start(VerifyLoginActivity.class);
    login.cbSelector.setChecked(true);
    type(login.mPhone, "13800000002");
    click(login.mFetchCode);
    awaitToast("发送成功");
    type(login.verificationCode, server.lastSmsCode("13800000002"));
    click(login.login);
    // A mobile with no account registers and is asked for its profile.
    nextScreen(login, PerfectInfoActivity.class);
    assertTrue(login.isFinishing());
    // loginBean keeps the server's login answer, with the mobile as the account.
    assertEquals("13800000002", login.loginBean.getUserInfo().getAccount());
  }

  @Test
  public void smsLoginRefusesEmptyPhoneAndWrongCode() {
    VerifyLoginActivity login = start(VerifyLoginActivity.class);
    login.cbSelector.setChecked(true);
    // The empty phone is caught before any request, so the toast is read at once without waiting.
    click(login.mFetchCode);
    assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

    type(login.mPhone, "13800000003");
    click(login.mFetchCode);
    awaitToast("发送成功");
    String code = server.lastSmsCode("13800000003");
    // Any code but the one sent: if it was 000000, 111111 is typed.
    type(login.verificationCode, code.equals("000000") ? "111111" : "000000");
    click(login.login);
    awaitToast("验证码错误或已失效");
    // A wrong code leaves the user on this screen.
    assertNull(shadowOf(login).getNextStartedActivity());
    assertFalse(login.isFinishing());
  }

  @Test
  public void passwordLoginOfReturningUserOpensMain() {
    // Signed up through the client with gender 1, so there is no invitation step; password login
    // needs the password set next.
    signUp("13800000004", "小周", 1);
    setPassword("secret1");
    PasswordLoginActivity login = start(PasswordLoginActivity.class);
    login.cbSelector.setChecked(true);
    type(login.mPhone, "13800000004");
    // A wrong password is refused with a toast before the right one is tried.
    type(login.mPassword, "wrong-pass");
    click(login.findViewById(R.id.login));
    awaitToast("账号或密码错误");

    type(login.mPassword, "secret1");
    click(login.findViewById(R.id.login));
    nextScreen(login, MainActivity.class);
    assertTrue(login.isFinishing());
  }

  @Test
  public void serverSwitchDialogPointsTheAppAtAnotherServer() {
    signUp("13800000005", "小吴", 0);
    setPassword("secret1");
    // Points the client at a port the stub server is not on, so a later login succeeds only
    // through the address the dialog enters.
    UserApi.getInstance().switchServer("http://127.0.0.1:1");
    // The switcher is a debug-build feature: this run stands for a debug build.
    RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    PasswordLoginActivity login = start(PasswordLoginActivity.class);
    // Five quick taps, without the clock step that click() takes, open the server switcher.
    for (int i = 0; i < 5; i++) {
      login.findViewById(R.id.login).performClick();
      idle();
    }
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    ((TextView) dialog.findViewById(R.id.input)).setText(server.baseUrl());
    dialog.findViewById(R.id.confirm).performClick();
    assertFalse(dialog.isShowing());
    assertEquals("切换为" + server.baseUrl(), ShadowToast.getTextOfLatestToast());

    login.cbSelector.setChecked(true);
    type(login.mPhone, "13800000005");
    type(login.mPassword, "secret1");
    // The login now reaches the stub server through the address set in the dialog.
    click(login.findViewById(R.id.login));
    nextScreen(login, MainActivity.class);
  }

  /**
   * Gives the signed-in user a password through the client, passing the new value twice.
   */
  private void setPassword(String password) {
    await(UserApi.getInstance().changePassword(1, null, password, password));
  }
}
