/*
 * Sends media messages from the chat input panel and checks how they appear and open. The messages
 * are an image, a video, a voice clip, a burn-after-reading snap and a location, and each is
 * checked in both the list and the stored IM history. openChat leaves one received text at row 0,
 * so the first sent message lands at row 1 and the rows and StubIm.messages indices line up from 1
 * to 5. pickFromPanel drives the "more" panel through clickAction and answers the picture picker
 * with a PictureSelector result, while file writes the small cache files it sends. The second test
 * covers the refusals: a voice clip that is too short, a location request without permission, and
 * a WeChat card when no WeChat id is set; in each case nothing is added to the history.
 */
package com.cyteren.jy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.message.chat.activity.ChatMessageActivity;
import com.cyteren.jy.message.chat.activity.WatchImageActivity;
import com.cyteren.jy.message.chat.activity.WatchSnapChatActivity;
import com.cyteren.jy.message.chat.activity.WatchVideoActivity;
import com.cyteren.jy.message.chat.attachment.SnapChatAttachment;
import com.cyteren.jy.widget.MainDialog;
import com.cyteren.jy.message.chat.holder.ChatMessageAudioViewHolder;
import com.cyteren.jy.message.chat.holder.ChatMessageImageViewHolder;
import com.cyteren.jy.message.chat.holder.ChatMessageLocationViewHolder;
import com.cyteren.jy.message.chat.holder.ChatMessageSnapChatViewHolder;
import com.cyteren.jy.message.chat.holder.ChatMessageVideoViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.StubIm;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Image, video, voice, burn-after-reading and location messages are sent from the input panel, shown and opened. */
public class ChatMediaTest extends ChatTestBase {

  @Test
  public void imageVideoVoiceSnapAndLocationAreSentShownAndOpened() throws Exception {
    ChatMessageActivity chat = openChat();

    // Panel action 0 is the image picker; the sent image becomes row 1 because row 0 holds the
    // received greeting.
    pickFromPanel(chat, 0, file("photo.jpg"), "image/jpeg");
    ChatMessageImageViewHolder image = (ChatMessageImageViewHolder) row(chat, chat.rvMessage, 1);
    image.imageView.performClick();
    WatchImageActivity watchImage = next(chat, WatchImageActivity.class);
    Idle.until(() -> watchImage.adapter != null);
    // The viewer's adapter holds one page, since the chat has only one image so far.
    assertEquals(1, watchImage.adapter.getCount());

    pickFromPanel(chat, 1, file("clip.mp4"), "video/mp4");
    ChatMessageVideoViewHolder video = (ChatMessageVideoViewHolder) row(chat, chat.rvMessage, 2);
    video.thumbnailView.performClick();
    WatchVideoActivity watchVideo = next(chat, WatchVideoActivity.class);
    // The video viewer is still open, so it accepted the message it was given.
    assertFalse(watchVideo.isFinishing());

    // Voice: hold the record button for over a second (MediaRecorder is Robolectric's: no sound).
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    // ivVoice switches the input to the hold-to-record button, and the layout pass gives that
    // button a size so the touches at (5,5) land inside it.
    chat.inputPanel.ivVoice.performClick();
    layout(chat);
    View record = chat.inputPanel.tvRecord;
    record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    // The label changes while the finger is down, which shows the recording has started.
    assertEquals("松开 发送", chat.inputPanel.tvRecord.getText().toString());
    Thread.sleep(1200); // the panel times the recording by the wall clock
    record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    ChatMessageAudioViewHolder voice = (ChatMessageAudioViewHolder) row(chat, chat.rvMessage, 3);
    // 1.2 seconds of holding is shown as 1", whole seconds with the fraction dropped.
    assertEquals("1\"", voice.tvTime.getText().toString());

    // Burn-after-reading: a picked image sent as a snap; the sender's own view opens from it.
    pickFromPanel(chat, 2, file("snap.jpg"), "image/jpeg");
    // Panel action 2 sends the picked image as a snap, which lands at row 4 after the image, video
    // and voice rows.
    ChatMessageSnapChatViewHolder snap = (ChatMessageSnapChatViewHolder) row(chat, chat.rvMessage, 4);
    snap.imageView.performClick();
    next(chat, WatchSnapChatActivity.class);

    // Location: the device's last fix (Robolectric's LocationManager; AMap gives none here).
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    // The shadow LocationManager is given an enabled GPS provider and a last fix, so the location
    // action has a position to send.
    LocationManager locations = (LocationManager) chat.getSystemService(Context.LOCATION_SERVICE);
    shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(30.274085);
    fix.setLongitude(120.155070);
    // The fix is stamped with the current time rather than left at zero.
    fix.setTime(System.currentTimeMillis());
    shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    // Panel action 3 is location; with the permissions granted it sends at once, instead of
    // showing the MainDialog seen in the second test.
    clickAction(chat, 3);
    ChatMessageLocationViewHolder place = (ChatMessageLocationViewHolder) row(chat, chat.rvMessage, 5);
    // The row prints both coordinates with six decimals, the same digits that were set on the fix.
    assertEquals("[位置] 30.274085,120.155070", place.textView.getText().toString());

    // Index 0 is the received greeting; indices 1 to 5 are the five sends in order, and the snap
    // is recognised by its SnapChatAttachment rather than by a message type.
    List<IMMessage> stored = StubIm.messages(otherAccount);
    assertEquals(MsgTypeEnum.image, stored.get(1).getMsgType());
    assertEquals(MsgTypeEnum.video, stored.get(2).getMsgType());
    assertEquals(MsgTypeEnum.audio, stored.get(3).getMsgType());
    assertTrue(stored.get(4).getAttachment() instanceof SnapChatAttachment);
    assertEquals(MsgTypeEnum.location, stored.get(5).getMsgType());
  }

  @Test
  public void shortVoiceIsDroppedLocationNeedsPermissionCardNeedsWechat() {
    ChatMessageActivity chat = openChat();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    chat.inputPanel.ivVoice.performClick();
    layout(chat);
    View record = chat.inputPanel.tvRecord;
    // Down followed by an immediate up records for almost no time, well under the one second the
    // first test held.
    record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    assertEquals("说话时间太短", ShadowToast.getTextOfLatestToast());

    // Location permission is not granted in this test, so the location action shows a MainDialog
    // instead of sending.
    clickAction(chat, 3);
    assertTrue(ShadowDialog.getLatestDialog() instanceof MainDialog);

    // The WeChat card needs a WeChat id in my profile.
    clickAction(chat, 4);
    // Action 4 opens the in-chat business-card box rather than sending anything straight away.
    assertEquals(View.VISIBLE, chat.llBizcardBox.getVisibility());
    chat.findViewById(R.id.tv_bizcard_send).performClick();
    assertEquals("请先在资料中填写微信号", ShadowToast.getTextOfLatestToast());
    // Only the greeting from openChat is stored, so neither the short voice clip, the location nor
    // the card was sent.
    assertEquals(1, StubIm.messages(otherAccount).size());
  }

  /** Taps the action at index in the "more" panel. */
  private static void clickAction(ChatMessageActivity chat, int index) {
    // ivMore is clicked only when the actions box is hidden, so repeated calls don't click it
    // again while the panel is already open.
    if (chat.inputPanel.llActionsBox.getVisibility() != View.VISIBLE) {
      chat.inputPanel.ivMore.performClick();
    }
    // The grid has no child views until it has been laid out, so getChildAt below would return
    // null without this pass.
    layout(chat);
    ViewPager pager = chat.findViewById(R.id.viewPager);
    GridView grid = (GridView) pager.getChildAt(0);
    // Only the first pager page is used, so index must be one of the actions on that page; the
    // same index is passed as both position and id.
    grid.performItemClick(grid.getChildAt(index), index, index);
  }

  /** The action at index, then the picker's result with one file. */
  private static void pickFromPanel(ChatMessageActivity chat, int index, File file, String mime)
      throws InterruptedException {
    Thread.sleep(850); // PictureSelector ignores a second open within 800 ms of the wall clock
    // Draining every intent already started for a result makes the next one read, after the click,
    // the picker this action opened.
    while (shadowOf(chat).getNextStartedActivityForResult() != null) {
      // screens started before
    }
    clickAction(chat, index);
    ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
    LocalMedia media = new LocalMedia();
    media.setPath(file.getPath());
    media.setRealPath(file.getPath());
    media.setMimeType(mime);
    // The duration of 3000 ms is set on every picked file, images included.
    media.setDuration(3000);
    Intent result = PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media)));
    // Replying with the picker's own requestCode routes the result to the activity's handler as if
    // the picker had returned it.
    shadowOf(chat).callOnActivityResult(picker.requestCode, Activity.RESULT_OK, result);
    // Laying out again lets the new message row get a holder before the caller reads it.
    layout(chat);
  }

  private static File file(String name) throws Exception {
    // The file goes in the app cache directory, and its four bytes are not a real image or video;
    // only its path and mime type are passed on.
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(new byte[] {1, 2, 3, 4});
    }
    return file;
  }
}
