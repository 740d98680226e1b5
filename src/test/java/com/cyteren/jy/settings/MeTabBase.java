/*
 * Shared helpers for tests that reach screens through the Me tab. openFromMe opens the main
 * screen, switches to the Me tab and clicks a row. next() then turns the intent that click started
 * into a built activity of the expected class. later() spaces out clicks that the app filters by
 * wall-clock time, and pickedPicture() builds the result the picture selector would return.
 */
package com.cyteren.jy.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;


import com.cyteren.jy.AppTestBase;
import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.fragment.UserFragment;

import org.robolectric.Robolectric;

/** Opens a screen the way the user does: the main screen's Me tab (UserFragment) and one of its rows. */
abstract class MeTabBase extends AppTestBase {

  /** Waits out the double-click filters (500 ms in the dialogs, 1 s in ClickFilter; wall clock). */
  protected static void later() {
    try {
      // 1100 ms of real sleep clears the 1 s filter with some margin. The looper is then idled a
      // further second of simulated time so that delayed work runs.
      Thread.sleep(1100);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
  }

  /** Clicks the Me tab's view and builds the screen it starts, checking its class. */
  protected <T extends Activity> T openFromMe(int viewId, Class<T> expected) {
    MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
    host.findViewById(R.id.rb_user).performClick();
    idle();
    // The Me tab's fragment is found by its tag tab4 once the tab switch has settled.
    UserFragment me = (UserFragment) host.getSupportFragmentManager().findFragmentByTag("tab4");
    me.getView().findViewById(viewId).performClick();
    return next(host, expected);
  }

  /** A picked picture as the picture selector hands it back (a small PNG file). */
  protected static Intent pickedPicture(String name) {
    try {
      // Writes an 8x8 PNG into the cache directory so that the path handed back points at a real
      // file.
      java.io.File file = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
      android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
      try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
      }
      com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
      media.setPath(file.getPath());
      media.setRealPath(file.getPath());
      media.setMimeType("image/png");
      media.setChooseModel(com.luck.picture.lib.config.PictureMimeType.ofImage());
      java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> list = new java.util.ArrayList<>();
      list.add(media);
      // The list goes under the selector's selection key, which the receiving screen reads. An
      // IOException becomes an AssertionError so callers need not declare it.
      return new Intent().putParcelableArrayListExtra(com.luck.picture.lib.config.PictureConfig.EXTRA_RESULT_SELECTION, list);
    } catch (java.io.IOException e) {
      throw new AssertionError(e);
    }
  }

  /** Builds the screen the activity started last, checking its class. */
  protected static <T extends Activity> T next(Activity from, Class<T> expected) {
    // peek leaves the intent in place, so the wait does not consume it. The get that follows takes
    // it, and the activity is built with it so its extras arrive.
    Idle.until(() -> shadowOf(from).peekNextStartedActivity() != null);
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(expected.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(expected, intent).setup().get();
  }
}
