/*
 * Tests SearchActivity against the test server with Carl as the logged-in viewer: a keyword
 * search, a like from the result row, opening the profile, and the refusal of an empty keyword.
 * The first test then logs in as Alice and checks that the like shows up in her fetchCityList(1)
 * list.
 */
package com.cyteren.jy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.activity.PersonalDetailsActivity;
import com.cyteren.jy.activity.SearchActivity;
import com.cyteren.jy.bean.CityForestListBean;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.fragment.BigHomeFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.api.UserApi;

/** Search by keyword, like from a result row (shows in the other's "likes me"), open the result. */
public class SearchUsersTest extends HomeTestBase {

  @Test
  public void keywordFindsUserLikeFromRowAndOpenProfile() {
    UserInfo alice = signUp("13800000001", "Alice", 0);
    signUp("13800000002", "Bella", 0);
    UserInfo carl = signUp("13800000003", "Carl", 1);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    BigHomeFragment home = (BigHomeFragment) main.fragments[0];
    // sousuoView is the search entry on the home tab.
    Idle.until(() -> home.sousuoView != null);
    home.sousuoView.performClick();
    Intent open = waitForStarted(main);
    assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());

    SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
    // "Ali" matches Alice only; Bella, the other woman, does not match.
    search.cetSearchContent.setText("Ali");
    search.findViewById(R.id.iv_search).performClick();
    Idle.until(() -> search.forestList.size() == 1);
    assertEquals("Alice", search.forestList.get(0).getUserInfo().getNickname());

    // The row's view holder exists only after layout, so the test waits for it.
    Idle.until(() -> search.recyclerView.findViewHolderForAdapterPosition(0) != null);
    View row = search.recyclerView.findViewHolderForAdapterPosition(0).itemView;
    row.findViewById(R.id.is_follow).performClick();
    // The like is checked on the screen's own row data, which changes to favoriteStatus 1.
    Idle.until(() -> search.forestList.get(0).getHomeInfo().getFavoriteStatus() == 1);

    row.performClick();
    Intent next = waitForStarted(search);
    assertEquals(PersonalDetailsActivity.class.getName(), next.getComponent().getClassName());
    // The profile is opened for the searched user's uid.
    assertEquals((int) alice.getUid(), next.getIntExtra("uid", 0));

    loginBySms("13800000001");
    // Read as Alice, the list holds a row for Carl, the user who liked her.
    List<CityForestListBean> likesMe = await(UserApi.getInstance().fetchCityList(1));
    assertTrue(likesMe.stream().anyMatch(r -> r.getUserInfo().getUid() == carl.getUid()));
  }

  @Test
  public void emptyKeywordSendsNoSearch() {
    signUp("13800000001", "Alice", 0);
    signUp("13800000003", "Carl", 1);
    // Built without an intent and with the field left empty.
    SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
    search.findViewById(R.id.iv_search).performClick();
    // The wait is for the prompt toast; forestList stays empty because no search was sent.
    Idle.until(() -> search.getString(R.string.input_name_to_search).equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(search.forestList.isEmpty());
  }
}
