/*
 * Tests the home tab's user lists against the test server, with MainActivity built by Robolectric.
 * The tests rely on signUp leaving the new account logged in, so the last account signed up is the
 * viewer and reportPosition applies to whoever signed up just before it. The location SDK gives no
 * fix here, so deliverFix hands one to MainActivity.onLocationChanged, but only after the tab's
 * pages exist. The pages are read by index from the city fragment: 0 is the default list, 1
 * nearby, 2 newcomers and 3 online. Results are polled with Idle.until until the expected rows or
 * order appear.
 */
package com.cyteren.jy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.amap.api.location.AMapLocation;
import com.cyteren.jy.Idle;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.activity.PersonalDetailsActivity;
import com.cyteren.jy.bean.CityForestListBean;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.fragment.BigHomeFragment;
import com.cyteren.jy.fragment.CityFragment2;
import com.cyteren.jy.fragment.CityVpFragment;
import com.cyteren.jy.fragment.CityVpFragment1;
import com.cyteren.jy.widget.VisitorDialog;

import android.Manifest;
import android.content.Intent;

import app.api.UserApi;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The home tab lists the server's other users, nearby and by interest; a row opens the profile. */
public class HomeBrowseTest extends HomeTestBase {

  private static List<String> names(List<CityForestListBean> rows) {
    // Sorted, so the assertion does not depend on the order the server returns.
    return rows.stream().map(row -> row.getUserInfo().getNickname()).sorted().collect(Collectors.toList());
  }

  /** A tap on a row's view as the list laid it out on the screen. */
  private static void clickRow(CityVpFragment page, int position) {
    // Rows are laid out asynchronously, so the test waits until the holder for this position
    // exists.
    Idle.until(() -> page.prlList.findViewHolderForAdapterPosition(position) != null);
    page.prlList.findViewHolderForAdapterPosition(position).itemView.performClick();
  }

  private static List<String> order(CityVpFragment page) {
    // Left unsorted, unlike names, because the tab tests check the order itself.
    return page.currentAdapter.getData().stream().map(row -> row.getUserInfo().getNickname()).collect(Collectors.toList());
  }

  /** The logged-in user reports a position, as the app does after a location fix. */
  private static void reportPosition(double latitude, double longitude) {
    // Stored as strings in UserApi's static fields, which reportLocation then sends for the
    // logged-in account.
    UserApi.latitude = String.valueOf(latitude);
    UserApi.longitude = String.valueOf(longitude);
    await(UserApi.getInstance().reportLocation());
  }

  /** The location SDK gives no fix here: the test hands one to the main screen's listener. */
  private static void deliverFix(MainActivity main) {
    AMapLocation fix = new AMapLocation("gps");
    fix.setLatitude(30.27);
    fix.setLongitude(120.15);
    fix.setCity("杭州市");
    fix.setAddress("杭州市西湖区");
    // Called on the activity directly, as the SDK's listener would be called.
    main.onLocationChanged(fix);
  }

  @Test
  public void nearbyListsUsersOfTheOtherGenderAndOpensTheirProfile() {
    signUp("13800000001", "Alice", 0);
    signUp("13800000002", "Bella", 0);
    signUp("13800000004", "Dan", 1);
    // Carl signs up after Dan, which makes Carl the viewer; only the two women, Alice and Bella,
    // should be listed for him.
    signUp("13800000003", "Carl", 1);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    BigHomeFragment home = (BigHomeFragment) main.fragments[0];
    // The city pages are made asynchronously, and the fix must arrive after they exist.
    Idle.until(() -> home.cityFragment != null && home.cityFragment.fragments != null);
    deliverFix(main);

    CityVpFragment page = (CityVpFragment) home.cityFragment.fragments.get(0);
    // Exactly two rows: Dan, the other man, is left out.
    Idle.until(() -> page.currentAdapter != null && page.currentAdapter.getData().size() == 2);
    assertEquals(List.of("Alice", "Bella"), names(page.currentAdapter.getData()));

    // The second row is a user too (the list's banner slot holds none here).
    UserInfo second = page.currentAdapter.getData().get(1).getUserInfo();
    clickRow(page, 1);
    Intent next = waitForStarted(main);
    assertEquals(PersonalDetailsActivity.class.getName(), next.getComponent().getClassName());
    // The row tap sends the same extras that HomeTestBase.openProfile builds, with eventCode 1.
    assertEquals((int) second.getUid(), next.getIntExtra("uid", 0));
    assertEquals(second.getNickname(), next.getStringExtra("name"));
    assertEquals(1, next.getIntExtra("eventCode", 0));
  }

  @Test
  public void eachTabOrdersUsersByItsMeaning() {
    signUp("13800000001", "Alice", 0);
    // Alice is placed about 0.01° north and 0.01° east of the fix, Dora at 30.50/120.50 and Bella
    // at 31.23/121.47, which are farther away, so nearby should list them Alice, Dora, Bella.
    reportPosition(30.28, 120.16);
    signUp("13800000002", "Bella", 0);
    reportPosition(31.23, 121.47);
    signUp("13800000004", "Dora", 0);
    reportPosition(30.50, 120.50);
    // Bella logs in again after Dora's sign-up, so she is the most recently active; online should
    // then read Bella, Dora, Alice.
    loginBySms("13800000002");
    await(UserApi.getInstance().fetchUserCenter());
    signUp("13800000003", "Carl", 1);
    // Granted before the activity is built, so the main screen starts with location access.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    BigHomeFragment home = (BigHomeFragment) main.fragments[0];
    Idle.until(() -> home.cityFragment != null && home.cityFragment.fragments != null);
    deliverFix(main);

    CityVpFragment nearby = (CityVpFragment) home.cityFragment.fragments.get(1);
    // The wait is for the exact order, not just a row count.
    Idle.until(() -> nearby.currentAdapter != null && order(nearby).equals(List.of("Alice", "Dora", "Bella")));
    // Worked example: 0.01° of latitude is about 1.11 km, and 0.01° of longitude at 30.27° is
    // about 0.96 km; sqrt(1.23 + 0.92) is about 1.47, which shows as "1.5km".
    assertEquals("1.5km", nearby.currentAdapter.getData().get(0).getHomeInfo().getDistance());
    CityVpFragment newcomers = (CityVpFragment) home.cityFragment.fragments.get(2);
    // Newcomers come in reverse sign-up order: Dora, Bella, Alice.
    Idle.until(() -> newcomers.currentAdapter != null && order(newcomers).equals(List.of("Dora", "Bella", "Alice")));
    CityVpFragment online = (CityVpFragment) home.cityFragment.fragments.get(3);
    Idle.until(() -> online.currentAdapter != null && order(online).equals(List.of("Bella", "Dora", "Alice")));
  }

  @Test
  public void newcomersPageSendsNonMembersToTheMemberOffer() {
    signUp("13800000001", "Alice", 0);
    signUp("13800000002", "Bella", 0);
    signUp("13800000003", "Carl", 1);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    BigHomeFragment home = (BigHomeFragment) main.fragments[0];
    Idle.until(() -> home.cityFragment != null && home.cityFragment.fragments != null);
    deliverFix(main);

    CityVpFragment newcomers = (CityVpFragment) home.cityFragment.fragments.get(2);
    // The newcomers page is the one created with listType 5.
    assertEquals(5, newcomers.listType);
    Idle.until(() -> newcomers.currentAdapter != null && newcomers.currentAdapter.getData().size() == 2);
    // Carl holds no membership, so a row tap shows VisitorDialog and no activity starts.
    clickRow(newcomers, 1);
    waitForDialog(VisitorDialog.class);
    assertNull(shadowOf(main).getNextStartedActivity());
  }

  @Test
  public void interestTabListsOnlyUsersWithThatHobby() {
    signUp("13800000001", "Alice", 0);
    setHobbies(1); // 旅行
    signUp("13800000002", "Bella", 0);
    setHobbies(4); // 电影
    signUp("13800000003", "Carl", 1);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    BigHomeFragment home = (BigHomeFragment) main.fragments[0];
    // tvHobby switches the home tab to the interest pages.
    Idle.until(() -> home.tvHobby != null);
    home.tvHobby.performClick();

    CityFragment2 interest = home.cityFragment2;
    // One page per hobby, eight in all.
    Idle.until(() -> interest.fragments != null && interest.fragments.size() == 8);
    // The fix comes after the pages exist, so the first page loads with it.
    deliverFix(main);
    CityVpFragment1 travel = (CityVpFragment1) interest.fragments.get(0);
    Idle.until(() -> travel.currentAdapter != null && travel.currentAdapter.getData().size() > 0);
    assertEquals(List.of("Alice"), names(travel.currentAdapter.getData()));
    // Mask 1 from setHobbies matches hobbyId 1 on page 0.
    assertTrue(travel.hobbyId == 1);

    // 电影 is the third page, made only when its title is tapped after the fix: its first show loads it.
    java.util.ArrayList<android.view.View> titles = new java.util.ArrayList<>();
    interest.magicIndicator.findViewsWithText(titles, "电影", android.view.View.FIND_VIEWS_WITH_TEXT);
    titles.get(0).performClick();
    // The page counts as made once its view exists.
    Idle.until(() -> interest.fragments.get(2).getView() != null);
    CityVpFragment1 movies = (CityVpFragment1) interest.fragments.get(2);
    Idle.until(() -> movies.currentAdapter != null && movies.currentAdapter.getData().size() > 0);
    assertEquals(List.of("Bella"), names(movies.currentAdapter.getData()));
  }

  @Test
  public void cityPickOfANonMemberOffersTheSwitchForCoins() {
    signUp("13800000003", "Carl", 0);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    BigHomeFragment home = (BigHomeFragment) main.fragments[0];
    Idle.until(() -> home.cityPopup != null);
    // Picks the first city of the second province through the popup's listener, as a tap in the
    // popup would.
    home.cityPopup.listener.onCitySelected(home.cityPopup.provinces.get(1).getCities().get(0));
    Idle.until(() -> home.vipDialog != null && home.vipDialog.isShowing());
    // For a non-member the dialog offers a direct switch paid in coins, and choosing it opens the
    // pay dialog.
    assertEquals("直接切换（990币）", home.vipDialog.mConfirm2.getText().toString());
    home.vipDialog.mConfirm2.performClick();
    Idle.until(() -> home.payDialog != null && home.payDialog.isShowing());
  }
}
