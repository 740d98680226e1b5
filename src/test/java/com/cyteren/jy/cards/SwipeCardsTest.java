/*
 * Drives the love tab's card stack end to end under Robolectric. Each test signs users up through
 * UserApi, signs up the viewer last, opens the tab and waits until the adapter holds the expected
 * cards. Swipes are made by clicking the like and pass buttons and advancing frames for the
 * animation. Results are checked on the stack (top position, swipe enabled) and on the server
 * through UserApi queries. The daily-limit tests share a helper that leaves the viewer one view
 * before the first swipe, and the limit dialog's text and target screen depend on the viewer's
 * gender and membership.
 */
package com.cyteren.jy.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.MemberCenterActivity;
import com.cyteren.jy.activity.VerifyActivity;
import com.cyteren.jy.adapter.juyuan.CardAdapter3;
import com.cyteren.jy.bean.CityForestListBean;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.fragment.LoveFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.api.UserApi;

/** The love tab's card stack; a right swipe likes, a left swipe passes; the daily view quota. */
public class SwipeCardsTest extends CardsTestBase {

  @Test
  public void rightSwipeLikesLeftSwipePasses() {
    UserInfo anna = signUp("13900000001", "安娜", 1);
    // Her album holds one photo with fire set to 1, which her card must show with the
    // burn-after-reading mark checked below.
    await(UserApi.getInstance().uploadAlbum("[{\"originPath\":\"album/a.jpg\",\"narrowPath\":\"album/a.jpg\","
        + "\"blurPath\":\"album/a.jpg\",\"type\":1,\"fire\":1}]"));
    await(UserApi.getInstance().updatePrivacy(1, -1, -1, -1, -1, -1));
    // Three more women and then the viewer, a man, so the stack holds the four women with 安娜
    // first.
    signUp("13900000002", "贝拉", 1);
    signUp("13900000003", "卡拉", 1);
    signUp("13900000004", "黛拉", 1);
    signUp("13900000009", "小王", 0);
    LoveFragment love = openLoveTab();
    Idle.until(() -> love.adapter.getItemCount() == 4);
    frames(100);
    assertEquals("安娜", love.adapter.dataList.get(0).getUserInfo().getNickname());
    // Her burn-after-reading photo, not yet seen, shows its mark on her card.
    RecyclerView photos = ((CardAdapter3.viewHolder) love.swipeView.findViewHolderForAdapterPosition(0)).recyclerView;
    // The nested photo list is measured and laid out by hand so that its first child exists to be
    // inspected.
    photos.measure(0, 0);
    photos.layout(0, 0, 720, 2000);
    View photo = photos.getChildAt(0);
    assertEquals(View.VISIBLE, photo.findViewById(R.id.is_snapchat).getVisibility());
    assertEquals(View.VISIBLE, photo.findViewById(R.id.weifen_tv).getVisibility());

    love.ivLove1.performClick();
    frames(600);
    love.ivDislike1.performClick();
    frames(600);
    // One like and one pass move the top of the stack to index 2.
    Idle.until(() -> love.cardLayoutManager.getTopPosition() == 2);

    // fetchCityList(0) returns the liked users: exactly one, 安娜, and not 贝拉, who was passed.
    List<CityForestListBean> liked = await(UserApi.getInstance().fetchCityList(0));
    assertEquals(1, liked.size());
    assertEquals(anna.getUid(), liked.get(0).getUserInfo().getUid());
    assertEquals("卡拉", love.adapter.dataList.get(love.cardLayoutManager.getTopPosition())
        .getUserInfo().getNickname());
    // The liked user no longer appears in a freshly fetched love list.
    assertTrue(await(UserApi.getInstance().getLoveList(1)).getList().stream()
        .noneMatch(card -> card.getUserInfo().getUid() == anna.getUid()));

    // Liking the card before the last one likes it too, and no card is loaded twice.
    love.ivLove1.performClick();
    frames(600);
    // Waits for the server to record the second like, then checks that the adapter still holds 4
    // cards.
    Idle.until(() -> await(UserApi.getInstance().fetchCityList(0)).size() == 2);
    assertEquals(4, love.adapter.getItemCount());
  }

  /** Sixteen cards of the other gender, the day's views spent but one; one swipe spends it. */
  private LoveFragment swipeUntilTheDailyViewsAreUsedUp(int viewerGender) {
    List<Long> others = new ArrayList<>();
    for (int i = 0; i < 16; i++) {
      // Suffixes 10 to 25 give sixteen distinct accounts, all of the gender opposite the viewer's.
      others.add(signUp("139000001" + (10 + i), "用户" + i, 1 - viewerGender).getUid());
    }
    signUp("13900000009", "小王", viewerGender);
    // Viewing profiles 2 to 15 spends 14 views, which with 15 allowed a day leaves exactly one for
    // the first pass to spend.
    for (long uid : others.subList(2, 16)) {
      await(UserApi.getInstance().getViewSurplus(uid));
    }
    LoveFragment love = openLoveTab();
    Idle.until(() -> love.adapter.getItemCount() == 16);
    frames(100);
    love.ivDislike1.performClick();
    frames(600);
    Idle.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    // Once the dialog is up, the second user's remaining look count reads 0.
    assertEquals(0, await(UserApi.getInstance().getViewSurplus(others.get(1))).getLookSurplus());
    return love;
  }

  @Test
  public void usedUpDailyViewsStopTheStackAndOfferMembership() {
    LoveFragment love = swipeUntilTheDailyViewsAreUsedUp(0);
    // A man without membership gets the member-only text.
    assertEquals("非会员用户每天只能查看15位", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());

    love.ivDislike1.performClick();
    frames(600);
    // While the limit holds, another pass leaves the top at 1 and swiping stays off.
    assertEquals(1, love.cardLayoutManager.getTopPosition());
    assertFalse(love.cardLayoutManager.swipeEnabled);

    AlertDialog limit = (AlertDialog) ShadowDialog.getLatestDialog();
    limit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    Intent next = shadowOf(love.getActivity()).getNextStartedActivity();
    assertEquals(MemberCenterActivity.class.getName(), next.getComponent().getClassName());

    // After becoming VIP, pausing and resuming the main screen re-checks the limit, so the next
    // pass moves to 2 and the latest dialog is still the old limit dialog.
    becomeVip(love.getActivity());
    mainScreen.pause().resume();
    love.ivDislike1.performClick();
    frames(600);
    assertEquals(2, love.cardLayoutManager.getTopPosition());
    assertTrue(love.cardLayoutManager.swipeEnabled);
    assertEquals(limit, ShadowDialog.getLatestDialog());
  }

  @Test
  public void chatOnACardNeedsMembershipThenPaysForTheLockedContact() {
    signUp("13900000001", "安娜", 1);
    signUp("13900000002", "贝拉", 1);
    signUp("13900000009", "小王", 0);
    LoveFragment love = openLoveTab();
    Idle.until(() -> love.adapter.getItemCount() == 2);
    // Without membership, chat from a card is gated by a dialog whose confirm opens the member
    // center with recharge disabled.
    love.ivChatLove1.performClick();
    AlertDialog gate = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("只有开通会员后才能私聊", shadowOf(gate).getMessage());
    gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    Intent member = shadowOf(love.getActivity()).getNextStartedActivity();
    assertEquals(MemberCenterActivity.class.getName(), member.getComponent().getClassName());
    assertTrue(member.getBooleanExtra("DisabledRecharge", false));

    becomeVip(love.getActivity());
    mainScreen.pause().resume();
    love.ivChatLove1.performClick();
    // As a member, chat first offers to pay 30 coins for the locked contact, and confirming that
    // opens the pay dialog.
    Idle.until(() -> love.personalDetailPayDialog != null && love.personalDetailPayDialog.isShowing());
    assertEquals("直接联系（30聚缘币）", love.personalDetailPayDialog.mConfirm.getText().toString());
    love.personalDetailPayDialog.mConfirm.performClick();
    assertTrue(love.payDialog.isShowing());
  }

  @Test
  public void usedUpDailyViewsSendAnUnverifiedWomanToVerification() {
    // Here the viewer is a woman with the same views spent, so the dialog asks for verification
    // instead of membership and its confirm leads to VerifyActivity.
    LoveFragment love = swipeUntilTheDailyViewsAreUsedUp(1);
    AlertDialog limit = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("非认证用户每天只能查看15位", shadowOf(limit).getMessage());
    assertFalse(love.cardLayoutManager.swipeEnabled);
    limit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    Intent next = shadowOf(love.getActivity()).getNextStartedActivity();
    assertEquals(VerifyActivity.class.getName(), next.getComponent().getClassName());
  }
}
