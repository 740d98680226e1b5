/*
 * Helpers shared by the home tests on top of AppTestBase. They act for whichever account is logged
 * in, call UserApi against the test server and block on each call with await. openProfile builds
 * PersonalDetailsActivity with the same extras the lists send, and returns only once its detail
 * has loaded. later, waitForDialog and waitForStarted pace the UI steps, while buyCoins and
 * buyMembership create an order and then have the server mark it paid.
 */
package com.cyteren.jy.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.cyteren.jy.AppTestBase;
import com.cyteren.jy.Idle;
import com.cyteren.jy.activity.PersonalDetailsActivity;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.respond.DetailBean;

import java.util.TreeMap;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.api.RetrofitManager;
import app.api.UserApi;

/** Users for the home area: signed up through the app's client, then a viewer logged in. */
public abstract class HomeTestBase extends AppTestBase {

  /** Gives the user (logged in now) hobbies as the profile editor sends them: a bit mask. */
  protected void setHobbies(long mask) {
    // The profile update takes a map of field name to value; only hobby is sent.
    TreeMap<String, Object> profile = new TreeMap<>();
    profile.put("hobby", mask);
    await(UserApi.getInstance().fetchUserInfoByMap(profile));
  }

  /** Opens a profile as the lists do, and waits for its detail. */
  protected PersonalDetailsActivity openProfile(UserInfo user) {
    Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PersonalDetailsActivity.class);
    // Cast to int because the profile reads uid as an int extra, as HomeBrowseTest's row-tap check
    // also shows.
    intent.putExtra("uid", (int) user.getUid());
    // The same eventCode 1 that a home-list row tap sends.
    intent.putExtra("eventCode", 1);
    intent.putExtra("startCode", 113);
    intent.putExtra("url", user.getAvatar());
    intent.putExtra("name", user.getNickname());
    return openProfile(intent);
  }

  protected PersonalDetailsActivity openProfile(Intent intent) {
    PersonalDetailsActivity detail = Robolectric.buildActivity(PersonalDetailsActivity.class, intent).setup().get();
    // The detail is fetched after setup, so callers receive the activity only once detailBean is
    // set.
    Idle.until(() -> detail.detailBean != null);
    return detail;
  }

  /** The detail the server gives the logged-in user about another user now. */
  protected DetailBean detailOf(UserInfo user) {
    return await(UserApi.getInstance().getUserDetail(user.getUid(), 1));
  }

  /**
   * Lets the app's double-tap filters pass before the same view is tapped again: one reads the
   * wall clock, another the (paused) system clock.
   */
  protected static void later() {
    // The paused main looper is advanced 1100 ms for the filter that reads the system clock; then
    // the test busy-waits 1050 ms of real time for the filter that reads the wall clock. Both
    // waits are just over one second.
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
    long until = System.currentTimeMillis() + 1050;
    Idle.until(() -> System.currentTimeMillis() > until);
  }

  protected static Dialog waitForDialog(Class<? extends Dialog> type) {
    // A dialog of another type, or one already dismissed, does not count.
    Idle.until(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
    return ShadowDialog.getLatestDialog();
  }

  protected static Intent waitForStarted(Activity activity) {
    Idle.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
    // peek waits without consuming; get then removes the intent, so the next call sees the next
    // started activity.
    return shadowOf(activity).getNextStartedActivity();
  }

  /** 60 coins for the logged-in user, the only way the server gives them: a paid coin order. */
  protected void buyCoins() {
    String tradeNo = await(UserApi.getInstance().data(() -> RetrofitManager.getInstance().getApiService()
        .createAeuzanOrder(UserApi.getInstance().headers(), 2, "coin_60", 0, 0, 6, 0))).getTradeNo();
    server.markOrderPaid(tradeNo);
  }

  /** Makes the logged-in user a member the only way the server allows: a paid member order. */
  protected void buyMembership() {
    String tradeNo = await(UserApi.getInstance().data(() -> RetrofitManager.getInstance().getApiService()
        .createAeuzanOrder(UserApi.getInstance().headers(), 1, "vip_month", 0, 0, 98, 0))).getTradeNo();
    server.markOrderPaid(tradeNo);
    // The user center is fetched again after payment, so the app's copy of the user reflects the
    // new membership.
    await(UserApi.getInstance().fetchUserCenter());
  }
}
