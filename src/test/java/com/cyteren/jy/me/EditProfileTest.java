/*
 * Robolectric tests open the profile editor from the me tab and other edit screens, then check
 * what the server returns after saving. The tests act through the fields of UserInfoActivity's two
 * fragments, the picker dialogs those fields open, SignatureActivity and SetSoundActivity. After
 * saving, they read the data back through UserApi: fetchUserCenter for the user's own view, and
 * getUserDetail after signing up a second account for another user's view. Asynchronous loads and
 * saves are awaited with Idle.until. The pause helper sleeps in real time wherever a dialog
 * refuses a quick second click.
 */
package com.cyteren.jy.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.juyuan.UserInfoActivity;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.respond.DetailBean;
import com.cyteren.jy.fragment.UserInfoFragment1;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.UserApi;
import utils.SpUtils;
import dialog.BirthdayDialog;
import java.util.Calendar;

/** Main → me tab → edit profile; what the user saved is what the server returns afterwards. */
public class EditProfileTest extends MeTestBase {

  /** The editor with the fields a returning user has filled in before (hobbies, job and WeChat). */
  private UserInfoFragment1 openEditor(UserInfo user) {
    // Seeds the server profile through updateProfile with the values 3, the job, weight and
    // WeChat, then refreshes the user center so the editor loads them.
    await(UserApi.getInstance().updateProfile(null, null, null, null, 3, "教师", null, "wx_abc", null,
        null, "50KG", null, null, null, null, null, null, null, null));
    await(UserApi.getInstance().fetchUserCenter());
    // The editor opens from the me tab's user-info view. The page is returned only after the user
    // data and the income and education picker data have loaded.
    UserInfoActivity edit = clickAndOpen(main, me.rootView.findViewById(R.id.userinfo_view),
        UserInfoActivity.class);
    idle();
    UserInfoFragment1 page = edit.fragment1;
    Idle.until(() -> page.userInfo != null && page.userOtherInfo != null && page.incomePicker.incomes.size() > 0
        && page.educationPicker.educations.size() > 0);
    return page;
  }

  /**
   * Scans the picker list for the first data item whose toString equals the row text and clicks
   * it, failing with an AssertionError when no row matches.
   */
  private static void pick(Dialog dialog, String row) {
    RecyclerView list = dialog.findViewById(R.id.recycler_view);
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      if (row.equals(((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(i).toString())) {
        clickRow(list, i);
        return;
      }
    }
    throw new AssertionError("no row " + row);
  }

  @Test
  public void savedNicknameHeightAndChoicesReachUserCenterAndProfile() {
    UserInfo user = openMeTab("13800000001", "小明", 1);
    assertEquals("小明", me.mNickName.getText().toString());
    UserInfoFragment1 page = openEditor(user);

    // edtMobile holds the nickname on this page.
    page.edtMobile.setText("小红");
    page.shengaoTv.performClick();
    pick(page.heightPicker, "172CM");
    assertEquals("172CM", page.shengaoTv.getText().toString());
    // Row 1 of each picker is taken for income, education, marriage and marriage time.
    for (android.widget.TextView row : new android.widget.TextView[]{page.shouruTv, page.xueliTv, page.hunyiTv, page.marryTv}) {
      row.performClick();
      RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
      clickRow(list, 1);
    }
    ((UserInfoActivity) page.getActivity()).saveTv.performClick();

    // the user center on the me tab follows the saved profile
    Idle.until(() -> "小红".equals(me.mNickName.getText().toString()));
    Idle.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()) && page.userOtherInfo != null);
    UserInfo center = await(UserApi.getInstance().fetchUserCenter()).getUserInfo();
    assertEquals("小红", center.getNickname());
    assertEquals("172CM", center.getHeight());
    assertEquals("杭州市", center.getMeetCityList().get(0).getCityName()); // sent as its city code
    assertEquals(2, center.getHobby().size()); // kept: the hobby dialog was not opened

    // another user's view of the profile
    signUp("13800000002", "访客", 0);
    DetailBean profile = await(UserApi.getInstance().getUserDetail(user.getUid(), 0));
    assertEquals("小红", profile.getUserInfo().getNickname());
    assertEquals("172CM", profile.getUserInfo().getHeight());
    // Row 1 of the income picker reads back under this name.
    assertEquals("5千-1万", profile.getBlindDateInfo().getIncome().getName());
  }

  @Test
  public void newAvatarFromTheHeadPhotoIsWhatTheProfileShows() {
    UserInfo user = openMeTab("13800000003", "小美", 1);
    me.mHeadPhoto.performClick();
    assertTrue(me.uploadPhotosDialog.isShowing());
    me.uploadPhotosDialog.mTvUpload.performClick();
    // The picked JPEG is fed straight into the me tab's result handler with request code 18, and
    // the test waits for uploadStatus -1.
    me.onActivityResult(18, Activity.RESULT_OK, picked("image/jpeg", 0, ".jpg"));
    Idle.until(() -> me.uploadStatus == -1);

    String avatar = await(UserApi.getInstance().fetchUserCenter()).getUserInfo().getAvatar();
    // The avatar is saved as a "thumbnail/" path ending in .jpg, and the stored check confirms
    // that the file without that prefix exists.
    assertTrue(avatar, avatar.startsWith("thumbnail/") && avatar.endsWith(".jpg"));
    assertTrue(stored(avatar.substring("thumbnail/".length())));
    signUp("13800000004", "访客", 0);
    assertEquals(avatar, await(UserApi.getInstance().getUserDetail(user.getUid(), 0)).getUserInfo().getAvatar());
  }

  @Test
  public void pickersOfferTheAllowedRangesAndSaveNeedsEveryChoice() {
    UserInfo user = openMeTab("13800000005", "小兰", 1);
    UserInfoFragment1 page = openEditor(user);

    // Heights run from 140CM to 230CM in steps of 1, which gives 230 − 140 + 1 = 91 entries.
    // Weights run from 40KG to 120KG, which gives 81.
    assertEquals(91, page.heightPicker.heights.size());
    assertEquals("140CM", page.heightPicker.heights.get(0));
    assertEquals("230CM", page.heightPicker.heights.get(90));
    assertEquals(81, page.weightPicker.weights.size());
    assertEquals("40KG", page.weightPicker.weights.get(0));
    assertEquals("120KG", page.weightPicker.weights.get(80));
    int year = Calendar.getInstance().get(Calendar.YEAR);
    BirthdayDialog birthday = page.birthdayPicker;
    // Birth years run from 70 years before the current year up to 18 years before it.
    assertEquals(year - 70, birthday.yearPicker.getMinValue());
    assertEquals(year - 18, birthday.yearPicker.getMaxValue());
    // the income, education, marriage and marriage-time choices are the server's basic data
    assertEquals(5, page.incomePicker.incomes.size());
    assertEquals(5, page.educationPicker.adapter.getData().size());

    // no income chosen yet: saving is refused before anything is sent
    ((UserInfoActivity) page.getActivity()).saveTv.performClick();
    assertEquals("请选择月收入", ShadowToast.getTextOfLatestToast());
    idle();
    page.edtMobile.setText("");
    ((UserInfoActivity) page.getActivity()).saveTv.performClick();
    assertEquals("输入昵称", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void savingWithoutAJobAsksForOne() {
    openMeTab("13800000009", "小紫", 1);
    UserInfoActivity edit = clickAndOpen(main, me.rootView.findViewById(R.id.userinfo_view), UserInfoActivity.class);
    Idle.until(() -> edit.fragment1.userInfo != null && edit.fragment1.userOtherInfo != null);
    // This account skips openEditor, so no job was seeded, and saving is refused with the job
    // toast.
    edit.saveTv.performClick();
    assertEquals("请选择职业", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void signatureIsCutAtTwentyCharactersAndReturnedTrimmed() {
    android.content.Intent intent = new android.content.Intent(
        org.robolectric.RuntimeEnvironment.getApplication(), com.cyteren.jy.activity.SignatureActivity.class);
    // The input is two spaces followed by 22 characters, 24 in all.
    intent.putExtra("signature", "  一二三四五六七八九十一二三四五六七八九十多余");
    com.cyteren.jy.activity.SignatureActivity signature =
        org.robolectric.Robolectric.buildActivity(com.cyteren.jy.activity.SignatureActivity.class, intent).setup().get();
    // The text is cut to 20 characters, so the counter reads 20/20. The cut keeps the two leading
    // spaces.
    assertEquals("20/20", signature.mTvSignature.getText().toString());
    signature.mTvRight.performClick();
    android.content.Intent result = org.robolectric.Shadows.shadowOf(signature).getResultIntent();
    // Confirming trims the cut text, so the result is the 18 characters after the spaces.
    assertEquals("一二三四五六七八九十一二三四五六七八", result.getStringExtra("data"));
  }

  @Test
  public void mateConditionsOnTheSecondPageNeedRisingRangesAndReachTheProfile() {
    UserInfo user = openMeTab("13800000006", "小青", 1);
    UserInfoActivity edit = (UserInfoActivity) openEditor(user).getActivity();
    // The second tab holds the mate conditions. The test waits until its age item exists.
    edit.title2Tv.performClick();
    idle();
    com.cyteren.jy.fragment.UserInfoFragment2 page = edit.fragment2;
    Idle.until(() -> page.ageItem != null);

    page.ageItem.performClick();
    // Wheel index 0 is age 18, so start index 5 is 23 and end index 3 is 21, a falling range that
    // is refused.
    page.ageDialog.startWheel.setCurrentIndex(5);
    page.ageDialog.endWheel.setCurrentIndex(3); // 23 to 21
    page.ageDialog.findViewById(R.id.queding_tv).performClick();
    assertEquals("范围必须由小到大", ShadowToast.getTextOfLatestToast());
    pause(); // the dialog ignores a second click within half a second
    // End index 12 is 18 + 12 = 30, which gives the range 23 to 30.
    page.ageDialog.endWheel.setCurrentIndex(12);
    page.ageDialog.findViewById(R.id.queding_tv).performClick();
    assertEquals("23 - 30岁", page.ageItem.getValue());
    pause();
    page.heightItem.performClick();
    // The height and weight dialogs are confirmed without changes. The height minimum they save
    // reads back as 142.
    page.heightDialog.findViewById(R.id.queding_tv).performClick();
    pause();
    page.weightItem.performClick();
    page.weightDialog.findViewById(R.id.queding_tv).performClick();
    page.cityItem.performClick();
    ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
    for (android.view.View row : new android.view.View[]{page.educationItem, page.incomeItem, page.marriageItem}) {
      row.performClick();
      RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
      Idle.until(() -> list.getAdapter().getItemCount() > 2);
      clickRow(list, 2);
    }
    edit.saveTv.performClick();
    Idle.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

    signUp("13800000007", "访客", 0);
    DetailBean profile = await(UserApi.getInstance().getUserDetail(user.getUid(), 0));
    assertEquals(23, profile.getMateSelection().getAgeMin());
    assertEquals(30, profile.getMateSelection().getAgeMax());
    assertEquals(142, profile.getMateSelection().getHeightMin());
  }

  @Test
  public void voiceIntroShorterThanFourSecondsIsDroppedALongerOneIsSaved() throws Exception {
    openMeTab("13800000008", "小叶", 1);
    org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
        .grantPermissions("android.permission.RECORD_AUDIO");
    com.cyteren.jy.activity.SetSoundActivity sound =
        org.robolectric.Robolectric.buildActivity(com.cyteren.jy.activity.SetSoundActivity.class).setup().get();
    recorder.AudioRecorder mic = recorder.AudioRecorder.getInstance();
    android.view.View button = sound.findViewById(R.id.iv_status);

    button.performClick();
    assertTrue(mic.isRecording());
    // Three seconds pass on the main looper's clock before stopping, which is too short, so no
    // file is kept.
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    button.performClick();
    assertEquals("语音不足3秒，请重新录制", ShadowToast.getTextOfLatestToast());
    assertTrue(!mic.isRecording() && sound.recordFile == null);

    idle();
    button.performClick();
    // Five seconds pass this time. Because the recorder writes no sound, 4096 bytes are written
    // into its output file before it stops.
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
    // what the microphone recorded (the recorder here writes no sound)
    java.nio.file.Files.write(mic.outputFile.toPath(), new byte[4096]);
    button.performClick();
    assertTrue(sound.recordFile != null);
    idle();
    // Saving finishes the activity. The server then holds an .aac voice file with a duration of 5,
    // matching the five seconds idled.
    sound.findViewById(R.id.ll_save).performClick();
    Idle.until(sound::isFinishing);

    UserInfo saved = await(UserApi.getInstance().fetchUserCenter()).getUserInfo();
    assertTrue(saved.getVoice(), saved.getVoice().endsWith(".aac") && stored(saved.getVoice()));
    assertEquals(5, saved.getVoiceDuration());
  }

  private static void pause() {
    try {
      // Sleeps for 600 ms in real time, which is longer than the half-second window the dialogs
      // use to ignore a repeated click. An interrupt fails the test.
      Thread.sleep(600);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }
}
