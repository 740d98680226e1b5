/*
 * Tests the app lock. With a user signed up and a pattern stored under AppLock, the splash opens
 * AppLockActivity, which is then driven by real touch events. A wrong pattern shows the error
 * warning formatted with 4, and the right one opens main. Five wrong ones show a dialog whose
 * confirm logs the user out, clears the pattern and opens login.
 */
package com.cyteren.jy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.AppLockActivity;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.activity.SplashActivity;
import com.cyteren.jy.activity.VerifyLoginActivity;
import com.cyteren.jy.widget.LockPatternView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import app.api.UserApi;
import util.PatternManager;
import utils.SpUtils;

/** A stored pattern sends the splash to the lock screen; the right pattern opens main. */
public class AppLockTest extends AccountTestBase {

  private AppLockActivity lockFromSplash() throws Exception {
    returningUser("13500000001", "小陈", 1);
    // Cells 0, 1, 2, 5: the top row left to right, then down to the middle row's right cell.
    SpUtils.putString("AppLock", PatternManager.serialize(cells(0, 1, 2, 5)));
    SplashActivity splash = start(SplashActivity.class);
    Intent lock = nextScreen(splash, AppLockActivity.class);
    // The lock screen is told it came from the splash.
    assertEquals("SplashActivity", lock.getStringExtra("from"));
    return open(lock);
  }

  @Test
  public void rightPatternOpensMainAfterAWrongOne() throws Exception {
    AppLockActivity lock = lockFromSplash();
    draw(lock.mLockPatternView, 0, 3, 6, 7);
    // After one wrong draw, the warning text is the error string formatted with 4.
    assertEquals(String.format(lock.getString(R.string.user_center_app_lock_warning_error), 4),
        lock.mWarning.getText().toString());
    // The stored pattern, now drawn on the same screen.
    draw(lock.mLockPatternView, 0, 1, 2, 5);
    nextScreen(lock, MainActivity.class);
    assertTrue(lock.isFinishing());
  }

  @Test
  public void fiveWrongPatternsLogOutAndOpenLogin() throws Exception {
    AppLockActivity lock = lockFromSplash();
    // Five draws of 8, 7, 6, 3, none matching the stored pattern.
    for (int i = 0; i < 5; i++) draw(lock.mLockPatternView, 8, 7, 6, 3);
    assertTrue(lock.tooManyAttemptsDialog.isShowing());
    lock.tooManyAttemptsDialog.mConfirm.performClick();
    nextScreen(lock, VerifyLoginActivity.class);
    // The cleared pattern is waited for rather than read at once.
    Idle.until(() -> SpUtils.getString("AppLock", "").isEmpty());
    AtomicReference<Throwable> error = new AtomicReference<>();
    // The old session no longer works: a user-center request now ends in an error.
    UserApi.getInstance().fetchUserCenter().subscribe(c -> { }, error::set);
    Idle.until(() -> error.get() != null);
  }

  private static List<LockPatternView.Cell> cells(int... indexes) {
    List<LockPatternView.Cell> cells = new ArrayList<>();
    // Index i is row i / 3, column i % 3; 5 gives row 1, column 2.
    for (int i : indexes) cells.add(LockPatternView.Cell.of(i / 3, i % 3));
    return cells;
  }

  /** Draws a pattern with the finger: down on the first dot, through the others, up. */
  private static void draw(LockPatternView view, int... indexes) {
    // Each dot is touched at the centre of its third of the view: with width 300, index 5 gives x
    // = 2 × 100 + 50 = 250.
    float w = view.getWidth() / 3f;
    float h = view.getHeight() / 3f;
    long t = SystemClock.uptimeMillis();
    for (int k = 0; k < indexes.length; k++) {
      float x = (indexes[k] % 3) * w + w / 2;
      float y = (indexes[k] / 3) * h + h / 2;
      // All events share one timestamp; the first is a down, the rest are moves through the dots.
      view.dispatchTouchEvent(MotionEvent.obtain(t, t, k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
      // The up at the last dot ends the pattern.
      if (k == indexes.length - 1) view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }
    // Runs what the view posted in answer to the gesture.
    idle();
  }
}
