/*
 * Checks the play messages the server sends when a task is submitted and when it is rewarded.
 * submittedWork publishes a photo task as me after a coin order has been paid. It then switches to
 * the other side, who joins the task and submits a work, and returns the work's id. Each test then
 * logs in as the right user and opens the only conversation. In the publisher's chat a reward
 * button grants the reward. In the submitter's chat the red-packet row shows the coin amount and
 * opens ChatRedActivity. Which user is logged in at each step decides what the next call or screen
 * sees.
 */
package com.cyteren.jy.chat;

import static org.junit.Assert.assertEquals;

import com.cyteren.jy.Idle;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.bean.PlayListBean;
import com.cyteren.jy.bean.ResponseOrder;
import com.cyteren.jy.message.chat.activity.ChatMessageActivity;
import com.cyteren.jy.message.chat.activity.ChatRedActivity;
import com.cyteren.jy.message.chat.conversation.ChatConversationFragment;
import com.cyteren.jy.message.chat.conversation.ChatConversationViewHolder;
import com.cyteren.jy.message.chat.holder.ChatMessagePlayRewardViewHolder;
import com.cyteren.jy.message.chat.holder.ChatMessagePlayViewHolder;

import java.util.TreeMap;

import org.junit.Test;

import app.api.RetrofitManager;
import app.api.UserApi;

/** The server's play messages: a submitted work in the publisher's chat, rewarded there; the red packet in hers. */
public class PlayMessageTest extends ChatTestBase {

  /** I publish a 50-coin photo task, the other side submits a work; returns its id, with her logged in. */
  private int submittedWork() {
    // A paid coin order gives me the coins that publishing the task needs.
    ResponseOrder order = await(UserApi.getInstance().data(() -> RetrofitManager.getInstance()
        .getApiService().createAeuzanOrder(UserApi.getInstance().headers(), 1, "coin_300", 0, 0, 0f, 0)));
    server.markOrderPaid(order.getTradeNo());
    TreeMap<String, Object> task = new TreeMap<>();
    task.put("type", 1);
    task.put("coin", 50);
    task.put("playerNum", 1);
    task.put("content", "拍一张今天的穿搭");
    // The TreeMap carries the task fields: type 1, a reward of 50 coins, one player and the task
    // text.
    int taskId = await(UserApi.getInstance().publishPlay(task)).taskId;
    loginBySms("13900000002");
    // The task must be joined before a work can be submitted to it.
    await(UserApi.getInstance().checkTaskJoin(taskId));
    // Returns the id of the submitted work, and the other side stays logged in.
    return await(UserApi.getInstance().submitTask(taskId, "album/work.jpg", 0)).taskInfo.id;
  }

  /** The chat with the only conversation of the messages tab. */
  private ChatMessageActivity openOnlyChat(String lastMessage) {
    MainActivity main = main();
    ChatConversationFragment list = openMessages(main);
    // With no other conversation, the server's message creates the single row at position 1.
    ChatConversationViewHolder conversation = (ChatConversationViewHolder) row(main, list.rvConversation, 1);
    // The expected last-message text shows which server message started the conversation.
    assertEquals(lastMessage, conversation.tvContent.getText().toString());
    conversation.itemView.performClick();
    return next(main, ChatMessageActivity.class);
  }

  @Test
  public void theSubmittedWorkIsRewardedFromThePublishersChat() {
    int work = submittedWork();
    loginBySms("13900000001");
    ChatMessageActivity chat = openOnlyChat("提交【拍一张今天的穿搭】点玩");
    ChatMessagePlayRewardViewHolder message = (ChatMessagePlayRewardViewHolder) row(chat, chat.rvMessage, 0);
    assertEquals("打赏她", message.rewardText.getText().toString());
    message.rewardText.performClick();
    // The button's text changes to "已打赏" once the reward request has finished, which is why the
    // row is read again each time.
    Idle.until(() -> "已打赏".equals(((ChatMessagePlayRewardViewHolder) row(chat, chat.rvMessage, 0)).rewardText.getText().toString()));
    // The reward is also checked on the server: the first entry returned by getPlayList(1, 3) is
    // the work, and its isGrant is 1.
    PlayListBean.ListBean rewarded = await(UserApi.getInstance().getPlayList(1, 3)).list.get(0);
    assertEquals(work, rewarded.taskInfo.id);
    assertEquals(1, rewarded.taskInfo.isGrant);
  }

  @Test
  public void theRewardReachesTheSubmittersChatAsARedPacket() {
    int work = submittedWork();
    loginBySms("13900000001");
    // The reward is granted by a direct API call as the publisher, and only then does the test
    // switch to the submitter.
    await(UserApi.getInstance().grantReward(String.valueOf(work)));
    loginBySms("13900000002");
    ChatMessageActivity chat = openOnlyChat("你收到了一个奖励红包");
    ChatMessagePlayViewHolder packet = (ChatMessagePlayViewHolder) row(chat, chat.rvMessage, 0);
    // The packet shows the task's 50 coins.
    assertEquals("50", packet.numberText.getText().toString());
    packet.playRoot.performClick();
    ChatRedActivity red = next(chat, ChatRedActivity.class);
    // ChatRedActivity receives the work id as a string, in its taskId field.
    assertEquals(String.valueOf(work), red.taskId);
    assertEquals("50", red.mTvCoin.getText().toString());
  }
}
