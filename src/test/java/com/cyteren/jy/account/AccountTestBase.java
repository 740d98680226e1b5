/*
 * Adds UI steps on top of AppTestBase. Screens are built through their full lifecycle, clicks step
 * the paused clock first, and waits poll until a screen is started or a toast shows. smsLogin and
 * returningUser combine these into the paths a user takes, using the codes the stub server
 * records.
 */
package com.cyteren.jy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyteren.jy.AppTestBase;
import com.cyteren.jy.Idle;
import com.cyteren.jy.activity.VerifyLoginActivity;
import com.cyteren.jy.bean.UserInfo;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.Robolectric;

import app.api.OssUploader;
import app.chat.NimHelper;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the account tests: start a screen, type, click, wait for the next screen or a toast. */
abstract class AccountTestBase extends AppTestBase {

  static <T extends Activity> T start(Class<T> cls) {
    return start(cls, new Intent());
  }

  static <T extends Activity> T start(Class<T> cls, Intent intent) {
    // Sets the component to cls, replacing any component the caller's intent named.
    intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), cls);
    // setup runs create, start and resume; idle then runs what those posted.
    T activity = Robolectric.buildActivity(cls, intent).setup().get();
    idle();
    return activity;
  }

  static void type(TextView view, String text) {
    view.setText(text);
  }

  /** Clicks a view; the clock moves on so click filters and ButterKnife's debouncing let it through. */
  static void click(View view) {
    // One second of clock passes first, so any debounce or click-filter window from the last click
    // has ended.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    view.performClick();
    idle(); // ButterKnife's debouncing re-enables clicks in a posted task: let it run in this test
  }

  /** Waits until the activity starts another screen, checks which, and returns its intent. */
  static Intent nextScreen(Activity from, Class<?> expected) {
    Idle.until(() -> {
      // Each poll also moves the clock 100 ms, so delayed posts are run as well as those already
      // due.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      return shadowOf(from).peekNextStartedActivity() != null;
    });
    // getNext removes the intent, so a later call sees the following screen.
    Intent next = shadowOf(from).getNextStartedActivity();
    assertNotNull(next);
    assertEquals(expected.getName(), next.getComponent().getClassName());
    return next;
  }

  /** Opens the screen an intent names, as the system would. */
  @SuppressWarnings("unchecked")
  static <T extends Activity> T open(Intent next) throws ClassNotFoundException {
    // Built from the intent's component, so the intent's extras reach the new activity.
    Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
    T activity = Robolectric.buildActivity(cls, next).setup().get();
    idle();
    return activity;
  }

  /** Logs in by SMS code through the login screen, as a user who starts the app again would. */
  VerifyLoginActivity smsLogin(String mobile) {
    VerifyLoginActivity login = start(VerifyLoginActivity.class);
    // Ticked directly so the agreement dialog stays away.
    login.cbSelector.setChecked(true);
    type(login.mPhone, mobile);
    click(login.mFetchCode);
    // The toast shows the server has sent the code, so lastSmsCode has it below.
    awaitToast("发送成功");
    type(login.verificationCode, server.lastSmsCode(mobile));
    click(login.login);
    return login;
  }

  /** A returning user: signed up, with the session the login screens store. */
  UserInfo returningUser(String mobile, String nickname, int gender) {
    UserInfo user = signUp(mobile, nickname, gender);
    // Stores the user as the login screens would, so screens that read the session find it.
    NimHelper.cacheUserInfo(user);
    return user;
  }

  static void awaitToast(String text) {
    try {
      // Only the latest toast is compared; a match that another toast has since replaced is
      // missed.
      Idle.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    } catch (AssertionError e) {
      throw new AssertionError("expected toast " + text + ", last was " + ShadowToast.getTextOfLatestToast());
    }
  }
}
