/*
 * Robolectric tests block another account from its profile, unblock it from the me tab's
 * blacklist, and submit post and profile reports. The test server's reports() list then shows what
 * was stored. openProfileOfAnother signs up the other account and then the acting one, records the
 * other uid in otherUid, and opens that profile from a plain host activity. The checks compare the
 * server's lists and stored reports with that uid.
 */
package com.cyteren.jy.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.BlacklistActivity;
import com.cyteren.jy.activity.PersonalDetailReportActivity;
import com.cyteren.jy.activity.PersonalDetailsActivity;
import com.cyteren.jy.widget.MainDialog;

import app.dialog.ReportDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.UserApi;

/** Blocking from a profile, unblocking from the Me tab's blacklist; reporting a user. */
public class BlockAndReportTest extends MeTabBase {

  /**
   * Uid of the account being blocked or reported. It is set before each test's checks and compared
   * against blacklist rows and stored reports.
   */
  private long otherUid;

  private PersonalDetailsActivity openProfileOfAnother() {
    otherUid = signUp("13800000002", "小红", 0).getUid();
    signUp("13800000001", "小明", 1);
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    // The start call takes the uid as an int, so the long uid is cast to fit.
    PersonalDetailsActivity.start(host, "", "小红", (int) otherUid, 0);
    PersonalDetailsActivity profile = next(host, PersonalDetailsActivity.class);
    Idle.until(() -> profile.detailBean != null);
    return profile;
  }

  @Test
  public void blockedUserIsListedAndLeavesWhenUnblocked() {
    PersonalDetailsActivity profile = openProfileOfAnother();
    profile.showMoreDialog();
    profile.moreDialog.mBlack.performClick();
    ((MainDialog) ShadowDialog.getLatestDialog()).mConfirm.performClick();
    // Blocking is confirmed when the server's user list from fetchUserList holds one entry.
    Idle.until(() -> await(UserApi.getInstance().fetchUserList()).size() == 1);

    BlacklistActivity blacklist = openFromMe(R.id.heimingdan_view, BlacklistActivity.class);
    Idle.until(() -> blacklist.adapter.getData().size() == 1);
    assertEquals(otherUid, blacklist.adapter.getData().get(0).getUid());
    RecyclerView list = blacklist.mPlmRecycler;
    Idle.until(() -> list.getChildCount() > 0);
    // Looks up the row's option button again on each use instead of keeping one view reference.
    java.util.function.Supplier<android.widget.TextView> option =
        () -> list.getChildAt(0).findViewById(R.id.option);
    String unblock = blacklist.getString(R.string.blacklist_del);
    assertEquals(unblock, option.get().getText().toString());
    option.get().performClick();
    // Unblocking changes the button's text and empties the server list. The row stays on screen,
    // and a second tap blocks the account again.
    Idle.until(() -> !unblock.equals(option.get().getText().toString()));
    assertTrue(await(UserApi.getInstance().fetchUserList()).isEmpty());
    idle();
    option.get().performClick();
    Idle.until(() -> await(UserApi.getInstance().fetchUserList()).size() == 1);
  }

  @Test
  public void postReportIsStoredWithItsPost() {
    otherUid = signUp("13800000002", "小红", 0).getUid();
    signUp("13800000001", "小明", 1);
    // The post report carries the uid and plaza id 7. The server stores both as strings along with
    // the typed content.
    com.cyteren.jy.activity.ReportActivity report = Robolectric.buildActivity(com.cyteren.jy.activity.ReportActivity.class,
        new android.content.Intent().putExtra("uid", (int) otherUid).putExtra("plazaId", 7)).setup().get();
    RecyclerView reasons = report.findViewById(R.id.rv_list);
    Idle.until(() -> reasons.getAdapter().getItemCount() > 0);
    // The back arrow closes a report screen.
    com.cyteren.jy.activity.ReportActivity left = Robolectric.buildActivity(com.cyteren.jy.activity.ReportActivity.class,
        new android.content.Intent().putExtra("uid", (int) otherUid)).setup().get();
    left.findViewById(R.id.iv_back).performClick();
    assertTrue(left.isFinishing());
    idle();
    ((android.widget.EditText) report.findViewById(R.id.et_input_message)).setText("广告");
    report.findViewById(R.id.btn_right).performClick();
    Idle.until(report::isFinishing);
    Map<String, String> stored = server.reports().get(0);
    assertEquals(String.valueOf(otherUid), stored.get("uid"));
    assertEquals("7", stored.get("plazaId"));
    assertEquals("广告", stored.get("content"));
  }

  @Test
  public void reportWithScreenshotIsStoredByTheServer() throws Exception {
    PersonalDetailsActivity profile = openProfileOfAnother();
    loadGlobalConfig();
    profile.showMoreDialog();
    profile.moreDialog.findViewById(R.id.anonymous_report).performClick();
    PersonalDetailReportActivity report = next(profile, PersonalDetailReportActivity.class);
    Idle.until(() -> report.reasonList != null);

    report.findViewById(R.id.btn_submit).performClick();
    // Submitting with nothing filled in asks for a screenshot first. Once a photo is added it asks
    // for a reason, so the screenshot is checked before the reason.
    assertEquals("请上传相关截图", ShadowToast.getTextOfLatestToast());
    idle();
    Idle.until(() -> report.mRecycler.getChildCount() > 0);
    // Old started activities are cleared, so the next one started for a result is the image picker
    // that the photo slot opens.
    shadowOf(report).clearNextStartedActivities();
    report.mRecycler.getChildAt(0).findViewById(R.id.iv_photo).performClick();
    android.content.Intent picker = shadowOf(report).getNextStartedActivityForResult().intent;
    shadowOf(report).receiveResult(picker, Activity.RESULT_OK, pickedPicture("shot.png"));
    try { Idle.until(() -> !report.adapter.getPhotoUrls().isEmpty()); } catch (AssertionError e) {
      // If the upload never shows up, the test fails with the last toast, the picker intent and
      // the stored endPoint.
      throw new AssertionError(ShadowToast.getTextOfLatestToast() + " " + picker + " " + utils.SpUtils.getString("endPoint", ""));
    }
    report.findViewById(R.id.btn_submit).performClick();
    assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
    idle();

    report.tvReason.performClick();
    ReportDialog reasons = (ReportDialog) ShadowDialog.getLatestDialog();
    RecyclerView rows = reasons.recyclerView;
    Idle.until(() -> rows.getChildCount() > 2);
    // The third reason, at index 2, is chosen and confirmed with tv_login. It is stored as type
    // "3".
    rows.getChildAt(2).performClick();
    reasons.findViewById(R.id.tv_login).performClick();
    assertEquals(report.reasonList.get(2), report.tvReason.getText().toString());
    report.mEtInputMessage.setText("冒充他人");
    report.findViewById(R.id.btn_submit).performClick();
    Idle.until(() -> !server.reports().isEmpty());
    Map<String, String> stored = server.reports().get(0);
    assertEquals(String.valueOf(otherUid), stored.get("uid"));
    assertEquals("3", stored.get("type"));
    assertEquals("冒充他人", stored.get("content"));
    String img = stored.get("img");
    // The stored image is either a full URL or a key under the server's /jy-oss/ path. Reading a
    // byte from it shows the file was stored.
    try (InputStream in = new URL(img.startsWith("http") ? img : server.baseUrl() + "/jy-oss/" + img).openStream()) {
      assertTrue(in.read() >= 0);
    }
  }
}
