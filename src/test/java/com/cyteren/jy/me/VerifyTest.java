/*
 * Walks real-person verification through FaceAuthenticationActivity, which picks its fragment from
 * the progress the server reports. The steps are photo and face check, figure and labels, WeChat,
 * submit, and then a result page. The face SDK reports a failure unless faceSdkPasses sets a
 * result, and the operators' decision comes from server.reviewVerification. The first test goes
 * through every step by clicks. The second test sets server progress with API calls and checks
 * where a freshly built activity resumes.
 */
package com.cyteren.jy.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.FaceAuthenticationActivity;
import com.cyteren.jy.activity.VerifyActivity;
import com.cyteren.jy.bean.respond.AuthFaceidBean;
import com.cyteren.jy.fragment.VerifyFragment;
import com.cyteren.jy.fragment.VerifyResultFragment;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.api.UserApi;
import utils.SpUtils;

/** Main → me tab → verification center → real-person verification, steps by server progress. */
public class VerifyTest extends MeTestBase {
  /**
   * Both tests sign up with this mobile.
   */
  private static final String MOBILE = "13800000011";

  /** The face SDK stand-in reports a pass; without this it reports that no face could be read. */
  private static void faceSdkPasses() {
    WbFaceVerifyResult result = new WbFaceVerifyResult();
    result.setIsSuccess(true);
    result.setSign("face-sign");
    WbCloudFaceVerifySdk.setVerifyResult(result);
  }

  private FaceAuthenticationActivity openFaceVerify() {
    // Built directly rather than through a click, so each call gives a new activity that reads the
    // current server progress; a non-null progressBean means that read has finished.
    FaceAuthenticationActivity face = Robolectric.buildActivity(FaceAuthenticationActivity.class).setup().get();
    Idle.until(() -> face.progressBean != null);
    idle();
    return face;
  }

  @Test
  public void fourStepsThenReviewMakeTheUserVerified() {
    openMeTab(MOBILE, "小雅", 1);
    // Job, height and weight are seeded so that step 2 can take them from the profile.
    await(UserApi.getInstance().updateProfile(null, null, null, null, 0, "教师", null, null, null,
        "165CM", "48KG", null, null, null, null, null, null, null, null));
    await(UserApi.getInstance().fetchUserCenter());
    VerifyActivity center = clickAndOpen(main, me.tvRenzheng, VerifyActivity.class);
    FaceAuthenticationActivity face = clickAndOpen(center, center.llReal, FaceAuthenticationActivity.class);
    Idle.until(() -> face.verifyFragment != null && face.verifyFragment.mIvNext != null);

    // step 1: own photo, then the face check (the SDK stand-in answers what the test set)
    VerifyFragment photo = face.verifyFragment;
    // Next stays disabled until a photo is picked.
    assertFalse(photo.mIvNext.isEnabled());
    photo.onActivityResult(18, Activity.RESULT_OK, picked("image/jpeg", 0, ".jpg"));
    Idle.until(() -> photo.mIvNext.isEnabled());
    // Set just before next is clicked, so the face check it starts passes.
    faceSdkPasses();
    photo.mIvNext.performClick();
    Idle.until(() -> face.userInfoFragment != null && face.userInfoFragment.mMeetShape != null);

    // step 2: figure and labels (height, weight, job and cities come from the profile)
    face.userInfoFragment.mMeetShape.performClick();
    AlertDialog shapes = (AlertDialog) ShadowDialog.getLatestDialog();
    // Chooses the second figure option. The labels list then takes its first item and is confirmed
    // with the positive button.
    shapes.getListView().performItemClick(null, 1, 1);
    idle();
    face.userInfoFragment.mMeetLabel.performClick();
    AlertDialog labels = (AlertDialog) ShadowDialog.getLatestDialog();
    labels.getListView().performItemClick(null, 0, 0);
    labels.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    face.userInfoFragment.rootView.findViewById(R.id.iv_next).performClick();
    Idle.until(() -> face.weChatFragment != null && face.weChatFragment.mEtWechat != null);

    // step 3: WeChat id, confirmed
    face.weChatFragment.mEtWechat.setText("wx_xiaoya");
    face.weChatFragment.mIvNext.performClick();
    // Next shows a confirmation dialog for the WeChat id, and confirming it moves on to step 4.
    ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
    Idle.until(() -> face.publicNumberFragment != null && face.publicNumberFragment.rootView != null);

    // step 4: submit for review
    face.publicNumberFragment.rootView.findViewById(R.id.bt_verify).performClick();
    Idle.until(() -> face.resultFragment != null && face.resultFragment.mTvStatus != null);
    assertEquals("审核中", face.resultFragment.mTvStatus.getText().toString());
    // The screen shows the review state while the server reports verify status 1; after the pass
    // below it reports 2.
    assertEquals(1, await(UserApi.getInstance().fetchUserCenter()).getUserInfo().getVerifyStatus());

    // the operators pass it: the center and the me tab show the user verified
    assertTrue(server.reviewVerification(MOBILE, true, null));
    me.fetchUserCenter(false);
    Idle.until(() -> me.mIvVerify.getVisibility() == View.VISIBLE && me.currentUserInfo.getVerifyStatus() == 2);
    assertEquals("wx_xiaoya", me.currentUserInfo.getWeixin());
    // A new activity opened after the pass goes straight to the result page.
    FaceAuthenticationActivity again = openFaceVerify();
    assertEquals("认证成功", again.resultFragment.mTvStatus.getText().toString());
    VerifyActivity center2 = Robolectric.buildActivity(VerifyActivity.class).setup().get();
    assertEquals("已认证", center2.mTvReal.getText().toString());
    // The real-person entry is disabled once the user is verified.
    assertFalse(center2.llReal.isEnabled());
  }

  @Test
  public void stepsFollowTheServerProgress() {
    openMeTab(MOBILE, "小雅", 1);
    // nothing done yet: step 1
    assertTrue(openFaceVerify().verifyFragment != null);

    // a failed face check keeps the user on step 1 with the SDK's reason
    FaceAuthenticationActivity face = openFaceVerify();
    // Photos are submitted without a face SDK result, so the check fails, the hint shows the SDK's
    // reason and step 2 is never reached.
    face.verifyFragment.submitPhotos("[{\"originPath\":\"album/a.jpg\"}]");
    Idle.until(() -> face.verifyFragment.mIvNext.isEnabled());
    face.verifyFragment.mIvNext.performClick();
    Idle.until(() -> "刷脸服务不可用".equals(face.verifyFragment.mTvHint.getText().toString()));
    idle();
    assertTrue(face.userInfoFragment == null);

    // photo and face check passed on the server: the flow resumes at the stored step (default 2)
    AuthFaceidBean order = await(UserApi.getInstance().fetchFaceIdStatus(1));
    TreeMap<String, Object> sdk = new TreeMap<>();
    sdk.put("orderNo", order.orderNo);
    sdk.put("verifyStatus", "1");
    sdk.put("faceSign", "face-sign");
    await(UserApi.getInstance().submitAuthCallback(sdk));
    // The stored step decides where the resumed flow opens; 2 opens the figure page.
    SpUtils.putInt("VerifySteps", 2);
    FaceAuthenticationActivity resumed = openFaceVerify();
    assertTrue(resumed.userInfoFragment != null && resumed.verifyFragment == null);

    // submitted: under review, leaving needs no confirmation
    await(UserApi.getInstance().submitVerify());
    FaceAuthenticationActivity review = openFaceVerify();
    assertEquals("审核中", review.mTxtTitle.getText().toString());
    assertFalse(review.exitConfirmEnabled);

    // refused with a remark: the result shows it, and "again" restarts at step 1
    server.reviewVerification(MOBILE, false, "照片不清晰");
    FaceAuthenticationActivity refused = openFaceVerify();
    VerifyResultFragment result = refused.resultFragment;
    assertEquals("认证失败", result.mTvStatus.getText().toString());
    assertEquals("照片不清晰", result.mTvContent.getText().toString());
    // "Again" stores verifyStatus -1 and goes back to step 1.
    result.mBtnConfirm.performClick();
    idle();
    assertTrue(refused.verifyFragment != null);
    assertEquals(-1, SpUtils.getInt("verifyStatus", 0));
  }
}
