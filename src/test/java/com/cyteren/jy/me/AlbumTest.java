/*
 * Drives the album screens of a verified user from the me tab and checks the result as the server
 * returns it, both in the owner's own profile detail and as a freshly signed-up visitor sees it.
 * Each test opens the me tab and passes real-person verification through the base class. It then
 * works the activities by clicking their views and by feeding picker results into
 * onActivityResult. Server state is read back with UserApi calls that are awaited synchronously,
 * and uploads go to the test server's object store.
 */
package com.cyteren.jy.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.RadioButton;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.AlbumPreviewActivity;
import com.cyteren.jy.activity.AlbumSetActivity;
import com.cyteren.jy.activity.MyAlbumListActivity;
import com.cyteren.jy.bean.PhotoInfo;
import com.cyteren.jy.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.UserApi;

/** Main → me tab → my album: add, sort, delete, paid album and red-packet photo. */
public class AlbumTest extends MeTestBase {
  /**
   * Both tests use this as the owner's mobile; visitors sign up with other numbers.
   */
  private static final String MOBILE = "13800000031";

  /** The photo ids another user sees on the owner's profile, in order ("" urls when locked). */
  private List<String> profilePhotos(long uid) {
    // Each entry is "id/type", with "-locked" after the id when the photo comes back with a null
    // or empty url, e.g. "17-locked/1". The list keeps the server's order.
    List<String> ids = new ArrayList<>();
    for (PhotoInfo photo : await(UserApi.getInstance().getUserDetail(uid, 0)).getPhotoList()) {
      ids.add(photo.getPhotoId() + (photo.getUrl() == null || photo.getUrl().isEmpty() ? "-locked" : "") + "/" + photo.getType());
    }
    return ids;
  }

  /**
   * Same "id/type" form without the lock marker, so the owner's own lists can be compared directly
   * with the order the server returns.
   */
  private List<String> ids(List<PhotoInfo> photos) {
    List<String> ids = new ArrayList<>();
    for (PhotoInfo photo : photos) ids.add(photo.getPhotoId() + "/" + photo.getType());
    return ids;
  }

  private MyAlbumListActivity openAlbum() {
    return clickAndOpen(main, me.rootView.findViewById(R.id.fl_myAlbum), MyAlbumListActivity.class);
  }

  @Test
  public void photosAddedSortedAndDeletedShowInAlbumAndProfile() throws Exception {
    UserInfo owner = openMeTab(MOBILE, "小芳", 1);
    verifyOnServer(MOBILE);
    MyAlbumListActivity album = openAlbum();
    album.findViewById(R.id.ll_album_upload).performClick();
    album.mediaChooserDialog.findViewById(R.id.ll_photo).performClick();
    album.uploadProgressDialog.mConfirm.performClick();
    // Three 200 KiB JPEGs arrive as the picker result for request code 19. The wait below needs
    // all three in the adapter and uploadState back at -1 before the count is checked.
    album.onActivityResult(19, Activity.RESULT_OK, picked("image/jpeg", 0, ".jpg", ".jpg", ".jpg"));
    Idle.until(() -> album.adapter.getData().size() == 3 && album.uploadState == -1);
    // The me tab is handed the album's result (request code 256) before its photo counter is read.
    me.onActivityResult(256, Activity.RESULT_OK, null);
    assertEquals("3张", me.tvAlbumNum.getText().toString());

    // drag the first photo onto the last (they swap places); the order is saved after a second's pause
    List<String> added = ids(album.photos);
    album.adapter.onItemMove(0, 2);
    // With added = [a, b, c], moving 0 onto 2 gives [c, b, a].
    List<String> sorted = List.of(added.get(2), added.get(1), added.get(0));
    // The order is saved asynchronously, so the owner's profile is polled every 200 ms for up to
    // five seconds. The main looper is idled between polls so the delayed save can run.
    long deadline = System.currentTimeMillis() + 5000;
    while (!sorted.equals(ids(await(UserApi.getInstance().getUserDetail(owner.getUid(), 0)).getPhotoList()))) {
      if (System.currentTimeMillis() > deadline) throw new AssertionError("order not saved");
      Thread.sleep(200);
      idle();
    }

    // open the first photo and delete it
    clickRow(album.mRecycler, 0);
    AlbumPreviewActivity preview = opened(album, AlbumPreviewActivity.class);
    idle();
    preview.findViewById(R.id.tv_del).performClick();
    preview.deleteDialog.mConfirm.performClick();
    // Deleting sorted.get(0) leaves two photos in the preview, and the visitor then sees [b, a] in
    // that order.
    Idle.until(() -> preview.photoInfos.size() == 2);
    signUp("13800000032", "访客", 0);
    assertEquals(List.of(sorted.get(1), sorted.get(2)), profilePhotos(owner.getUid()));
  }

  @Test
  public void paidAlbumNeedsFourReviewedPhotosThenTakesAPrice() {
    UserInfo owner = openMeTab(MOBILE, "小芳", 1);
    verifyOnServer(MOBILE);
    String photo = "{\"narrowPath\":\"thumbnail/a.jpg\",\"originPath\":\"a.jpg\",\"blurPath\":\"blur/a.jpg\",\"type\":1,\"fire\":0}";
    // Three identical photos go in through the API, one short of the four a paid album needs.
    await(UserApi.getInstance().fetchAlbum("[" + photo + "," + photo + "," + photo + "]"));
    MyAlbumListActivity album = openAlbum();
    album.layoutPayAlbum.performClick();
    assertEquals("请添加4张审核通过的照片", ShadowToast.getTextOfLatestToast());
    assertFalse(album.layoutPayAlbum.isChecked());

    // A fourth photo brings the album to four, and a new album activity is opened so that it reads
    // the new count.
    await(UserApi.getInstance().fetchAlbum("[" + photo + "]"));
    MyAlbumListActivity album4 = openAlbum();
    album4.layoutPayAlbum.performClick();
    album4.payConfirmDialog.mConfirm.performClick();
    ((RadioButton) album4.paymentDialog.priceGroup.findViewById(20)).setChecked(true);
    album4.paymentDialog.findViewById(R.id.confirm).performClick();
    // The server keeps privacy status 2 for the user, which the user center fetch below checks
    // again.
    Idle.until(() -> album4.layoutPayAlbum.isChecked() && album4.userInfo.getPrivacyStatus() == 2);
    UserInfo saved = await(UserApi.getInstance().fetchUserCenter()).getUserInfo();
    assertEquals(2, saved.getPrivacyStatus());

    // the red-packet photo: one photo chosen in the album settings
    idle();
    AlbumSetActivity redPacket = clickAndOpen(album4, album4.findViewById(R.id.ll_album_red), AlbumSetActivity.class);
    // Row 2 of the settings list becomes the red-packet photo; the right-hand button saves it and
    // closes the screen.
    clickRow(redPacket.mRecycler, 2);
    redPacket.mBtnRight.performClick();
    Idle.until(redPacket::isFinishing);
    int chosen = album4.photos.get(2).getPhotoId();

    signUp("13800000033", "访客", 0);
    List<String> seen = profilePhotos(owner.getUid());
    // The visitor sees all four photos, and index 2 is the one chosen above.
    assertEquals(4, seen.size());
    // a paid album shows others only the blurred copies
    assertEquals(chosen + "-locked/1", seen.get(2));
  }
}
