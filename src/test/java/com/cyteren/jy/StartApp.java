/*
 * Runs the app's launcher activity inside Robolectric against a fresh stub server. It prints the
 * visible texts and images, then saves screenshots of the screen and of any dialog still showing.
 * main runs this single test through JUnitCore so the Robolectric runner and native graphics are
 * set up, and turns the result into the exit status.
 */
package com.cyteren.jy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.api.UserApi;
import server.StubServer;

/**
 * Starts the stub API server from stubs/server, points the app's server setting at it, then
 * starts the app the way a launcher would (the manifest's MAIN/LAUNCHER activity) in a Robolectric
 * sandbox, prints what is on screen and writes a screenshot. Not a surefire test (name does not
 * match); run it with: mvn -q -DskipTests test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

  public static void main(String[] args) {
    long t0 = System.nanoTime();
    // JUnitCore applies RobolectricTestRunner, which a plain call to start() would skip.
    Result result = new JUnitCore().run(StartApp.class);
    for (Failure f : result.getFailures()) {
      System.err.println(f.getTrace());
    }
    // Elapsed nanoseconds divided by 1e9 give seconds, e.g. 2.5e9 ns prints 2.5 s.
    System.out.printf("StartApp %s in %.1f s%n", result.wasSuccessful() ? "ok" : "FAILED",
        (System.nanoTime() - t0) / 1e9);
    // Exit status is 0 on success and 1 when any failure was printed above.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void start() throws Exception {
    StubServer server = StubServer.start(0);
    // The client must point at the stub server before the first screen requests anything.
    UserApi.getInstance().switchServer(server.baseUrl());
    System.out.println("stub server: " + server.baseUrl());
    Application app = RuntimeEnvironment.getApplication();
    // Found as a launcher would find it, so a change of the manifest's launcher activity is
    // followed without editing this.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    if (launch == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
    Class<? extends Activity> cls =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    System.out.println("application: " + app.getClass().getName() + ", launching " + cls.getName());

    // The launch intent itself is passed, so the activity sees the same action and categories.
    Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
    // At least one pass runs; the loop ends when no visible ImageView is empty, or after ten
    // seconds, whichever comes first.
    long deadline = System.currentTimeMillis() + 10_000;
    View decor = activity.getWindow().getDecorView();
    do { // let posted work (Glide's image, layout passes) finish
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    } while (hasEmptyImage(decor) && System.currentTimeMillis() < deadline);

    dump(decor, "  ");
    File png = Screenshots.save(decor, "StartApp");
    System.out.println("screenshot: " + png.getAbsolutePath());
    // Only the latest dialog is looked at, and only while it still shows.
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      View dialogDecor = dialog.getWindow().getDecorView();
      System.out.println("dialog:");
      dump(dialogDecor, "  ");
      System.out.println("screenshot: " + Screenshots.save(dialogDecor, "StartApp-dialog").getAbsolutePath());
    }
    server.stop();
  }

  /**
   * Depth first; true at the first visible ImageView that has no drawable. Only an ImageView's own
   * visibility counts, so children of a hidden group are still searched.
   */
  private static boolean hasEmptyImage(View v) {
    if (v instanceof ImageView && v.getVisibility() == View.VISIBLE) {
      return ((ImageView) v).getDrawable() == null;
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) if (hasEmptyImage(g.getChildAt(i))) return true;
    }
    return false;
  }

  /**
   * Prints each visible text view that has content and each visible image view with its drawable;
   * a hidden view skips its whole subtree. The same indent is passed down, so the list is flat.
   */
  private static void dump(View v, String indent) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      System.out.println(indent + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + "\"");
    } else if (v instanceof ImageView) {
      System.out.println(indent + "ImageView " + ((ImageView) v).getDrawable());
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent);
    }
  }
}
