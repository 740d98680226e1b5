/*
 * Robolectric tests of the first-run guide and the main screen's tabs, driven through the
 * AccountTestBase helpers that start activities, click, let the looper run and check the next
 * started screen. The guide test logs in by SMS and caches the user before WelcomeActivity starts,
 * then checks that the last page's button routes to the profile form. The tab test clicks each of
 * the five tab buttons and checks which fragment the activity reports as current.
 */
package com.cyteren.jy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.activity.PerfectInfoActivity;
import com.cyteren.jy.activity.WelcomeActivity;
import com.cyteren.jy.fragment.BigHomeFragment;

import org.junit.Test;

/** The first-run guide pages; the main screen's five tabs each show their fragment. */
public class MainFrameTest extends AccountTestBase {

  @Test
  public void guidePagesEndWithAButtonThatRoutesLikeTheSplash() throws Exception {
    loginBySms("13500000002");
    // The fetched user info is cached before WelcomeActivity starts, so the guide's routing runs
    // with it already in place.
    cacheLoggedInUser();
    WelcomeActivity welcome = start(WelcomeActivity.class);
    assertEquals(3, welcome.mViewPager.getAdapter().getCount());
    assertTrue(welcome.mButton.getVisibility() != android.view.View.VISIBLE);
    // Index 2 is the last of the adapter's three pages, and only there does the button become
    // visible.
    welcome.mViewPager.setCurrentItem(2);
    idle();
    assertEquals(android.view.View.VISIBLE, welcome.mButton.getVisibility());
    click(welcome.mButton);
    nextScreen(welcome, PerfectInfoActivity.class);
  }

  @Test
  public void eachTabShowsItsFragment() throws Exception {
    returningUser("13500000003", "小黄", 1);
    MainActivity main = start(MainActivity.class);
    assertTrue(main.currentFragment instanceof BigHomeFragment);
    RadioButton[] tabs = {main.mRbCity, main.mRbBlind, main.mRbAppointment, main.mRbMessage, main.mRbUser};
    String[] names = {"BigHomeFragment", "LoveFragment", "SquareFragment", "ChatConversationFragment", "UserFragment"};
    // The tabs are clicked last to first: the home tab is already current at start, so ending on
    // index 0 checks that switching back to it shows BigHomeFragment again.
    for (int i = tabs.length - 1; i >= 0; i--) {
      click(tabs[i]);
      idle();
      Fragment shown = main.currentFragment;
      assertEquals(names[i], shown.getClass().getSimpleName());
      assertTrue(shown.isVisible());
      // A parent of mFlContent shows that the fragment's view was placed in the activity's content
      // frame and not somewhere else.
      assertSame(main.mFlContent, shown.getView().getParent());
    }
  }

  private void cacheLoggedInUser() {
    // await blocks until the request completes, so the user-center info is cached before the
    // caller goes on.
    app.chat.NimHelper.cacheUserInfo(await(app.api.UserApi.getInstance().fetchUserCenter()).getUserInfo());
  }
}
