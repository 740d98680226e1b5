/*
 * Robolectric tests of PerfectInfoActivity, the profile form after registering, checked against
 * what fetchUserCenter returns afterwards. fillIn fills what every user must give, in order: an
 * avatar chosen through the picker and uploaded, a nickname, a birthday from the date dialog and
 * one hobby. The static helpers image, pickImage and clickText are shared with ProfileStepsTest:
 * image writes a small PNG, pickImage answers the picker's result request, and clickText presses a
 * dialog button found by its text. The radio button chosen decides the next screen: rb1 saves
 * gender 0 and leads to InvitationCodeActivity, while rb2 leads straight to MainActivity.
 */
package com.cyteren.jy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyteren.jy.Idle;
import com.cyteren.jy.activity.InvitationCodeActivity;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.activity.PerfectInfoActivity;
import com.cyteren.jy.bean.UserInfo;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.api.UserApi;
import utils.FeatureToggle;
import utils.SpUtils;

/** Complete the profile after registering, with a picked and uploaded avatar. */
public class ProfileTest extends AccountTestBase {

  @Test
  public void completedProfileIsWhatTheUserCenterReturns() throws Exception {
    loginBySms("13700000001");
    // The global config is loaded before the form starts.
    loadGlobalConfig();
    PerfectInfoActivity profile = start(PerfectInfoActivity.class);

    click(profile.tvNext);
    // Either toast is accepted, because the avatar and the nickname are both missing and the form
    // reports only one of them.
    awaitToastOneOf("请上传头像", "请输入昵称");

    fillIn(profile, "小林");
    click(profile.rb1);
    click(profile.tvNext);
    nextScreen(profile, InvitationCodeActivity.class);

    UserInfo user = await(UserApi.getInstance().fetchUserCenter()).getUserInfo();
    assertEquals("小林", user.getNickname());
    // bir is the birthday the form took from the date dialog.
    assertEquals(profile.bir, user.getBirthday());
    assertEquals(1, user.getIsComplete());
    assertEquals(0, user.getGender());
    // endsWith is used because the user center can return the uploaded avatar with more in front
    // of the path the form holds.
    assertTrue(user.getAvatar().endsWith(profile.avatarUrl));
    // The saved avatar must be the uploaded one and not the default avatar from the config.
    assertNotEquals(SpUtils.getString("defaultAvatar", ""), user.getAvatar());
  }

  @Test
  public void womanWithACompletedProfileIsLetInAtTheNextLogin() throws Exception {
    // The switch is set before the login and the config load, so the form reads it when it starts.
    server.settings.switches.put(FeatureToggle.KEY_WECHAT, 1);
    loginBySms("13700000002");
    loadGlobalConfig();
    PerfectInfoActivity profile = start(PerfectInfoActivity.class);
    fillIn(profile, "小美");
    click(profile.rb2);
    // The server's WeChat switch asks women for their WeChat id.
    assertEquals(View.VISIBLE, profile.llWechat.getVisibility());
    type(profile.edWechat, "meimei88");
    click(profile.tvNext);
    nextScreen(profile, MainActivity.class);
    // Only men enter an invitation code: her next login opens the main screen too.
    nextScreen(smsLogin("13700000002"), MainActivity.class);
  }

  /** Avatar, nickname, birthday and a hobby: what the form asks of everyone. */
  private static void fillIn(PerfectInfoActivity profile, String nickname) throws Exception {
    // Clicking the avatar starts the picker for a result, which pickImage answers next.
    click(profile.imgView);
    pickImage(profile, image("avatar.png"));
    // avatarUrl is set only after the upload finishes, so the wait keeps the later steps from
    // running ahead of it.
    Idle.until(() -> profile.avatarUrl != null);
    type(profile.edtNickname, nickname);
    click(profile.shengriTv);
    // The birthday dialog is confirmed with its preselected date.
    clickText(profile.birPicker, "确定");
    click(profile.aihaoTv);
    // The hobby options load asynchronously; the picker's checkboxes stay empty until they arrive.
    Idle.until(() -> !profile.aihaoPicker.checkBoxes.isEmpty());
    profile.aihaoPicker.checkBoxes.get(0).setChecked(true);
    clickText(profile.aihaoPicker, "确定");
  }

  private void awaitToastOneOf(String a, String b) {
    // Polls until the latest toast equals either text; a toast with neither text keeps it waiting.
    Idle.until(() -> a.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        || b.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
  }

  /** A small PNG in the app's cache, as the picker would hand over after cropping. */
  static String image(String name) throws Exception {
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    // An 8 by 8 bitmap is enough for an image file; PNG ignores the quality of 100, and a file of
    // the same name is overwritten.
    Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file.getAbsolutePath();
  }

  /** Feeds the picker's result back to the screen, as PictureSelector does when the user picks. */
  static void pickImage(Activity activity, String... paths) {
    // Takes the latest startActivityForResult, so this must run after the click that opened the
    // picker.
    Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    // Also takes the picker's intent off the plain started-activity queue, so a later check of the
    // next screen does not find it.
    shadowOf(activity).getNextStartedActivity();
    ArrayList<LocalMedia> picked = new ArrayList<>();
    for (String path : paths) {
      LocalMedia media = new LocalMedia();
      media.setPath(path);
      media.setRealPath(path);
      media.setMimeType("image/png");
      picked.add(media);
    }
    // The picked items go under PictureSelector's result key, where the screen reads its
    // selection.
    Intent data = new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked);
    // receiveResult finds the request code the screen used for this intent and calls
    // onActivityResult with RESULT_OK.
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, data);
    idle();
  }

  static void clickText(Dialog dialog, String text) {
    // A depth-first search of the dialog's views; if no view has the text, find returns null and
    // the click throws NullPointerException.
    View view = find(dialog.getWindow().getDecorView(), text);
    view.performClick();
    idle();
  }

  private static View find(View view, String text) {
    // contentEquals compares with the view's CharSequence, so styled text still matches exactly.
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }
}
