/*
 * Robolectric tests of the liked-user lists and the cards that feed them. A right swipe from the
 * love tab must show in the viewer's own list (MyLoveListActivity with LoveListFragment2) and,
 * after logging in as the liked woman, in her likes-me list (the same activity with the isLikeMine
 * extra, LoveListFragment1). The attention icon in the viewer's list toggles the like on the
 * server and in the row's data. FavoriteActivity lists the same likes and opens
 * PersonalDetailsActivity with the liked user's uid. Each test signs its users up first, and the
 * screens are then driven as 小王, the man signed up last; fetchCityList(0) returns the users he
 * likes.
 */
package com.cyteren.jy.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.FavoriteActivity;
import com.cyteren.jy.activity.PersonalDetailsActivity;
import com.cyteren.jy.activity.juyuan.MyLoveListActivity;
import com.cyteren.jy.fragment.LoveFragment;
import com.cyteren.jy.fragment.LoveListFragment1;
import com.cyteren.jy.fragment.LoveListFragment2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.api.UserApi;

/** Who likes me and whom I like; a like from the cards reaches both lists; unliking. */
public class LikesListTest extends CardsTestBase {

  @Test
  public void likeFromTheCardsShowsInMyListAndInHerLikesMeList() {
    signUp("13900000001", "安娜", 1);
    signUp("13900000002", "贝拉", 1);
    signUp("13900000003", "卡拉", 1);
    signUp("13900000009", "小王", 0);
    LoveFragment love = openLoveTab();
    // Three women give three cards; the man is the viewer and not a card.
    Idle.until(() -> love.adapter.getItemCount() == 3);
    frames(100);
    // Likes the top card, 安娜, and lets the swipe animation run.
    love.ivLove1.performClick();
    frames(600);
    // Waits until the like has reached the server as exactly one liked user.
    Idle.until(() -> await(UserApi.getInstance().fetchCityList(0)).size() == 1);

    // The collect icon opens the viewer's own likes list.
    love.ivCollect.performClick();
    MyLoveListActivity mine = next(love.getActivity(), MyLoveListActivity.class);
    assertEquals("心动女生", mine.tvTitle.getText().toString());
    LoveListFragment2 iLike = (LoveListFragment2) mine.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    Idle.until(() -> iLike.cityForestList.size() == 1);
    // The only row in his list is the woman he just liked.
    assertEquals("安娜", ((TextView) row(iLike.recycler_view, 0).findViewById(R.id.name_tv)).getText().toString());

    // Switches the session to her account, so the list below is built for her.
    loginBySms("13900000001");
    Intent intent = new Intent(love.getActivity(), MyLoveListActivity.class).putExtra("isLikeMine", true);
    MyLoveListActivity hers = Robolectric.buildActivity(MyLoveListActivity.class, intent).setup().get();
    assertEquals("喜欢我的", hers.tvTitle.getText().toString());
    LoveListFragment1 likesMe = (LoveListFragment1) hers.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    Idle.until(() -> likesMe.cityForestList.size() == 1);
    // Her likes-me list shows the man who liked her.
    assertEquals("小王", ((TextView) row(likesMe.recycler_view, 0).findViewById(R.id.name_tv)).getText().toString());
  }

  @Test
  public void unlikingFromMyListRemovesTheLikeAndLikingBackAddsIt() {
    long anna = signUp("13900000001", "安娜", 1).getUid();
    signUp("13900000009", "小王", 0);
    // The like is added through the API directly, so the list starts with one row.
    await(UserApi.getInstance().addFavorite((int) anna));
    MyLoveListActivity mine = Robolectric.buildActivity(MyLoveListActivity.class).setup().get();
    LoveListFragment2 iLike = (LoveListFragment2) mine.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    Idle.until(() -> iLike.cityForestList.size() == 1);

    row(iLike.recycler_view, 0).findViewById(R.id.iv_attention).performClick();
    // Unliking flips the row's favoriteStatus to 0 but leaves the row in the list, so it can be
    // tapped again.
    Idle.until(() -> iLike.cityForestList.get(0).getHomeInfo().getFavoriteStatus() == 0);
    assertEquals(0, await(UserApi.getInstance().fetchCityList(0)).size());
    // The server list is empty and the toast confirms the unlike.
    assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());

    row(iLike.recycler_view, 0).findViewById(R.id.iv_attention).performClick();
    Idle.until(() -> iLike.cityForestList.get(0).getHomeInfo().getFavoriteStatus() == 1);
    // Liking back puts the same uid on the server's list again.
    assertEquals(anna, await(UserApi.getInstance().fetchCityList(0)).get(0).getUserInfo().getUid());
    mine.onBackPressed();
    assertTrue(mine.isFinishing());
  }

  @Test
  public void favoriteScreenListsLikedUsersAndOpensTheirProfile() {
    long anna = signUp("13900000001", "安娜", 1).getUid();
    signUp("13900000009", "小王", 0);
    await(UserApi.getInstance().addFavorite((int) anna));
    FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
    // One row for the single liked user.
    Idle.until(() -> favorites.adapter.getData().size() == 1);

    row(favorites.mPlmRecycler.getRecyclerView(), 0).performClick();
    Intent profile = org.robolectric.Shadows.shadowOf(favorites).getNextStartedActivity();
    assertEquals(PersonalDetailsActivity.class.getName(), profile.getComponent().getClassName());
    // The int extra is widened to long for the comparison with the uid.
    assertEquals(anna, profile.getIntExtra("uid", 0));
  }
}
