package com.cyteren.jy.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.cyteren.jy.AppTestBase;
import com.cyteren.jy.Idle;
import com.cyteren.jy.fragment.UserFragment;

import org.robolectric.Robolectric;

/** Opens a screen the way the user does: the Me tab (UserFragment) and one of its rows. */
abstract class MeTabBase extends AppTestBase {

  /** Clicks the Me tab's view and builds the screen it starts, checking its class. */
  protected <T extends Activity> T openFromMe(int viewId, Class<T> expected) {
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    UserFragment me = UserFragment.newInstance("");
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
    idle();
    me.getView().findViewById(viewId).performClick();
    return next(host, expected);
  }

  /** Builds the screen the activity started last, checking its class. */
  protected static <T extends Activity> T next(Activity from, Class<T> expected) {
    Idle.until(() -> shadowOf(from).peekNextStartedActivity() != null);
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(expected.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(expected, intent).setup().get();
  }
}
