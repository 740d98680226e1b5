/*
 * Sets up a signed-up user for the me-tab tests: openMeTab loads the global config and opens
 * MainActivity on its fifth fragment, leaving main and me set for the test. The static helpers
 * drive Robolectric. clickAndOpen and opened build whatever activity a screen started, and
 * clickRow lays a RecyclerView out so that a row can be clicked. picked builds the picture
 * selector's result from temp files, and stored asks the object store whether a key exists.
 * resetStandIns runs after each test and clears the face SDK result and the uploader instance.
 */
package com.cyteren.jy.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.AppTestBase;
import com.cyteren.jy.Idle;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.respond.AuthFaceidBean;
import com.cyteren.jy.fragment.UserFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;

import app.api.OssUploader;
import app.api.UserApi;
import utils.SpUtils;

/** A signed-up user on the Main screen's "me" tab (UserFragment), with uploads to the stub server. */
public abstract class MeTestBase extends AppTestBase {
  /**
   * Set by openMeTab and null until it runs.
   */
  protected MainActivity main;
  /**
   * The fragment at index 4 of main.fragments, set by openMeTab.
   */
  protected UserFragment me;

  @After
  public void resetStandIns() {
    idle(); // lets ButterKnife's click debouncing re-enable clicks for the next test
    // With the result cleared, the face check fails again unless a test sets a pass.
    WbCloudFaceVerifySdk.setVerifyResult(null);
    // Cleared so the next test does not start with this test's uploader instance.
    OssUploader.instance = null;
  }

  /** Signs a user up, opens the Main screen and its "me" tab, and waits for the user center. */
  protected UserInfo openMeTab(String mobile, String nickname, int gender) {
    UserInfo user = signUp(mobile, nickname, gender);
    // the start (Splash) loads the global config, which names the object store the app uploads to
    OssUploader.instance = null;
    UserApi.getInstance().loadGlobalConfig();
    Idle.until(() -> server.baseUrl().equals(SpUtils.getString("endPoint")));
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Selects the me tab before its fragment is read.
    main.mRbUser.performClick();
    idle();
    me = (UserFragment) main.fragments[4];
    // A non-null userCenter means the tab's first load has finished.
    Idle.until(() -> me.userCenter != null);
    return user;
  }

  /** Passes the real-person verification through the client and the operators' review. */
  protected void verifyOnServer(String mobile) {
    // Goes through the client's requests in order: photo upload, face-check order, SDK callback
    // carrying the order number, final submit. The server's review then passes it.
    await(UserApi.getInstance().uploadRealPhoto("[{\"originPath\":\"album/me.jpg\"}]"));
    AuthFaceidBean order = await(UserApi.getInstance().fetchFaceIdStatus(1));
    // A TreeMap keeps the callback's keys in sorted order.
    java.util.TreeMap<String, Object> sdk = new java.util.TreeMap<>();
    sdk.put("orderNo", order.orderNo);
    sdk.put("verifyStatus", "1");
    sdk.put("faceSign", "face-sign");
    await(UserApi.getInstance().submitAuthCallback(sdk));
    await(UserApi.getInstance().submitVerify());
    // reviewVerification returns false when the user is not under review, which fails the test
    // here instead of leaving the user unverified.
    if (!server.reviewVerification(mobile, true, null)) throw new AssertionError("not under review");
    await(UserApi.getInstance().fetchUserCenter());
  }

  /** Clicks a view and returns the activity it started, built and set up. */
  protected static <T extends Activity> T clickAndOpen(Activity from, View view, Class<T> cls) {
    view.performClick();
    return opened(from, cls);
  }

  /** The activity the screen started last, built and set up. */
  protected static <T extends Activity> T opened(Activity from, Class<T> cls) {
    // Idling first lets a click's startActivity run before the next started intent is read.
    idle();
    Intent next = shadowOf(from).getNextStartedActivity();
    // Fails with the actual intent, or null, when nothing or another activity was started.
    if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
      throw new AssertionError("expected " + cls.getSimpleName() + " but got " + next);
    }
    return Robolectric.buildActivity(cls, next).setup().get();
  }

  /** Lays a list out and clicks the row at the position. */
  protected static void clickRow(RecyclerView list, int position) {
    // A list that was never laid out has no view holders; measuring at 1080x1920 and laying out
    // creates the visible rows.
    layout(list);
    // Scrolling and laying out again binds the target row, so findViewHolderForAdapterPosition
    // finds a holder for positions beyond the first screen.
    list.scrollToPosition(position);
    layout(list);
    list.findViewHolderForAdapterPosition(position).itemView.performClick();
    idle();
  }

  private static void layout(View view) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 1080, 1920);
  }

  /** True when the object store holds the key (a GET of the app's image address answers 200). */
  protected static boolean stored(String key) {
    try {
      // Any IOException, such as a refused connection, counts as not stored.
      java.net.HttpURLConnection get = (java.net.HttpURLConnection)
          new java.net.URL(SpUtils.getString("ossImageUrl") + key).openConnection();
      return get.getResponseCode() == 200;
    } catch (IOException e) {
      return false;
    }
  }

  /** What the picture selector returns for files the user picked (or recorded). */
  protected static Intent picked(String mimeType, long durationMs, String... names) {
    List<LocalMedia> media = new ArrayList<>();
    for (String name : names) {
      try {
        // Each name is the suffix of a temp file (e.g. ".jpg"), filled with 200 * 1024 = 204800
        // zero bytes so the item has a non-zero size.
        File file = File.createTempFile("pick", name);
        Files.write(file.toPath(), new byte[200 * 1024]);
        LocalMedia item = new LocalMedia();
        item.setPath(file.getAbsolutePath());
        item.setRealPath(file.getAbsolutePath());
        item.setMimeType(mimeType);
        item.setSize(file.length());
        // Every item gets the same duration; callers pass 0 for images.
        item.setDuration(durationMs);
        media.add(item);
      } catch (IOException e) {
        throw new AssertionError(e);
      }
    }
    return PictureSelector.putIntentResult(media);
  }
}
