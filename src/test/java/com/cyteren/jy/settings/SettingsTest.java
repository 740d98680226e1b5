/*
 * Walks the settings screen and the screens it opens, checking each change against the test server
 * or the stored preferences. Each test signs up, opens settings from the Me tab and follows a row
 * with next(). A screen that finishes with a result has that result handed back by receiveResult,
 * because separately built activities do not exchange results. Dialogs are reached as
 * ShadowDialog's latest dialog. Toasts that follow a server answer are waited for with awaitToast.
 */
package com.cyteren.jy.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.AboutActivity;
import com.cyteren.jy.activity.AppLockActivity;
import com.cyteren.jy.activity.BindPhoneActivity;
import com.cyteren.jy.activity.ChangePasswordActivity;
import com.cyteren.jy.activity.MessagePushActivity;
import com.cyteren.jy.activity.PrivacyActivity;
import com.cyteren.jy.activity.SetPasswordActivity;
import com.cyteren.jy.activity.SettingActivity;
import com.cyteren.jy.activity.UserAgreementActivity;
import com.cyteren.jy.activity.VerifyLoginActivity;
import com.cyteren.jy.bean.UpdataDataBean;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.widget.LockPatternView;
import com.cyteren.jy.widget.MainDialog;
import com.cyteren.jy.widget.MainTwoDialog;
import com.cyteren.jy.widget.UpdateVersionDialog;
import com.cyteren.jy.widget.UpgradeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.UserApi;
import utils.SpUtils;

/** The settings screen, opened from the Me tab, and the screens it leads to. */
public class SettingsTest extends MeTabBase {

  private SettingActivity openSettings() {
    signUp("13800000001", "小明", 1);
    return openFromMe(R.id.set_view, SettingActivity.class);
  }

  /**
   * Assumes the latest dialog is a MainDialog and presses its confirm button.
   */
  private static void confirmLatestDialog() {
    ((MainDialog) ShadowDialog.getLatestDialog()).mConfirm.performClick();
  }

  /**
   * Waits for the toast. If it never comes, assertEquals reports the expected text against the
   * toast actually shown.
   */
  private static void awaitToast(String text) {
    try {
      Idle.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    } catch (AssertionError e) {
      assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
  }

  @Test
  public void logoutReturnsToLoginAndDropsToken() {
    SettingActivity settings = openSettings();
    // The phone is shown masked, keeping only its first three and last four digits.
    assertEquals("138****0001", settings.mLayoutPhone.contentView.getText().toString());
    settings.findViewById(R.id.btn_logout).performClick();
    confirmLatestDialog();
    next(settings, VerifyLoginActivity.class);
    assertEquals("", SpUtils.getString("token", ""));
  }

  @Test
  public void deleteAccountRemovesItFromTheServer() {
    SettingActivity settings = openSettings();
    long uid = SpUtils.getLong("uid", 0L);
    // Deleting the account clears the token just as logout does. Logging in again by SMS with the
    // same phone then yields a different uid, so the old account is gone.
    settings.findViewById(R.id.btn_logoff).performClick();
    confirmLatestDialog();
    next(settings, VerifyLoginActivity.class);
    assertEquals("", SpUtils.getString("token", ""));
    // the mobile now registers a new account
    assertNotEquals(uid, loginBySms("13800000001").getUserInfo().getUid());
  }

  @Test
  public void setPasswordThenChangeItWithTheOldOne() {
    SettingActivity settings = openSettings();
    settings.findViewById(R.id.layout_password).performClick();
    SetPasswordActivity set = next(settings, SetPasswordActivity.class);
    // Five characters fail the six-character minimum. Six pass, and the screen finishes with
    // RESULT_OK.
    type(set, R.id.et_password, "12345");
    type(set, R.id.et_password_again, "12345");
    set.findViewById(R.id.bt_comform).performClick();
    assertEquals("密码不得少于6位", ShadowToast.getTextOfLatestToast());
    idle();
    type(set, R.id.et_password, "abc123");
    type(set, R.id.et_password_again, "abc123");
    set.findViewById(R.id.bt_comform).performClick();
    Idle.until(set::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
    // Hands that result to settings, which then relabels the row as changing the password.
    shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
    assertEquals("修改密码", settings.mLayoutPassword.labelView.getText().toString());

    // the same row now changes it without asking for the old one
    settings.findViewById(R.id.layout_password).performClick();
    SetPasswordActivity reset = next(settings, SetPasswordActivity.class);
    type(reset, R.id.et_password, "def456");
    type(reset, R.id.et_password_again, "def456");
    reset.findViewById(R.id.bt_comform).performClick();
    awaitToast("修改密码成功");
    assertTrue(reset.isFinishing());

    // This screen asks for the current password. Leaving it out gives a toast, a wrong one keeps
    // the screen open, and def456, the password last set, lets the change through.
    ChangePasswordActivity change = Robolectric.setupActivity(ChangePasswordActivity.class);
    change.mNewPwd.setText("xyz789");
    change.mConfirmPwd.setText("xyz789");
    change.findViewById(R.id.btn_save).performClick();
    assertEquals("请输入当前账号密码", ShadowToast.getTextOfLatestToast());
    idle();
    change.mOriginalPwd.setText("wrong1");
    change.findViewById(R.id.btn_save).performClick();
    awaitToast("原密码错误");
    assertFalse(change.isFinishing());
    idle();
    change.mOriginalPwd.setText("def456");
    change.findViewById(R.id.btn_save).performClick();
    awaitToast("修改密码成功");
    assertTrue(change.isFinishing());
  }

  private static void type(Activity activity, int id, String text) {
    ((android.widget.EditText) activity.findViewById(id)).setText(text);
  }

  /** Draws a pattern through the cells numbered 0..8 (row by row), as a finger would. */
  private static void draw(LockPatternView view, int... cells) {
    // Cell n sits in column n % 3 and row n / 3, and x and y are cell centres at 1/6, 3/6 or 5/6
    // of the view. Cell 5, for example, is at 5/6 of the width and 3/6 of the height.
    long t = SystemClock.uptimeMillis();
    for (int i = 0; i < cells.length; i++) {
      float x = view.getWidth() * (cells[i] % 3 * 2 + 1) / 6f;
      float y = view.getHeight() * (cells[i] / 3 * 2 + 1) / 6f;
      // The first point presses down and the rest move, all stamped with the same time. The UP at
      // 0,0 ends the gesture.
      int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
      view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    idle();
  }

  @Test
  public void appLockIsSetChangedAndRemoved() {
    SettingActivity settings = openSettings();
    settings.findViewById(R.id.layout_gesture_password).performClick();
    AppLockActivity lock = next(settings, AppLockActivity.class);
    // The view must be laid out, because draw() computes its points from the view's size.
    assertTrue(lock.mLockPatternView.getWidth() > 0);
    draw(lock.mLockPatternView, 0, 1, 2);
    // Three cells are one short of the four-cell minimum.
    assertEquals("至少连接4个点，请重新绘制", lock.mWarning.getText().toString());
    draw(lock.mLockPatternView, 0, 1, 2, 5);
    draw(lock.mLockPatternView, 0, 1, 2, 4);
    // The second drawing must repeat the first; here its last cell differs.
    assertEquals("两次绘制不一致，请重新绘制", lock.mWarning.getText().toString());
    draw(lock.mLockPatternView, 0, 1, 2, 5);
    // Drawing the first pattern again after the mismatch makes the confirm button visible.
    assertEquals(View.VISIBLE, lock.mTvConfirm.getVisibility());
    lock.mTvConfirm.performClick();
    // The pattern is stored as its cell numbers joined as digits, so 0, 1, 2, 5 gives 0125.
    assertEquals("0125", SpUtils.getString("AppLock", ""));

    // change: the stored pattern first, then a new one that differs from it
    lock = Robolectric.buildActivity(AppLockActivity.class, lock.getIntent()).setup().get();
    draw(lock.mLockPatternView, 6, 7, 8, 5);
    assertEquals("密码错误，还可以尝试4次", lock.mWarning.getText().toString());
    draw(lock.mLockPatternView, 0, 1, 2, 5);
    // The right pattern brings up a two-choice dialog. mConfirm leads to changing the pattern, and
    // a new pattern equal to the old one is refused.
    MainTwoDialog choice = (MainTwoDialog) ShadowDialog.getLatestDialog();
    choice.mConfirm.performClick();
    draw(lock.mLockPatternView, 0, 1, 2, 5);
    assertEquals("不能与原解锁图案相同，请重新绘制", lock.mWarning.getText().toString());
    draw(lock.mLockPatternView, 6, 7, 8, 5);
    draw(lock.mLockPatternView, 6, 7, 8, 5);
    lock.mTvConfirm.performClick();
    assertEquals("6785", SpUtils.getString("AppLock", ""));

    // remove
    lock = Robolectric.buildActivity(AppLockActivity.class, lock.getIntent()).setup().get();
    // Drawing the stored pattern and taking mConfirm2 in the dialog removes the lock and closes
    // the screen.
    draw(lock.mLockPatternView, 6, 7, 8, 5);
    ((MainTwoDialog) ShadowDialog.getLatestDialog()).mConfirm2.performClick();
    assertEquals("", SpUtils.getString("AppLock", ""));
    assertTrue(lock.isFinishing());
  }

  @Test
  public void pushSwitchesAreKeptByTheServer() {
    SettingActivity settings = openSettings();
    settings.findViewById(R.id.layout_message_push).performClick();
    MessagePushActivity push = next(settings, MessagePushActivity.class);
    // Waiting for the switch's listener keeps the checks from running before the screen has set
    // the switch up.
    Idle.until(() -> push.mLayoutComment.onCheckedChangeListener != null);
    assertTrue(push.mLayoutComment.isChecked());
    push.mLayoutComment.performClick();
    assertFalse(push.mLayoutComment.isChecked());
    awaitToast("设置成功");

    // A fresh screen reads the switches back from the server: comment stays off and like stays on.
    MessagePushActivity again = Robolectric.setupActivity(MessagePushActivity.class);
    Idle.until(() -> again.mLayoutComment.onCheckedChangeListener != null);
    assertFalse(again.mLayoutComment.isChecked());
    assertTrue(again.mLayoutLike.isChecked());
  }

  @Test
  public void invisibleModeIsKeptByTheServer() {
    SettingActivity settings = openSettings();
    settings.findViewById(R.id.layout_privacy).performClick();
    PrivacyActivity privacy = next(settings, PrivacyActivity.class);
    assertEquals(0, privacy.mPersonalSelect.getSelect());
    // Tapping item 1 stores privacy status 4 on the server, and a fresh screen shows item 1
    // selected again.
    privacy.mPersonalSelect.onItemTapped(1);
    awaitToast("设置成功");

    UserInfo user = await(UserApi.getInstance().fetchUserCenter()).getUserInfo();
    assertEquals(4, user.getPrivacyStatus());
    PrivacyActivity again = Robolectric.setupActivity(PrivacyActivity.class);
    assertEquals(1, again.mPersonalSelect.getSelect());
  }

  @Test
  public void agreementPageComesFromTheServer() {
    SettingActivity settings = openSettings();
    settings.findViewById(R.id.layout_user_agreement).performClick();
    UserAgreementActivity page = next(settings, UserAgreementActivity.class);
    // The agreement page loads from the server's address. The About screen's privacy row opens the
    // same screen with the policy page instead.
    assertEquals(server.baseUrl() + "/privacy/jy/user.html", shadowOf(page.mWebView).getLastLoadedUrl());

    settings.findViewById(R.id.layout_about).performClick();
    AboutActivity about = next(settings, AboutActivity.class);
    about.findViewById(R.id.layout_user_conceal).performClick();
    UserAgreementActivity policy = next(about, UserAgreementActivity.class);
    assertEquals(server.baseUrl() + "/privacy/jy/policy.html", shadowOf(policy.mWebView).getLastLoadedUrl());
  }

  @Test
  public void upgradeDialogDeletesAnApkNotSignedLikeTheApp() throws Exception {
    SettingActivity settings = openSettings();
    // The release is published with bytes that are not an APK.
    server.publishRelease("新版本", "not an apk".getBytes("UTF-8"));
    String url = await(UserApi.getInstance().fetchApkVersion()).getUrl();
    // The version is built from JSON with the server's download URL. Its two description lines are
    // joined by a newline, and mandatoryUpdate 1 hides the cancel button.
    UpdataDataBean.VersionDataBean.VersionBean version = new com.google.gson.Gson().fromJson(
        "{\"downloadURL\":\"" + url + "\",\"description\":[\"修复问题\",\"提升体验\"],\"mandatoryUpdate\":1}",
        UpdataDataBean.VersionDataBean.VersionBean.class);
    UpgradeDialog dialog = new UpgradeDialog(settings, version);
    dialog.show();
    assertEquals("修复问题\n提升体验", dialog.mTvContent.getText().toString());
    assertEquals(View.INVISIBLE, dialog.mFlCancel.getVisibility());
    // Downloading bytes that are not an APK ends in the failure toast, and no APK file is left in
    // the downloads directory.
    dialog.mBtUpdate.performClick();
    awaitToast("下载失败！");
    assertFalse(new java.io.File(settings.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS),
        settings.getString(R.string.app_name) + ".apk").exists());
  }

  @Test
  public void publishedReleaseIsOfferedAndDownloadedFromTheServer() throws Exception {
    SettingActivity settings = openSettings();
    // With no release published, the red dot goes away and the version row reports the app as
    // current.
    Idle.until(() -> settings.tvRedDot.getVisibility() == View.GONE);
    settings.findViewById(R.id.fl_app_version).performClick();
    assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

    byte[] apk = "not really an apk".getBytes("UTF-8");
    server.publishRelease("修复了一些问题", apk);
    // A new settings screen fetches the release. A non-empty updateUrl under the server's base
    // address shows it was found, and the red dot appears.
    SettingActivity fresh = Robolectric.setupActivity(SettingActivity.class);
    Idle.until(() -> !fresh.updateUrl.isEmpty());
    assertEquals(View.VISIBLE, fresh.tvRedDot.getVisibility());
    assertTrue(fresh.updateUrl.startsWith(server.baseUrl() + "/"));
    // The earlier click on the version row falls within the 1 s click filter, so later() waits it
    // out before the next click.
    later();
    fresh.findViewById(R.id.fl_app_version).performClick();
    UpdateVersionDialog dialog = (UpdateVersionDialog) ShadowDialog.getLatestDialog();
    assertEquals("修复了一些问题", dialog.mTvContent.getText().toString());
    dialog.mBtUpdate.performClick();
    java.io.File file = new java.io.File(fresh.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS),
        fresh.getString(R.string.app_name) + ".apk");
    // The download is complete once the file on disk holds as many bytes as were published.
    Idle.until(() -> file.length() == apk.length);
  }

  @Test
  public void changePhoneRebindsTheAccount() {
    SettingActivity settings = openSettings();
    settings.findViewById(R.id.layout_phone).performClick();
    confirmLatestDialog();
    BindPhoneActivity bind = next(settings, BindPhoneActivity.class);
    bind.mEtPhone.setText("13900000002");
    bind.mTvSendSms.performClick();
    // The server records the code it sent, and the test types that code back.
    Idle.until(() -> server.lastSmsCode("13900000002") != null);
    bind.mEtVerifyCode.setText(server.lastSmsCode("13900000002"));
    bind.mBtConfirm.performClick();
    Idle.until(bind::isFinishing);
    // Binding finishes the screen. Its result is handed to settings, which then shows the new
    // number masked.
    shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
    assertEquals("139****0002", settings.mLayoutPhone.contentView.getText().toString());
  }
}
