/*
 * Gives every job test the start of a new process. Static state of the app and its libraries is
 * reset, and a stub server is started with the client switched to it before any screen opens.
 * RxJava's threads are restarted after each test. The helpers drive the same client the screens
 * use and block on each reply with await, so signUp and verifyRealPerson build a user from the
 * calls a user's screens would make, in the same order.
 */
package com.cyteren.jy;

import android.os.Looper;

import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.respond.LoginBean;
import com.cyteren.jy.bean.respond.ReceiveFreeCodeBean;

import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.api.UserApi;
import com.cyteren.jy.bean.respond.AuthFaceidBean;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import server.StubServer;
import utils.SpUtils;

/**
 * Base of the job tests: a fresh stub server on a free loopback port, the app's server setting
 * pointed at it, the agreement accepted; helpers to sign a user up through the app's own client.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
  /**
   * Started anew for each test; subclasses read SMS codes and change settings through it.
   */
  protected StubServer server;

  /**
   * Each test is a fresh start of the app; the app's static state left by an earlier test in the
   * same JVM is put back to what a new process has. ButterKnife turns clicks back on with a task
   * posted to the looper, which an earlier test may have ended before running.
   */
  @Before
  public void freshProcess() throws ReflectiveOperationException {
    // The field is static, so its value is set with null as the target.
    java.lang.reflect.Field enabled =
        butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
    enabled.setAccessible(true);
    enabled.setBoolean(null, true);
    com.cyteren.jy.fragment.UserFragment.currentUserInfo = null;
    // No click is remembered, so the first click here is not compared with one from an earlier
    // test.
    app.util.ClickFilter.lastClickId = -1;
    app.util.ClickFilter.lastClickTime = 0;
    app.api.OssUploader.instance = null;
    // The IM's messages (the stub server sends some) and login belong to the earlier test.
    com.netease.nimlib.sdk.StubIm.reset();
    java.lang.reflect.Field pickerOpened =
        com.luck.picture.lib.tools.DoubleUtils.class.getDeclaredField("lastClickTime");
    pickerOpened.setAccessible(true);
    // Zeroed so the picker's double-click guard does not see a recent open from an earlier test.
    pickerOpened.setLong(null, 0L);
  }

  @Before
  public void startServer() {
    // Port 0 lets the system pick a free port; baseUrl carries the one chosen.
    server = StubServer.start(0);
    // Must come before any screen or helper makes a request.
    UserApi.getInstance().switchServer(server.baseUrl());
    // Stored up front so the splash skips the agreement dialog.
    SpUtils.putBoolean("UserAgreement", true);
  }

  /**
   * The test's process ends here. Work still running on RxJava's threads (a code countdown ticks
   * for a minute) would post to the main looper while the next test is set up, and Robolectric
   * runs what is queued there before that test's application exists.
   */
  @After
  public void stopServer() {
    server.stop();
    // shutdown stops the scheduler threads along with any work they still hold; start makes them
    // usable again for the next test.
    Schedulers.shutdown();
    Schedulers.start();
  }

  /** Waits for the first item of a request made through the app's client (errors are rethrown). */
  protected static <T> T await(Observable<T> request) {
    AtomicReference<T> value = new AtomicReference<>();
    AtomicReference<Throwable> error = new AtomicReference<>();
    request.subscribe(value::set, error::set);
    // An observable that completes with no item sets neither value, so await fails after Idle's
    // ten seconds.
    Idle.until(() -> value.get() != null || error.get() != null);
    // Wrapped so the test fails with the request's own error as the cause.
    if (error.get() != null) throw new AssertionError(error.get());
    return value.get();
  }

  /** Logs in by SMS code through the client; a new mobile registers. */
  protected LoginBean loginBySms(String mobile) {
    // The code must exist on the server before lastSmsCode can return it.
    await(UserApi.getInstance().sendSmsCode(mobile));
    return await(UserApi.getInstance().loginWithCode(mobile, server.lastSmsCode(mobile)));
  }

  /**
   * A user who has registered, completed the profile and bound an invitation code: the state a
   * returning user has. Gender 0 is a man, 1 a woman.
   */
  protected UserInfo signUp(String mobile, String nickname, int gender) {
    // A new mobile registers here, so the profile below completes a new account.
    loginBySms(mobile);
    TreeMap<String, Object> profile = new TreeMap<>();
    profile.put("gender", gender);
    profile.put("nickname", nickname);
    profile.put("birthday", "1995-06-01");
    profile.put("meetCity", "杭州市");
    await(UserApi.getInstance().fetchUserInfoByMap(profile));
    if (gender == 0) { // only men enter an invitation code
      TreeMap<String, Object> apply = new TreeMap<>();
      apply.put("cityName", "杭州市");
      // Applies with a city, receives a free code, then binds that code, in this order.
      await(UserApi.getInstance().fetchRawData(apply));
      ReceiveFreeCodeBean code = await(UserApi.getInstance().fetchFreeCode());
      await(UserApi.getInstance().checkInviteCode(code.inviteCode));
    }
    // The user is read back from the server, so the returned UserInfo holds what the server
    // stored.
    return await(UserApi.getInstance().fetchUserCenter()).getUserInfo();
  }

  /** The real-person verification of the logged-in user (this mobile), passed by staff. */
  protected void verifyRealPerson(String mobile) {
    await(UserApi.getInstance().uploadRealPhoto("[{\"originPath\":\"real/me.jpg\"}]"));
    AuthFaceidBean face = await(UserApi.getInstance().fetchFaceIdStatus(1));
    TreeMap<String, Object> result = new TreeMap<>();
    // The order number from the face check ties this callback to that check.
    result.put("orderNo", face.orderNo);
    result.put("verifyStatus", "1");
    result.put("faceSign", "signed");
    await(UserApi.getInstance().submitAuthCallback(result));
    await(UserApi.getInstance().submitVerify());
    // Staff approval happens on the stub server; the user center is then fetched again.
    server.reviewVerification(mobile, true, null);
    await(UserApi.getInstance().fetchUserCenter());
  }

  /** Loads the global config as the start does (it holds the object-store endpoint uploads use). */
  protected static void loadGlobalConfig() {
    // Returns before the config is stored; the wait below is what completes the call.
    UserApi.getInstance().loadGlobalConfig();
    // The config is stored off the main thread; this key is the last one written.
    Idle.until(() -> SpUtils.getPrefs().contains("is_need_share_friend_circle"));
  }

  protected static void idle() {
    // Runs only what is already due on the main looper; replies from background threads need
    // Idle.until.
    org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
  }
}
