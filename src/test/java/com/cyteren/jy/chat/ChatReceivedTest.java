/*
 * Checks that custom messages delivered by a stub IM layer into ChatMessageActivity become rows of
 * the matching view holder, and that tapping them opens the right dialog or screen. The first test
 * covers card, account-reminder and burn-after-reading messages. It also checks that the login
 * token is appended only to card urls on UrlConfig.baseUrl and that a card is received once. The
 * second follows a WeChat business card from the messages tab into the chat, unlocks the sender's
 * contact by paying coins on her profile, and expects the card to show her WeChat id once the chat
 * resumes and re-checks the unlock.
 */
package com.cyteren.jy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.activity.PersonalDetailsActivity;
import com.cyteren.jy.activity.WebActivity;
import com.cyteren.jy.message.chat.activity.ChatMessageActivity;
import com.cyteren.jy.message.chat.activity.WatchSnapChatOutActivity;
import com.cyteren.jy.message.chat.conversation.ChatConversationFragment;
import com.cyteren.jy.message.chat.holder.ChatMessageAccountViewHolder;
import com.cyteren.jy.message.chat.holder.ChatMessageBizcardViewHolder;
import com.cyteren.jy.message.chat.holder.ChatMessageCardViewHolder;
import com.cyteren.jy.message.chat.holder.ChatMessageSnapChatViewHolder;
import com.cyteren.jy.widget.CardDialog;
import com.cyteren.jy.widget.PayDialog;
import com.cyteren.jy.widget.PersonalDetailPayDialog;
import com.netease.nimlib.sdk.StubIm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.RetrofitManager;
import app.api.UserApi;
import app.util.UrlConfig;
import utils.SpUtils;

/** Custom messages from the other side arrive in the open chat and open their screens. */
public class ChatReceivedTest extends ChatTestBase {

  @Test
  public void cardAccountAndSnapChatMessagesOpenTheirDialogAndScreens() {
    ChatMessageActivity chat = openChat();
    // The JSON type picks the row: 9 is a card, 7 an account reminder, 2 burn-after-reading and,
    // in the next test, 8 a business card, as the holder casts below show.
    StubIm.deliverCustom(otherAccount, "卡片",
        "{\"type\":9,\"data\":{\"card\":2,\"title\":\"送你一张约会卡\",\"url\":\"https://h5.example/card?id=7\"}}");
    StubIm.deliverCustom(otherAccount, "提醒",
        "{\"type\":7,\"data\":{\"content\":\"对方想认识你\",\"click\":\"去看看\"}}");
    StubIm.deliverCustom(otherAccount, "阅后即焚消息",
        "{\"type\":2,\"data\":{\"url\":\"https://h5.example/snap.jpg\",\"md5\":\"\",\"size\":4}}");
    StubIm.deliverCustom(otherAccount, "卡片",
        "{\"type\":9,\"data\":{\"card\":3,\"title\":\"再送一张\",\"url\":\"" + UrlConfig.baseUrl + "/card?id=8\"}}");
    // Five rows for four delivered messages: the delivered ones take rows 1 to 4 after the one row
    // already present.
    assertEquals(5, chat.adapter.getItemCount());

    ChatMessageCardViewHolder card = (ChatMessageCardViewHolder) row(chat, chat.rvMessage, 1);
    assertEquals("送你一张约会卡", card.tvContent.getText().toString());
    // Closing the dialog without receiving leaves the card to be received later.
    card.cardView.performClick();
    assertTrue(ShadowDialog.getLatestDialog() instanceof CardDialog);
    ShadowDialog.getLatestDialog().dismiss();
    card.cardView.performClick();
    // Reopening shows a dialog again because the first one was dismissed without receiving.
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    ((CardDialog) ShadowDialog.getLatestDialog()).mTvReceive.performClick();
    // Receiving starts WebActivity and passes the card url in its "url" extra.
    Intent web = shadowOf(chat).getNextStartedActivity();
    assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
    // The login token goes only to a page on the app's own server.
    assertEquals("https://h5.example/card?id=7", web.getStringExtra("url"));
    // A card is received once.
    card.cardView.performClick();
    // A second tap on a received card only shows this toast.
    assertEquals("您领取过了", ShadowToast.getTextOfLatestToast());
    // The same row, bound again to the next card, receives that card.
    chat.adapter.bindViewHolder(card, 4);
    // The rebound row must not keep the first card's received state: this tap opens the dialog for
    // the second card, whose baseUrl url gets the token.
    card.cardView.performClick();
    card.cardDialog.mTvReceive.performClick();
    assertEquals(UrlConfig.baseUrl + "/card?id=8&token=" + SpUtils.getString("token"),
        shadowOf(chat).getNextStartedActivity().getStringExtra("url"));

    ChatMessageAccountViewHolder account = (ChatMessageAccountViewHolder) row(chat, chat.rvMessage, 2);
    assertEquals("对方想认识你", account.tvContent.getText().toString());
    // The reminder's link goes through onAccountClick to the sender's profile.
    account.tvClick.performClick();
    Intent profile = shadowOf(chat).getNextStartedActivity();
    assertEquals(PersonalDetailsActivity.class.getName(), profile.getComponent().getClassName());

    ChatMessageSnapChatViewHolder snap = (ChatMessageSnapChatViewHolder) row(chat, chat.rvMessage, 3);
    // Tapping the image opens WatchSnapChatOutActivity.
    snap.imageView.performClick();
    next(chat, WatchSnapChatOutActivity.class);
  }

  @Test
  public void herWechatCardOpensOnceHerContactIsUnlockedOnTheProfile() {
    // 60 coins for me, from a paid coin order
    server.markOrderPaid(await(UserApi.getInstance().data(() -> RetrofitManager.getInstance().getApiService()
        .createAeuzanOrder(UserApi.getInstance().headers(), 2, "coin_60", 0, 0, 6, 0))).getTradeNo());
    MainActivity main = main();
    ChatConversationFragment list = openMessages(main);
    // The business card arrives before any chat screen is open, so it shows up as a conversation
    // row first.
    StubIm.deliverCustom(otherAccount, "微信名片", "{\"type\":8,\"data\":{\"bizcard_wechat\":\"mei_wx\"}}");
    row(main, list.rvConversation, 1).itemView.performClick();
    Idle.until(() -> shadowOf(main).peekNextStartedActivity() != null);
    // The chat is built from the intent the conversation row started, so it gets the same extras
    // it would get in the app.
    ActivityController<ChatMessageActivity> controller =
        Robolectric.buildActivity(ChatMessageActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    ChatMessageActivity chat = controller.get();
    idle();
    ChatMessageBizcardViewHolder card = (ChatMessageBizcardViewHolder) row(chat, chat.rvMessage, 0);
    // While her contact is locked, the card offers 解锁 instead of the WeChat id.
    assertEquals("解锁", card.tvCopy.getText().toString());

    // 解锁 opens her profile, where her contact is paid for with the coins
    card.itemView.performClick();
    PersonalDetailsActivity detail = next(chat, PersonalDetailsActivity.class);
    Idle.until(() -> detail.detailBean != null);
    detail.findViewById(R.id.ll_chat).performClick();
    Idle.until(() -> ShadowDialog.getLatestDialog() instanceof PersonalDetailPayDialog);
    ((PersonalDetailPayDialog) ShadowDialog.getLatestDialog()).mConfirm2.performClick();
    // Waits until the pay dialog has loaded the wallet before confirming the payment.
    Idle.until(() -> ShadowDialog.getLatestDialog() instanceof PayDialog
        && ((PayDialog) ShadowDialog.getLatestDialog()).currentWallet != null);
    ((PayDialog) ShadowDialog.getLatestDialog()).mConfirm.performClick();
    // Waits until the profile starts another screen after the payment.
    Idle.until(() -> shadowOf(detail).peekNextStartedActivity() != null);

    // Pausing and resuming runs onResume, whose unlock check now finds the contact unlocked, so
    // the row comes to show mei_wx.
    controller.pause().resume();
    Idle.until(() -> "mei_wx".equals(((ChatMessageBizcardViewHolder) row(chat, chat.rvMessage, 0)).tvWechat.getText().toString()));
  }
}
