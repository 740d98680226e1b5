/*
 * Tests paying coins on a profile to unlock a chat or a paid album. Coins reach an account only
 * through a paid order: buyCoins, or the server marking a recharge order paid; a cancelled payment
 * credits nothing. After each step the test reads the wallet and the viewed user's LookInfo back
 * from the server, and expects contactShowStatus to stay 4 wherever the chat was not paid for.
 * Worked numbers: from 60 coins the album costs 20 and leaves 40, and the chat costs 30 and leaves
 * 30.
 */
package com.cyteren.jy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.PersonalDetailsActivity;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.widget.PayDialog;
import com.cyteren.jy.widget.PersonalDetailPayDialog;
import com.cyteren.jy.widget.RechargeListDialog;
import com.cyteren.jy.widget.VerifyDialog;

import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.api.UserApi;
import pay.PayEvents;

/** Unlocking a user's chat with coins; without coins the recharge path opens and nothing unlocks. */
public class UnlockTest extends HomeTestBase {

  private UserInfo carlWithWeixin() {
    // Carl signs up and, still logged in, saves a weixin contact that only a paid chat unlock
    // should reveal.
    UserInfo carl = signUp("13800000003", "Carl", 1);
    TreeMap<String, Object> profile = new TreeMap<>();
    profile.put("weixin", "carl_wx");
    await(UserApi.getInstance().fetchUserInfoByMap(profile));
    return carl;
  }

  /** ll_chat, then the unlock dialog's pay button: the coin pay sheet. */
  private PayDialog openCoinPay(PersonalDetailsActivity detail) {
    // Callers may tap ll_chat on a fresh profile soon after an earlier tap, so the tap is spaced
    // out first.
    later();
    detail.findViewById(R.id.ll_chat).performClick();
    PersonalDetailPayDialog unlock = (PersonalDetailPayDialog) waitForDialog(PersonalDetailPayDialog.class);
    unlock.mConfirm2.performClick();
    PayDialog pay = (PayDialog) waitForDialog(PayDialog.class);
    // The wallet loads asynchronously; callers read availableCoin and the button text only after
    // it has arrived.
    Idle.until(() -> pay.currentWallet != null);
    return pay;
  }

  @Test
  public void withoutCoinsTheRechargeOpensAndNothingUnlocks() {
    UserInfo carl = carlWithWeixin();
    signUp("13800000001", "Alice", 0);
    PersonalDetailsActivity detail = openProfile(carl);

    PayDialog pay = openCoinPay(detail);
    // With 0 coins the confirm button reads as a recharge button and opens the recharge list.
    assertEquals("充值", pay.mConfirm.getText().toString());
    pay.mConfirm.performClick();
    RechargeListDialog recharge = (RechargeListDialog) waitForDialog(RechargeListDialog.class);
    recharge.mLlAliPay.performClick();
    // The payment ends with the cancel toast; the checks below show that nothing was credited or
    // unlocked.
    Idle.until(() -> "支付取消！".equals(ShadowToast.getTextOfLatestToast()));

    assertEquals(0, await(UserApi.getInstance().fetchWallet()).getAvailable());
    assertEquals(4, detailOf(carl).getLookInfo().getContactShowStatus());
    // The contact stays an empty string while the chat is locked.
    assertEquals("", detailOf(carl).getLookInfo().getContactInfo().getWeixin());
    assertNull(org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity());
  }

  @Test
  public void coinsUnlockAPaidAlbumButNotTheContact() {
    UserInfo carl = signUp("13800000003", "Carl", 1);
    await(UserApi.getInstance().uploadAlbum("[{\"originPath\":\"album/carl1.jpg\",\"narrowPath\":\"album/carl1.jpg\","
        + "\"blurPath\":\"album/carl1.jpg\",\"type\":1,\"fire\":0}]"));
    // Carl makes this privacy change before Alice signs up; Alice then sees the album behind a
    // mask.
    await(UserApi.getInstance().updatePrivacy(1, -1, -1, -1, -1, -1));
    signUp("13800000001", "Alice", 0);
    // Alice now holds 60 coins.
    buyCoins();
    PersonalDetailsActivity detail = openProfile(carl);
    Idle.until(() -> detail.mLayoutAlbumMask.getVisibility() == View.VISIBLE);

    detail.mTvPayAlbum.performClick();
    PersonalDetailPayDialog unlock = (PersonalDetailPayDialog) waitForDialog(PersonalDetailPayDialog.class);
    unlock.mConfirm2.performClick();
    PayDialog pay = (PayDialog) waitForDialog(PayDialog.class);
    Idle.until(() -> pay.availableCoin == 60);
    // The album costs 20 coins, so 60 - 20 leaves the 40 checked below.
    assertEquals("20", pay.mTvCoin.getText().toString());
    pay.mConfirm.performClick();

    Idle.until(() -> detailOf(carl).getLookInfo().getAlbumUseShowStatus() == 1);
    Idle.until(() -> detail.mLayoutAlbumMask.getVisibility() == View.GONE);
    assertEquals(40, await(UserApi.getInstance().fetchWallet()).getAvailable());
    // Paying for the album leaves the contact locked.
    assertEquals(4, detailOf(carl).getLookInfo().getContactShowStatus());
  }

  @Test
  public void unverifiedManIsSentToVerifyBeforeChat() {
    UserInfo alice = signUp("13800000001", "Alice", 0);
    signUp("13800000003", "Carl", 1);
    PersonalDetailsActivity detail = openProfile(alice);
    later();
    detail.findViewById(R.id.ll_chat).performClick();
    // Carl viewing Alice without verification gets VerifyDialog instead of the unlock, and nothing
    // unlocks.
    waitForDialog(VerifyDialog.class);
    assertEquals(4, detailOf(alice).getLookInfo().getContactShowStatus());
  }

  @Test
  public void coinsFromAPaidRechargeUnlockTheChat() {
    // Reset so the wait below sees this test's order, not one left by an earlier test.
    PayEvents.lastOrder = null;
    UserInfo carl = carlWithWeixin();
    signUp("13800000001", "Alice", 0);
    PersonalDetailsActivity detail = openProfile(carl);
    PayDialog pay = openCoinPay(detail);
    pay.mConfirm.performClick();
    RechargeListDialog recharge = (RechargeListDialog) waitForDialog(RechargeListDialog.class);
    recharge.mLlAliPay.performClick();
    Idle.until(() -> PayEvents.lastOrder != null && "支付取消！".equals(ShadowToast.getTextOfLatestToast()));
    // The provider's notice arrives after all: the order counts as paid, its coins are credited.
    server.markOrderPaid(PayEvents.lastOrder.getTradeNo());
    // One paid recharge credits 60 coins, and the chat still stays locked.
    assertEquals(60, await(UserApi.getInstance().fetchWallet()).getAvailable());
    assertEquals(4, detailOf(carl).getLookInfo().getContactShowStatus());

    // Back on the profile later: the coins pay for the chat, which opens.
    PersonalDetailsActivity again = openProfile(carl);
    PayDialog coinPay = openCoinPay(again);
    assertEquals(60, coinPay.availableCoin);
    coinPay.mConfirm.performClick();
    Intent chat = waitForStarted(again);
    assertEquals("com.cyteren.jy.message.chat.activity.ChatMessageActivity", chat.getComponent().getClassName());
    // The chat costs 30, so 60 - 30 leaves 30, and the contact is now revealed.
    assertEquals(30, await(UserApi.getInstance().fetchWallet()).getAvailable());
    assertEquals("carl_wx", detailOf(carl).getLookInfo().getContactInfo().getWeixin());
  }
}
