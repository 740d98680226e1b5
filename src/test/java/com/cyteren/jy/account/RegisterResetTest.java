/*
 * Robolectric tests of registering and of resetting a forgotten password, checked against the
 * server through UserApi. Registering goes from VerifyLoginActivity to RegisterActivity and then
 * PerfectInfoActivity, and the chosen password must then log in. An already registered number gets
 * no new code. Both reset screens, ForgetPasswordActivity and the older ResetPwdActivity, are
 * checked the same way: through loginError the old password must fail with the server's message
 * and the new one must succeed.
 */
package com.cyteren.jy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cyteren.jy.Idle;
import com.cyteren.jy.activity.ForgetPasswordActivity;
import com.cyteren.jy.activity.PerfectInfoActivity;
import com.cyteren.jy.activity.RegisterActivity;
import com.cyteren.jy.activity.ResetPwdActivity;
import com.cyteren.jy.activity.VerifyLoginActivity;
import com.cyteren.jy.bean.respond.LoginBean;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import app.api.UserApi;

/** Register with phone, SMS code and password; reset a forgotten password. */
public class RegisterResetTest extends AccountTestBase {

  @Test
  public void registerFromLoginScreenThenPasswordLogsIn() throws Exception {
    VerifyLoginActivity login = start(VerifyLoginActivity.class);
    click(login.tvRegister);
    RegisterActivity register = open(nextScreen(login, RegisterActivity.class));
    type(register.mPhone, "13900000001");
    click(register.btCode);
    // The code is sent asynchronously, so the test waits until the server holds one before typing
    // it.
    Idle.until(() -> server.lastSmsCode("13900000001") != null);
    type(register.edtPwd, "pass123");
    type(register.edtCode, server.lastSmsCode("13900000001"));
    // The agreement box must be ticked before Register is accepted.
    register.cbSelector.setChecked(true);
    click(register.tvRegister);
    nextScreen(register, PerfectInfoActivity.class);
    assertTrue(register.isFinishing());

    LoginBean again = await(UserApi.getInstance().loginByPasswd("13900000001", "pass123"));
    assertEquals("13900000001", again.getUserInfo().getAccount());
  }

  @Test
  public void registeredNumberGetsNoCode() {
    // Logging in by SMS registers the number, so RegisterActivity must then refuse it.
    loginBySms("13900000002");
    RegisterActivity register = start(RegisterActivity.class);
    type(register.mPhone, "13900000002");
    String before = server.lastSmsCode("13900000002");
    click(register.btCode);
    awaitToast("此手机号已经注册，请前往登录");
    // The last code is still the one from the SMS login, so no new code was sent for the
    // registered number.
    assertEquals(before, server.lastSmsCode("13900000002"));
  }

  @Test
  public void resetPasswordReplacesTheOldOne() throws Exception {
    loginBySms("13900000003");
    // Gives the SMS-made account a known old password, so the reset can be shown to replace it.
    await(UserApi.getInstance().changePassword(1, null, "oldpass1", "oldpass1"));

    VerifyLoginActivity login = start(VerifyLoginActivity.class);
    click(login.tvCode);
    ForgetPasswordActivity forget = open(nextScreen(login, ForgetPasswordActivity.class));
    type(forget.mPhone, "13900000003");
    click(forget.btCode);
    Idle.until(() -> server.lastSmsCode("13900000003") != null);
    type(forget.edtPwd, "newpass1");
    // A wrong code is refused with the toast and leaves the screen open for a retry.
    type(forget.edtCode, "0000");
    click(forget.tvReset);
    awaitToast("验证码错误或已失效");
    assertFalse(forget.isFinishing());

    type(forget.edtCode, server.lastSmsCode("13900000003"));
    click(forget.tvReset);
    awaitToast("重置成功");
    assertTrue(forget.isFinishing());

    // The old password now fails with the server's own error message.
    assertEquals("账号或密码错误", loginError("13900000003", "oldpass1"));
    assertNull(loginError("13900000003", "newpass1"));
  }

  @Test
  public void olderResetScreenAlsoResets() {
    loginBySms("13900000004");
    await(UserApi.getInstance().changePassword(1, null, "oldpass1", "oldpass1"));
    ResetPwdActivity reset = start(ResetPwdActivity.class);
    type(reset.mPhone, "13900000004");
    click(reset.mFetchCode);
    Idle.until(() -> server.lastSmsCode("13900000004") != null);
    type(reset.mVerificationCode, server.lastSmsCode("13900000004"));
    type(reset.mPassword, "newpass2");
    click(reset.findViewById(com.cyteren.jy.R.id.btn_reset));
    awaitToast("重置密码成功");
    assertTrue(reset.isFinishing());
    assertEquals("账号或密码错误", loginError("13900000004", "oldpass1"));
    assertNull(loginError("13900000004", "newpass2"));
  }

  /** The server's message when a password login fails, null when it succeeds. */
  private static String loginError(String mobile, String password) {
    // The callbacks may run off the test thread; an empty string marks success, so null still
    // means no answer yet.
    AtomicReference<String> result = new AtomicReference<>();
    UserApi.getInstance().loginByPasswd(mobile, password)
        .subscribe(bean -> result.set(""), e -> result.set(e.getMessage()));
    Idle.until(() -> result.get() != null);
    // Maps the empty success marker back to null, so a success reads as "no error".
    return result.get().isEmpty() ? null : result.get();
  }
}
