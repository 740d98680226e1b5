package com.cyteren.jy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyteren.jy.activity.PersonalDetailsActivity;
import com.cyteren.jy.activity.WebActivity;
import com.cyteren.jy.message.chat.activity.ChatMessageActivity;
import com.cyteren.jy.message.chat.activity.WatchSnapChatOutActivity;
import com.cyteren.jy.message.chat.holder.ChatMessageAccountViewHolder;
import com.cyteren.jy.message.chat.holder.ChatMessageCardViewHolder;
import com.cyteren.jy.message.chat.holder.ChatMessageSnapChatViewHolder;
import com.cyteren.jy.widget.CardDialog;
import com.netease.nimlib.sdk.StubIm;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** E1: custom messages from the other side arrive in the open chat and open their screens. */
public class ChatReceivedTest extends ChatTestBase {

  @Test
  public void cardAccountAndSnapChatMessagesOpenTheirDialogAndScreens() {
    ChatMessageActivity chat = openChat();
    StubIm.deliverCustom(otherAccount, "卡片",
        "{\"type\":9,\"data\":{\"card\":2,\"title\":\"送你一张约会卡\",\"url\":\"https://h5.example/card?id=7\"}}");
    StubIm.deliverCustom(otherAccount, "提醒",
        "{\"type\":7,\"data\":{\"content\":\"对方想认识你\",\"click\":\"去看看\"}}");
    StubIm.deliverCustom(otherAccount, "阅后即焚消息",
        "{\"type\":2,\"data\":{\"url\":\"https://h5.example/snap.jpg\",\"md5\":\"\",\"size\":4}}");
    assertEquals(4, chat.adapter.getItemCount());

    ChatMessageCardViewHolder card = (ChatMessageCardViewHolder) row(chat, chat.rvMessage, 1);
    assertEquals("送你一张约会卡", card.tvContent.getText().toString());
    card.cardView.performClick();
    assertTrue(ShadowDialog.getLatestDialog() instanceof CardDialog);
    ((CardDialog) ShadowDialog.getLatestDialog()).mTvReceive.performClick();
    Intent web = shadowOf(chat).getNextStartedActivity();
    assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
    assertTrue(web.getStringExtra("url").startsWith("https://h5.example/card?id=7&token="));
    // A card is received once.
    card.cardView.performClick();
    assertEquals("您领取过了", ShadowToast.getTextOfLatestToast());

    ChatMessageAccountViewHolder account = (ChatMessageAccountViewHolder) row(chat, chat.rvMessage, 2);
    assertEquals("对方想认识你", account.tvContent.getText().toString());
    account.tvClick.performClick();
    Intent profile = shadowOf(chat).getNextStartedActivity();
    assertEquals(PersonalDetailsActivity.class.getName(), profile.getComponent().getClassName());

    ChatMessageSnapChatViewHolder snap = (ChatMessageSnapChatViewHolder) row(chat, chat.rvMessage, 3);
    snap.imageView.performClick();
    next(chat, WatchSnapChatOutActivity.class);
  }
}
