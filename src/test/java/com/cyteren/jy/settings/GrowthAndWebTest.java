/*
 * Covers the task center, the two level tables and the in-app web pages. Task tests read state two
 * ways: the list screen's adapter and view holders through row() and button(), and the server's
 * novice task list through status(). Each click is therefore checked on both the screen and the
 * server. The level test switches tabs and follows the rule screen. The web tests check the loaded
 * address, the JavaScript bridge's calls and the full-screen page's settings.
 */
package com.cyteren.jy.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.GradeActivity;
import com.cyteren.jy.activity.GradeRuleActivity;
import com.cyteren.jy.activity.MemberCenterActivity;
import com.cyteren.jy.activity.TaskListActivity;
import com.cyteren.jy.activity.juyuan.UserInfoActivity;
import com.cyteren.jy.activity.WebActivity;
import com.cyteren.jy.activity.WebviewNotitleActivity;
import com.cyteren.jy.bean.TaskListBean;
import com.cyteren.jy.fragment.GradeFragment;

import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.api.UserApi;
import app.dialog2.ShareDialog;
import app.dialog2.TaskDialog;

/** I1 task center, I2 levels, I3 in-app web pages. */
public class GrowthAndWebTest extends MeTabBase {

  /**
   * Returns the adapter position of the task with this title. Only items of type 0 are matched,
   * other item types are passed over, and an absent title fails the test.
   */
  private static int row(TaskListActivity tasks, String title) {
    for (int i = 0; i < tasks.adapter.getData().size(); i++) {
      TaskListBean.ListBean item = (TaskListBean.ListBean) tasks.adapter.getData().get(i);
      if (item.getItemType() == 0 && title.equals(item.getTitle())) return i;
    }
    throw new AssertionError("no task " + title);
  }

  private static TextView button(TaskListActivity tasks, int position) {
    RecyclerView list = tasks.mRecyclerView;
    // The row may not be laid out yet, so this waits until the RecyclerView has a holder bound at
    // that position before reading its button.
    Idle.until(() -> list.findViewHolderForAdapterPosition(position) != null);
    return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_button);
  }

  /**
   * Reads a task's status from the server rather than the screen. Only the novice list is
   * searched, and an absent title fails the test.
   */
  private static int status(String title) {
    TaskListBean bean = await(UserApi.getInstance().fetchTaskList());
    for (TaskListBean.ListBean item : bean.getNoviceList()) if (title.equals(item.getTitle())) return item.getStatus();
    throw new AssertionError("no task " + title);
  }

  @Test
  public void finishedTaskPaysOnceAndOpenTaskLeadsToItsScreen() {
    signUp("13800000001", "小明", 1);
    TaskListActivity tasks = Robolectric.setupActivity(TaskListActivity.class);
    Idle.until(() -> tasks.adapter.getData().size() > 3);
    // The profile task starts at status 2. Claiming it moves it to 3, relabels the button and adds
    // 20 coins to the user's balance.
    assertEquals(2, status("完善基本资料"));
    int coins = await(UserApi.getInstance().fetchUserCenter()).getUserInfo().getVirtualCurrency();

    TextView claim = button(tasks, row(tasks, "完善基本资料"));
    claim.performClick();
    Idle.until(() -> "已领取".equals(claim.getText().toString()));
    assertEquals(3, status("完善基本资料"));
    assertEquals(coins + 20, await(UserApi.getInstance().fetchUserCenter()).getUserInfo().getVirtualCurrency());

    idle();
    // An open task's button leads to its own screen, here the user info screen, and leaves its
    // status at 1.
    button(tasks, row(tasks, "上传头像")).performClick();
    next(tasks, UserInfoActivity.class);
    assertEquals(1, status("上传头像"));

    idle();
    // The title bar's right-hand view opens the task dialog.
    tasks.mTvRight.performClick();
    assertTrue(ShadowDialog.getLatestDialog() instanceof TaskDialog);
  }

  @Test
  public void verificationTaskIsDoneOnlyOnceTheReviewPasses() {
    signUp("13800000001", "小明", 1);
    // Uploads a real photo, completes face verification with a signed callback and submits it,
    // which leaves the account under review.
    await(UserApi.getInstance().uploadRealPhoto("[{\"originPath\":\"real/me.jpg\"}]"));
    TreeMap<String, Object> face = new TreeMap<>();
    face.put("orderNo", await(UserApi.getInstance().fetchFaceIdStatus(1)).orderNo);
    face.put("verifyStatus", "1");
    face.put("faceSign", "signed");
    await(UserApi.getInstance().submitAuthCallback(face));
    await(UserApi.getInstance().submitVerify());
    TaskListActivity tasks = Robolectric.setupActivity(TaskListActivity.class);
    Idle.until(() -> tasks.adapter.getData().size() > 3);
    // under review: still to do
    assertEquals("去完成", button(tasks, row(tasks, "完成真人认证")).getText().toString());
    // The task reaches status 2 only after the server approves the review.
    server.reviewVerification("13800000001", true, null);
    assertEquals(2, status("完成真人认证"));
  }

  @Test
  public void levelsShowBothTablesAndTheirRules() {
    GradeActivity grade = Robolectric.setupActivity(GradeActivity.class);
    GradeFragment growth = (GradeFragment) grade.fragments.get(0);
    Idle.until(() -> growth.mRecyclerView != null && growth.mRecyclerView.getAdapter() != null);
    // The growth table in the first fragment has five rows.
    assertEquals(5, growth.mRecyclerView.getAdapter().getItemCount());

    // Tapping the second tab moves the pager to page 1 and shows that tab's indicator. The
    // fragment there titles itself as the wealth table.
    grade.tvCitiyTab1.performClick();
    idle();
    assertEquals(1, grade.vpCityContent.getCurrentItem());
    assertEquals(View.VISIBLE, grade.vCitiyTab1.getVisibility());
    GradeFragment wealth = (GradeFragment) grade.fragments.get(1);
    Idle.until(() -> wealth.mRecyclerView != null && wealth.mRecyclerView.getAdapter() != null);
    assertEquals(grade.getString(R.string.grade_wealth), wealth.mTvGrade.getText().toString());

    grade.findViewById(R.id.tv_rule).performClick();
    GradeRuleActivity rule = next(grade, GradeRuleActivity.class);
    // Opened from the wealth page, the rule screen receives type 2, shows the wealth title and
    // lists one row per entry of the wealth rule array.
    assertEquals(2, rule.getIntent().getIntExtra("type", 0));
    assertEquals(grade.getString(R.string.grade_rule_title_wealth), rule.mTxtTitle.getText().toString());
    assertEquals(rule.getResources().getStringArray(R.array.wealth_rule_content).length,
        rule.mRecyclerView.getAdapter().getItemCount());
  }

  @Test
  public void invitePageOpensFromTheMeTabWithItsJavaScriptBridge() {
    signUp("13800000001", "小明", 1);
    WebActivity web = openFromMe(R.id.extension_view, WebActivity.class);
    // The Me tab's row opens the invite page at the server's share address with a code query.
    String url = shadowOf(web.ll_web).getLastLoadedUrl();
    assertTrue(url, url.startsWith(server.baseUrl() + "/share?code="));

    // The page's bridge is registered under the name YYNative, and calling its methods directly
    // does what the page's script would.
    WebActivity.JSInterface bridge = (WebActivity.JSInterface) shadowOf(web.ll_web).getJavascriptInterface("YYNative");
    assertNotNull(bridge);
    // openShare takes a JSON object with viewType, title and url and shows the share dialog.
    // startVip then opens the member center for a result.
    bridge.openShare("{\"viewType\":0,\"title\":\"邀请好友\",\"url\":\"" + url + "\"}");
    idle();
    assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    bridge.startVip();
    Intent member = shadowOf(web).getNextStartedActivityForResult().intent;
    assertEquals(MemberCenterActivity.class.getName(), member.getComponent().getClassName());
  }

  @Test
  public void fullScreenPageLoadsItsAddress() {
    String page = server.baseUrl() + "/privacy/jy/policy.html";
    WebviewNotitleActivity web = Robolectric.buildActivity(WebviewNotitleActivity.class,
        new Intent().putExtra("url", page)).setup().get();
    // The page is loaded from the url extra, with JavaScript turned on.
    assertEquals(page, shadowOf(web.webView).getLastLoadedUrl());
    assertTrue(web.webView.getSettings().getJavaScriptEnabled());
  }
}
