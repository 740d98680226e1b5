package com.cyteren.jy.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyteren.jy.AppTestBase;
import com.cyteren.jy.Idle;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.fragment.UserFragment;

import org.robolectric.Robolectric;

/** A signed-up user on the Main screen's "me" tab (UserFragment). */
public abstract class MeTestBase extends AppTestBase {
  protected MainActivity main;
  protected UserFragment me;

  /** Signs a user up, opens the Main screen and its "me" tab, and waits for the user center. */
  protected UserInfo openMeTab(String mobile, String nickname, int gender) {
    UserInfo user = signUp(mobile, nickname, gender);
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.mRbUser.performClick();
    idle();
    me = (UserFragment) main.fragments[4];
    Idle.until(() -> me.userCenter != null);
    return user;
  }

  /** Clicks a row of a screen and returns the activity it started, built and set up. */
  @SuppressWarnings("unchecked")
  protected static <T extends Activity> T clickAndOpen(Activity from, View row, Class<T> cls) {
    row.performClick();
    idle();
    Intent next = shadowOf(from).getNextStartedActivity();
    if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
      throw new AssertionError("expected " + cls.getSimpleName() + " but got " + next);
    }
    return Robolectric.buildActivity(cls, next).setup().get();
  }
}
