/*
 * Drives the complaint and feedback screens opened from the Me tab. Each screen must refuse to
 * submit, with a toast, until its required inputs are present, and the pictures it uploads must be
 * readable back from the server. Both tests share addPicture, which sends one picked picture
 * through the activity's result path and waits for the screen's own picture list to grow, and
 * assertStored, which resolves a stored key or URL against the server and reads one byte. Each
 * test signs up and loads the global config before opening its screen through openFromMe.
 */
package com.cyteren.jy.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.FeedbackActivity;
import com.cyteren.jy.activity.juyuan.TousuKefuActivity;

import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A complaint to customer service and feedback, both from the Me tab. */
public class SupportTest extends MeTabBase {

  /** Taps the add-picture cell, answers the picker with one picture, waits for the upload. */
  private static void addPicture(Activity screen, RecyclerView grid, java.util.function.IntSupplier count) {
    // The count is read before the tap so the last wait can detect growth. It also names the file,
    // so two calls on one screen send pic0.png and then pic1.png.
    int before = count.getAsInt();
    // Rows are bound asynchronously, and getChildAt below would return null on an empty grid. The
    // add cell is taken to be the last child, so at least that one cell must exist.
    Idle.until(() -> grid.getChildCount() > 0);
    // Clearing earlier started activities makes the next lookup return the picker opened by this
    // tap, not a leftover intent.
    shadowOf(screen).clearNextStartedActivities();
    grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_photo).performClick();
    Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
    // Answering the same intent with RESULT_OK delivers the picked picture to the screen as if the
    // picker had returned it.
    shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, pickedPicture("pic" + before + ".png"));
    // Returns only after the screen's own list has grown, which means the picture the screen
    // uploads has been added.
    Idle.until(() -> count.getAsInt() > before);
  }

  private void assertStored(String url) throws Exception {
    // A full http URL is opened as it is; a bare key is placed under the server's /jy-oss/ path,
    // so key a.png becomes baseUrl/jy-oss/a.png. A first byte of at least 0 shows the object
    // exists and is not empty.
    try (InputStream in = new URL(url.startsWith("http") ? url : server.baseUrl() + "/jy-oss/" + url).openStream()) {
      assertTrue(in.read() >= 0);
    }
  }

  @Test
  public void complaintNeedsEveryFieldAndUploadsItsPictures() throws Exception {
    signUp("13800000001", "小明", 1);
    loadGlobalConfig();
    TousuKefuActivity complain = openFromMe(R.id.tousu_view, TousuKefuActivity.class);
    // With nothing chosen, submitting stops at the first check, the missing reason.
    complain.wangjiTv.performClick();
    assertEquals("请选择投诉原因", ShadowToast.getTextOfLatestToast());
    idle();

    complain.tvReason.performClick();
    // Picking the second reason row and confirming stores both the shown text and reason code 2.
    complain.reasonSelector.findViewById(R.id.report_reason_view2).performClick();
    later();
    complain.reasonSelector.findViewById(R.id.tv_login).performClick();
    assertEquals(complain.reasonSelector.reasonText, complain.tvReason.getText().toString());
    assertEquals("2", complain.reasonCode);
    complain.wangjiTv.performClick();
    // Once a reason is set, the next refusal names the missing time and uses the time field's hint
    // as its message.
    assertEquals(complain.timeTv1.getHint().toString(), ShadowToast.getTextOfLatestToast());
    idle();

    complain.timeTv1.performClick();
    later();
    // the arrows page on from the month shown, past the year's end too
    complain.timeSelector.findViewById(R.id.xiayige_img).performClick();
    later();
    complain.timeSelector.findViewById(R.id.xiayige_img).performClick();
    // Two taps forward from the current month. For example, starting in November the header shows
    // January of the next year, so this checks the year rollover.
    LocalDate shown = LocalDate.now().plusMonths(2);
    assertEquals(shown.getYear() + "年" + shown.getMonthValue() + "月",
        ((TextView) complain.timeSelector.findViewById(R.id.tv_time)).getText().toString());
    later();
    complain.timeSelector.findViewById(R.id.alltime_tv).performClick();
    assertEquals("不限时间", complain.timeTv1.getText().toString());
    // onTimeSet is called directly with hour 14 and minute 5. The field shows 14:5, so the minute
    // is not zero-padded.
    complain.onTimeSet(null, 14, 5, 0); // what the time picker reports
    assertEquals("14:5", complain.timeTv2.getText().toString());
    complain.wangjiTv.performClick();
    // Reason and time are set, so the only refusal left is the missing picture.
    assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
    idle();

    addPicture(complain, complain.recyclerView, () -> complain.photos.size());
    // The first picture's blur URL must resolve on the server, which proves the upload reached
    // storage.
    assertStored(complain.photos.get(0).getImgBlurUrl());
    complain.wangjiTv.performClick();
    assertEquals("投诉成功，请等待审核", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void feedbackIsRefusedWhenEmptyAndStoredWithItsPicture() throws Exception {
    signUp("13800000001", "小明", 1);
    loadGlobalConfig();
    FeedbackActivity feedback = openFromMe(R.id.rl_feedback, FeedbackActivity.class);
    // Empty content is refused on the device: the toast appears and the server's feedback store
    // stays empty.
    feedback.findViewById(R.id.tv_submit).performClick();
    assertEquals("反馈的内容不能为空", ShadowToast.getTextOfLatestToast());
    idle();
    assertTrue(server.feedback().isEmpty());

    addPicture(feedback, feedback.recyclerView, () -> feedback.photoList.size());
    feedback.etContent.setText("希望增加夜间模式");
    feedback.etConnectAccount.setText("13800000001");
    feedback.findViewById(R.id.tv_submit).performClick();
    // The screen finishing marks the end of the submit, so the stored record is read only after
    // that.
    Idle.until(feedback::isFinishing);
    Map<String, String> stored = server.feedback().get(0);
    assertEquals("希望增加夜间模式", stored.get("content"));
    assertEquals("13800000001", stored.get("contactInfo"));
    // imgList holds the uploaded picture's reference, which assertStored then fetches.
    assertFalse(stored.get("imgList").isEmpty());
    assertStored(stored.get("imgList"));
  }
}
