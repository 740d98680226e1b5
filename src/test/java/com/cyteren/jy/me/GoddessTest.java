/*
 * Covers goddess verification from the verification center. It is refused until real-person
 * verification has passed; once verified, a written declaration or a video application goes to the
 * server for review. openCenter waits for the center's authentication info before any click is
 * made. Stored applications are read back with server.goddessApplication, whose first element is
 * the declaration and whose second is the video key.
 */
package com.cyteren.jy.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.GoddessAuthenticationActivity;
import com.cyteren.jy.activity.VerifyActivity;
import com.luck.picture.lib.PictureSelector;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

/** Main → me tab → verification center → goddess verification (declaration or video). */
public class GoddessTest extends MeTestBase {
  private static final String MOBILE = "13800000021";

  private VerifyActivity openCenter() {
    // Returns only after authenticateInfo has loaded.
    VerifyActivity center = clickAndOpen(main, me.tvRenzheng, VerifyActivity.class);
    Idle.until(() -> center.authenticateInfo != null);
    return center;
  }

  @Test
  public void unverifiedUserIsSentToRealPersonVerificationFirst() {
    openMeTab(MOBILE, "小雪", 1);
    VerifyActivity center = openCenter();
    center.llGoddess.performClick();
    assertEquals("您还未通过真人认证，无法进行女神认证", ShadowToast.getTextOfLatestToast());
    // Instead of the goddess dialog, the center shows its result dialog, and goddessDialog is
    // never created.
    assertTrue(center.resultDialog.isShowing());
    assertNull(center.goddessDialog);
  }

  @Test
  public void declarationFromTheCenterGoesUnderReview() {
    openMeTab(MOBILE, "小雪", 1);
    verifyOnServer(MOBILE);
    VerifyActivity center = openCenter();
    assertEquals("女神认证", center.mTvGoddess.getText().toString());
    center.llGoddess.performClick();
    // Three characters is below the five the dialog requires, so confirm is refused with a toast.
    center.goddessDialog.contentEdit.setText("我很好");
    center.goddessDialog.findViewById(R.id.confirm).performClick();
    assertEquals("女神宣言至少5个字", ShadowToast.getTextOfLatestToast());
    center.goddessDialog.contentEdit.setText("温柔善良，热爱生活");
    center.goddessDialog.findViewById(R.id.confirm).performClick();
    Idle.until(() -> "审核中".equals(center.mTvGoddess.getText().toString()));
    assertEquals("温柔善良，热爱生活", server.goddessApplication(MOBILE)[0]);

    idle();
    // A second attempt while the first is under review is refused with a toast.
    center.llGoddess.performClick();
    assertEquals("您的申请尚在审核中，请耐心等待！", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void videoApplicationUploadsAVideoOfAtLeastTenSeconds() {
    openMeTab(MOBILE, "小雪", 1);
    verifyOnServer(MOBILE);
    VerifyActivity center = openCenter();
    center.llGoddess.performClick();
    GoddessAuthenticationActivity video = clickAndOpen(center,
        center.goddessDialog.findViewById(R.id.tv_video), GoddessAuthenticationActivity.class);

    // An 8000 ms clip delivered with request code 18 is under the ten-second minimum and is
    // refused.
    video.onActivityResult(18, Activity.RESULT_OK, picked("video/mp4", 8_000, ".mp4"));
    assertEquals("女神认证视频不能小于10秒，请重新录制！", ShadowToast.getTextOfLatestToast());
    Intent clip = picked("video/mp4", 15_000, ".mp4");
    String path = PictureSelector.obtainMultipleResult(clip).get(0).getPath();
    // The shadows are given a frame and a 15000 ms duration for this exact path, so both are
    // available when the result is delivered.
    ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(15_000, 0));
    video.onActivityResult(18, Activity.RESULT_OK, clip);
    assertEquals(path, video.localVideoPath);
    // The upload button sends the video and then shows the declaration dialog. Confirming that
    // dialog submits the application and finishes the activity.
    video.mIvUpload.performClick();
    Idle.until(() -> video.goddessDialog != null && video.goddessDialog.isShowing());
    video.goddessDialog.contentEdit.setText("喜欢旅行和摄影");
    video.goddessDialog.findViewById(R.id.confirm).performClick();
    Idle.until(video::isFinishing);

    String[] application = server.goddessApplication(MOBILE);
    assertEquals("喜欢旅行和摄影", application[0]);
    // The video is stored under a "goddess/" key ending in ".mp4", and the object store holds it.
    assertTrue(application[1], application[1].startsWith("goddess/") && application[1].endsWith(".mp4"));
    assertTrue(stored(application[1]));
  }
}
