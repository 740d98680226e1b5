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

import android.content.Intent;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;

/** B1: the home tab lists the server's other users, nearby and by interest; a row opens the profile. */
public class HomeBrowseTest extends HomeTestBase {

  private static List<String> names(List<CityForestListBean> rows) {
    return rows.stream().map(row -> row.getUserInfo().getNickname()).sorted().collect(Collectors.toList());
  }

  /** A tap on a row: the page is its list's row listener (the pager leaves the list unlaid here). */
  private static void clickRow(CityVpFragment page, int position) {
    page.onItemClick(page.currentAdapter, page.prlList, position);
  }

  /** The location SDK gives no fix here: the test hands one to the main screen's listener. */
  private static void deliverFix(MainActivity main) {
    AMapLocation fix = new AMapLocation("gps");
    fix.setLatitude(30.27);
    fix.setLongitude(120.15);
    fix.setCity("杭州市");
    fix.setAddress("杭州市西湖区");
    main.onLocationChanged(fix);
  }

  @Test
  public void nearbyListsUsersOfTheOtherGenderAndOpensTheirProfile() {
    UserInfo alice = signUp("13800000001", "Alice", 0);
    signUp("13800000002", "Bella", 0);
    signUp("13800000004", "Dan", 1);
    signUp("13800000003", "Carl", 1);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    BigHomeFragment home = (BigHomeFragment) main.fragments[0];
    Idle.until(() -> home.cityFragment != null && home.cityFragment.fragments != null);
    deliverFix(main);

    CityVpFragment page = (CityVpFragment) home.cityFragment.fragments.get(0);
    Idle.until(() -> page.currentAdapter != null && page.currentAdapter.getData().size() == 2);
    assertEquals(List.of("Alice", "Bella"), names(page.currentAdapter.getData()));

    int row = page.currentAdapter.getData().indexOf(page.currentAdapter.getData().stream()
        .filter(r -> r.getUserInfo().getUid() == alice.getUid()).findFirst().get());
    clickRow(page, row);
    Intent next = waitForStarted(main);
    assertEquals(PersonalDetailsActivity.class.getName(), next.getComponent().getClassName());
    assertEquals((int) alice.getUid(), next.getIntExtra("uid", 0));
  }

  @Test
  public void newcomersPageSendsNonMembersToTheMemberOffer() {
    signUp("13800000001", "Alice", 0);
    signUp("13800000003", "Carl", 1);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    BigHomeFragment home = (BigHomeFragment) main.fragments[0];
    Idle.until(() -> home.cityFragment != null && home.cityFragment.fragments != null);
    deliverFix(main);

    CityVpFragment newcomers = (CityVpFragment) home.cityFragment.fragments.get(2);
    assertEquals(5, newcomers.listType);
    Idle.until(() -> newcomers.currentAdapter != null && newcomers.currentAdapter.getData().size() == 1);
    clickRow(newcomers, 0);
    waitForDialog(VisitorDialog.class);
    assertNull(shadowOf(main).getNextStartedActivity());
  }

  @Test
  public void interestTabListsOnlyUsersWithThatHobby() {
    signUp("13800000001", "Alice", 0);
    setHobbies(1); // 旅行
    signUp("13800000002", "Bella", 0);
    setHobbies(2); // 美食
    signUp("13800000003", "Carl", 1);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    BigHomeFragment home = (BigHomeFragment) main.fragments[0];
    Idle.until(() -> home.tvHobby != null);
    home.tvHobby.performClick();

    CityFragment2 interest = home.cityFragment2;
    Idle.until(() -> interest.fragments != null && interest.fragments.size() == 8);
    deliverFix(main);
    CityVpFragment1 travel = (CityVpFragment1) interest.fragments.get(0);
    Idle.until(() -> travel.currentAdapter != null && travel.currentAdapter.getData().size() > 0);
    assertEquals(List.of("Alice"), names(travel.currentAdapter.getData()));
    assertTrue(travel.hobbyId == 1);
  }

  @Test
  public void cityPickOfANonMemberOffersTheSwitchForCoins() {
    signUp("13800000003", "Carl", 0);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    BigHomeFragment home = (BigHomeFragment) main.fragments[0];
    Idle.until(() -> home.cityPopup != null);
    home.cityPopup.listener.onCitySelected(home.cityPopup.provinces.get(1).getCities().get(0));
    Idle.until(() -> home.vipDialog != null && home.vipDialog.isShowing());
    assertEquals("直接切换（990币）", home.vipDialog.mConfirm2.getText().toString());
    home.vipDialog.mConfirm2.performClick();
    Idle.until(() -> home.payDialog != null && home.payDialog.isShowing());
  }
}
