/*
 * Robolectric tests drive the main screen's conversation list and the chat screen against StubIm,
 * a stub IM backend that delivers incoming texts and keeps each account's stored messages. Each
 * test builds its screens through ChatTestBase helpers such as main, openMessages, openChat, row
 * and next. It then delivers or types messages and clicks views. Finally it checks the view
 * holders and StubIm's store. In the conversation list the conversations start at adapter position
 * 1, because one other item stays at position 0 even when no conversation is left.
 */
package com.cyteren.jy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyteren.jy.R;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.activity.PersonalDetailsActivity;
import com.cyteren.jy.message.chat.activity.ChatMessageActivity;
import com.cyteren.jy.message.chat.conversation.ChatConversationFragment;
import com.cyteren.jy.message.chat.conversation.ChatConversationViewHolder;
import com.cyteren.jy.message.chat.holder.ChatMessageTextViewHolder;
import com.netease.nimlib.sdk.StubIm;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.chat.NimHelper;
import app.util.UrlConfig;
import utils.SpUtils;

/** Text chat from the Main tab's conversation list. */
public class ChatTextTest extends ChatTestBase {

  @Test
  public void receivedTextThenReplyShowsInChatAndMovesConversationToTop() {
    MainActivity main = main();
    ChatConversationFragment list = openMessages(main);

    // The other side writes; then a third account does, which goes above it.
    StubIm.deliverText(otherAccount, "你好呀");
    // This sender writes last, so it takes position 1 and the earlier conversation moves down to
    // 2, which shows the list is ordered by latest message.
    StubIm.deliverText("jy999999", "在吗");
    ChatConversationViewHolder first = (ChatConversationViewHolder) row(main, list.rvConversation, 1);
    ChatConversationViewHolder second = (ChatConversationViewHolder) row(main, list.rvConversation, 2);
    assertEquals("在吗", first.tvContent.getText().toString());
    assertEquals("你好呀", second.tvContent.getText().toString());
    // The row badge counts this conversation's one unread message, and the main badge totals both
    // conversations: 1 + 1 = 2.
    assertEquals("1", second.tvUnreadPoint.getText().toString());
    assertEquals("2", main.mUnreadPointView.getText().toString());

    // Opening the conversation marks it read, which the checks after finish() confirm.
    second.itemView.performClick();
    ChatMessageActivity chat = next(main, ChatMessageActivity.class);
    assertEquals("小美", chat.tvTitle.getText().toString());
    ChatMessageTextViewHolder received = (ChatMessageTextViewHolder) row(chat, chat.rvMessage, 0);
    assertEquals("你好呀", received.textView.getText().toString());
    assertTrue(received.isReceived());

    // Sending clears the input, appends the reply at position 1 below the received text at 0, and
    // stores it in StubIm as an outgoing message.
    EditText input = chat.findViewById(R.id.et_message);
    input.setText("周末一起吃饭？");
    chat.findViewById(R.id.tv_send).performClick();
    assertEquals("", input.getText().toString());
    ChatMessageTextViewHolder sent = (ChatMessageTextViewHolder) row(chat, chat.rvMessage, 1);
    assertEquals("周末一起吃饭？", sent.textView.getText().toString());
    assertTrue(sent.isMine());
    List<IMMessage> stored = StubIm.messages(otherAccount);
    // Two messages are stored: the received greeting followed by the reply.
    assertEquals(2, stored.size());
    assertEquals(MsgDirectionEnum.Out, stored.get(1).getDirect());

    // Back on the list: the conversation is on top, read, with the reply as its last message.
    chat.finish();
    // The reply makes this conversation the newest, so it is back at position 1 with its badge
    // hidden, and the main badge drops from 2 to 1 because only the third account's message is
    // still unread.
    ChatConversationViewHolder top = (ChatConversationViewHolder) row(main, list.rvConversation, 1);
    assertEquals("周末一起吃饭？", top.tvContent.getText().toString());
    assertEquals("小美", top.tvNickname.getText().toString());
    assertEquals(View.INVISIBLE, top.tvUnreadPoint.getVisibility());
    assertEquals("1", main.mUnreadPointView.getText().toString());
  }

  @Test
  public void withdrawLinkCarriesTheLoginTokenOnlyToTheAppsServer() {
    // openChat leaves one message at position 0, so the two delivered links land at positions 1
    // and 2.
    ChatMessageActivity chat = openChat();
    StubIm.deliverText(otherAccount, "https://pay.example/alipay-withdraw");
    StubIm.deliverText(otherAccount, UrlConfig.baseUrl + "/alipay-withdraw");
    ChatMessageTextViewHolder foreign = (ChatMessageTextViewHolder) row(chat, chat.rvMessage, 1);
    assertEquals("https://pay.example/alipay-withdraw", foreign.textView.getText().toString());
    // Only a link on UrlConfig.baseUrl gets "?token=" plus the stored login token appended when
    // shown, while the other host's link is displayed unchanged.
    ChatMessageTextViewHolder own = (ChatMessageTextViewHolder) row(chat, chat.rvMessage, 2);
    assertEquals(UrlConfig.baseUrl + "/alipay-withdraw?token=" + SpUtils.getString("token"),
        own.textView.getText().toString());
  }

  @Test
  public void blankTextOrLostImConnectionSendsNothing() {
    ChatMessageActivity chat = openChat();
    EditText input = chat.findViewById(R.id.et_message);
    // Whitespace-only text is neither stored nor shown, so both counts stay at the single message
    // openChat started with.
    input.setText("  \n ");
    chat.findViewById(R.id.tv_send).performClick();
    assertEquals(1, StubIm.messages(otherAccount).size());
    assertEquals(1, chat.adapter.getItemCount());

    // With the IM session logged out, sending is refused with a toast, nothing is added, and the
    // typed text stays in the input.
    NimHelper.logoutIm();
    input.setText("在吗");
    chat.findViewById(R.id.tv_send).performClick();
    assertEquals("聊天服务未连接，请稍后再试", ShadowToast.getTextOfLatestToast());
    assertEquals(1, chat.adapter.getItemCount());
    assertEquals("在吗", input.getText().toString());
  }

  @Test
  public void avatarOpensProfileAndLongPressDeletesConversation() {
    MainActivity main = main();
    ChatConversationFragment list = openMessages(main);
    StubIm.deliverText(otherAccount, "你好呀");
    ChatConversationViewHolder row = (ChatConversationViewHolder) row(main, list.rvConversation, 1);

    // Tapping the avatar starts the profile screen instead of the chat.
    row.ivAvatar.performClick();
    Intent profile = shadowOf(main).getNextStartedActivity();
    assertEquals(PersonalDetailsActivity.class.getName(), profile.getComponent().getClassName());

    // Long press opens a popup whose delete entry removes the conversation row, leaving only the
    // item at position 0, hides the main unread badge and empties StubIm's history for the
    // account.
    row.itemView.performLongClick();
    row.popupMenu.getContentView().findViewById(R.id.tv_ppw_delete).performClick();
    idle();
    assertEquals(1, list.adapter.getItemCount());
    assertEquals(View.GONE, main.mUnreadPointView.getVisibility());
    assertTrue(StubIm.messages(otherAccount).isEmpty());
  }
}
