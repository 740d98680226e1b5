/*
 * Robolectric tests of the profile steps that follow a login: ChooseGenderActivity and the album
 * photo screens. Choosing female sends gender 1 on to PerfectInfoActivity. Choosing male saves
 * gender 0 with the uid as the nickname and opens InvitationCodeActivity. The photo test borrows
 * ProfileTest.pickImage to answer the image picker with three files, then opens one photo in
 * LookImgActivity and finally sends the album to the server.
 */
package com.cyteren.jy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.Idle;
import com.cyteren.jy.activity.ChooseGenderActivity;
import com.cyteren.jy.activity.InvitationCodeActivity;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.activity.PerfectInfoActivity;
import com.cyteren.jy.activity.UploadPhotoActivity;
import com.cyteren.jy.activity.juyuan.LookImgActivity;
import com.cyteren.jy.bean.UserInfo;
import popup.TipDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.UserApi;
import utils.SpUtils;

/** The profile's other steps: choose the gender, upload album photos and look at one. */
public class ProfileStepsTest extends AccountTestBase {

  @Test
  public void femaleGoesToProfileMaleIsSavedAndGoesToInvitationCode() throws Exception {
    loginBySms("13300000001");
    ChooseGenderActivity choose = start(ChooseGenderActivity.class);
    click(choose.mIvClickFemale);
    click(choose.findViewById(com.cyteren.jy.R.id.confirm));
    // Each choice must also be accepted in the screen's confirm dialog before anything happens.
    choose.confirmDialog.mConfirm.performClick();
    Intent profile = nextScreen(choose, PerfectInfoActivity.class);
    assertEquals(1, profile.getIntExtra("gender", 0));

    // The same screen is reused: the female choice left it open, so the male choice is tried on
    // it.
    click(choose.mIvClickMale);
    click(choose.findViewById(com.cyteren.jy.R.id.confirm));
    choose.confirmDialog.mConfirm.performClick();
    nextScreen(choose, InvitationCodeActivity.class);
    UserInfo user = await(UserApi.getInstance().fetchUserCenter()).getUserInfo();
    assertEquals(0, user.getGender());
    // For a man the server-side nickname defaults to the uid kept under "uid" in SpUtils.
    assertEquals(String.valueOf(SpUtils.getLong("uid", 0L)), user.getNickname());
  }

  @Test
  public void albumPhotosUploadAndOpenLarge() throws Exception {
    returningUser("13300000002", "小杨", 1);
    UserApi.getInstance().loadGlobalConfig();
    // The upload screen is started only once the global config has stored a non-empty bucket
    // value.
    Idle.until(() -> !SpUtils.getString("bucket", "").isEmpty());
    UploadPhotoActivity upload = start(UploadPhotoActivity.class);
    RecyclerView grid = upload.recyclerView;

    click(upload.tvNext);
    // With no photos yet, Next refuses and asks for three to five images.
    assertEquals("请上传3-5张清晰的图片", ShadowToast.getTextOfLatestToast());
    // Tapping the first tile shows a tip dialog; only its confirm opens the picker that pickImage
    // answers.
    click(grid.findViewHolderForAdapterPosition(0).itemView);
    TipDialog tip = (TipDialog) ShadowDialog.getLatestDialog();
    tip.mConfirm.performClick();
    ProfileTest.pickImage(upload, ProfileTest.image("a1.png"), ProfileTest.image("a2.png"), ProfileTest.image("a3.png"));
    idle();
    // Three photos give four items, so the grid holds one item after the photos; position 1 is
    // therefore a2.png.
    assertEquals(4, grid.getAdapter().getItemCount());

    click(grid.findViewHolderForAdapterPosition(1).itemView);
    Intent look = nextScreen(upload, LookImgActivity.class);
    assertTrue(look.getStringExtra("imgpath").endsWith("a2.png"));
    LookImgActivity large = open(look);
    click(large.imgView);
    // A tap on the large image closes the viewer.
    assertTrue(large.isFinishing());

    click(upload.tvNext);
    nextScreen(upload, MainActivity.class);
    // Only the three picked photos are counted by the server.
    assertEquals(3, await(UserApi.getInstance().fetchUserCenter()).getUserInfo().getPhotoNum());
  }
}
