/*
 * Drives the message area end to end under Robolectric: the conversation list's header, the system
 * notice screen and the answer a notice asks for. Each test builds real activities and feeds them
 * messages through StubIm or through the app's UserApi client against the test server. It then
 * polls with Idle.until until the asynchronous UI has caught up, and only then asserts. The
 * view-request test switches accounts with loginBySms between steps, so the order of the logins
 * decides which side sends the request and which side receives the answer.
 */
package com.cyteren.jy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.activity.WebActivity;
import com.cyteren.jy.activity.juyuan.OfficialNoticeActivity;
import com.cyteren.jy.message.chat.attachment.SystemMessageAttachment;
import com.cyteren.jy.message.chat.conversation.ChatConversationFragment;
import com.cyteren.jy.message.chat.conversation.ChatHeaderViewHolder;
import com.cyteren.jy.message.system.SystemMessageActivity;
import com.cyteren.jy.message.system.SystemMessageViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.StubIm;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.api.UserApi;
import utils.SpUtils;

/** The list header (official notice, customer service) and the system notices. */
public class SystemNoticeTest extends ChatTestBase {

  @Test
  public void headerShowsServiceMessagesAndOpensOfficialNoticeAndCustomerService() {
    MainActivity main = main();
    ChatConversationFragment list = openMessages(main);
    // The service account's text is delivered only after the list is open, so the header has to
    // pick it up live.
    StubIm.deliverText("jy_service", "您好，有什么可以帮您？");

    // Adapter position 0 holds the header view holder, not a conversation.
    ChatHeaderViewHolder header = (ChatHeaderViewHolder) row(main, list.rvConversation, 0);
    assertEquals("您好，有什么可以帮您？", header.tvServiceContent.getText().toString());
    // One delivered message gives an unread badge of "1".
    assertEquals("1", header.tvServiceUnreadPoint.getText().toString());
    assertEquals(1, list.adapter.getItemCount()); // the service account is not a conversation row

    // rl_gftz is the header entry that leads to the official notice.
    header.itemView.findViewById(R.id.rl_gftz).performClick();
    OfficialNoticeActivity notice = next(main, OfficialNoticeActivity.class);
    assertTrue(notice.tvContent.getText().toString().startsWith("请勿轻易通过第三方账号"));

    // storage not granted yet: the app asks for it (declared in the manifest), then opens the service
    header.itemView.findViewById(R.id.rl_service).performClick();
    // The click first starts the permission bridge, and it does so asynchronously, so the test
    // waits for a started intent before it reads one.
    Idle.until(() -> shadowOf(main).peekNextStartedActivity() != null);
    Intent ask = shadowOf(main).getNextStartedActivity();
    assertEquals(BridgeActivity.class.getName(), ask.getComponent().getClassName());
    // The permission is granted before the bridge gets its result, so the app's own check after
    // the bridge also passes.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // Request code 1 with result 0 (PERMISSION_GRANTED) lets the bridge go on to open the service
    // page.
    Robolectric.buildActivity(BridgeActivity.class, ask).setup().get()
        .onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {0});
    Intent service;
    do { // skips the system's permission dialog the bridge opened
      Idle.until(() -> shadowOf(main).peekNextStartedActivity() != null);
      service = shadowOf(main).getNextStartedActivity();
    } while (service.getComponent() == null);
    assertEquals(WebActivity.class.getName(), service.getComponent().getClassName());
    // The customer-service page is a web URL under the test server's base URL, with a source
    // parameter.
    assertTrue(service.getStringExtra("url").startsWith(server.baseUrl() + "/kefu/index.html?source="));
  }

  @Test
  public void viewRequestNoticeIsAnsweredWithAPhoto() throws Exception {
    // The other side asks to see my details.
    loginBySms("13900000002");
    // Sent while the second account is logged in, so this request reaches the account that logs in
    // next.
    await(UserApi.getInstance().applyViewDetail(me.getUid(), ""));
    loginBySms("13900000001");

    // Type 102 selects the notice list in which the view request appears.
    SystemMessageActivity notices = openNotices(102);
    Idle.until(() -> notices.adapter.getItemCount() == 1);
    SystemMessageViewHolder row = (SystemMessageViewHolder) row(notices, notices.rvMessage, 0);
    assertEquals("小美申请查看你的资料", row.tvTitle.getText().toString());
    // An unanswered request still shows its action buttons.
    assertEquals(View.VISIBLE, row.llAction.getVisibility());

    // The positive button does not reply at once: it opens a picker for a result, and the answer
    // is sent only once the picker returns a photo.
    row.tvPositive.performClick();
    ShadowActivity.IntentForResult picker = shadowOf(notices).getNextStartedActivityForResult();
    // The test hands the picker result over itself, so the file only needs to exist at the path it
    // reports.
    File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
    try (FileOutputStream out = new FileOutputStream(photo)) {
      out.write(new byte[] {1, 2, 3});
    }
    LocalMedia media = new LocalMedia();
    media.setPath(photo.getPath());
    media.setRealPath(photo.getPath());
    media.setMimeType("image/jpeg");
    List<LocalMedia> picked = new ArrayList<>();
    picked.add(media);
    // PictureSelector.putIntentResult packs the list in the form the picker returns, and
    // receiveResult delivers it against the picker's own request intent.
    shadowOf(notices).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    // The answer is done once the screen's current attachment reaches ACTION_DONE.
    Idle.until(() -> notices.currentAttachment.getActionType() == SystemMessageViewHolder.ACTION_DONE);
    // The row is looked up again because the adapter rebinds it after the change.
    row = (SystemMessageViewHolder) row(notices, notices.rvMessage, 0);
    assertEquals(View.VISIBLE, row.tvTips.getVisibility());
    assertEquals(View.GONE, row.llAction.getVisibility());

    // The other side gets the answer.
    loginBySms("13900000002");
    // Same type 102, first page, read as the requester.
    List<SystemMessageAttachment> theirs = await(UserApi.getInstance().fetchSystemMessages(102, 1));
    assertEquals("阿强同意了你的申请", theirs.get(0).getTitle());
  }

  @Test
  public void imNoticesListFromHistoryAndLiveByTypeOrShowEmpty() {
    SystemMessageActivity empty = openNotices(103);
    // An empty list never changes its count, so the wait is for loading to end rather than for
    // rows.
    Idle.until(() -> !empty.isLoading);
    assertEquals(View.VISIBLE, empty.emptyView.getVisibility());

    String notice = "{\"type\":101,\"data\":{\"type\":101,\"msgId\":1,\"title\":\"你收到一笔收益\",\"time\":1700000000}}";
    StubIm.deliverCustom("jy_system", "收益提醒", notice);
    // This notice is delivered before the screen opens, so its one row has to come from what the
    // IM layer already holds.
    SystemMessageActivity income = openNotices(101);
    Idle.until(() -> income.adapter.getItemCount() == 1);
    StubIm.deliverCustom("jy_system", "收益提醒", notice.replace("\"msgId\":1", "\"msgId\":2"));
    // replace swaps both "101" type fields for 103, so this notice belongs to another list and
    // must not join this one; the count stays 2.
    StubIm.deliverCustom("jy_system", "广播", notice.replace("101", "103"));
    assertEquals(2, income.adapter.getItemCount());
    SystemMessageViewHolder row = (SystemMessageViewHolder) row(income, income.rvMessage, 0);
    assertEquals("你收到一笔收益", row.tvTitle.getText().toString());
    // The screen title matches the text the notices were delivered with.
    assertEquals("收益提醒", income.txtTitle.getText().toString());
  }

  private SystemMessageActivity openNotices(int type) {
    // Logs the current account into IM with its stored token before the screen is built.
    app.chat.NimHelper.loginIm("jy" + me.getUid(), SpUtils.getString("token", ""));
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMessageActivity.class)
        .putExtra("sessionId", "jy_system")
        .putExtra("type", type)
        .putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
    return Robolectric.buildActivity(SystemMessageActivity.class, intent).setup().get();
  }
}
