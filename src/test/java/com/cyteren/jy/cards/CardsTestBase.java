/*
 * Shared setup for the love-tab tests on top of AppTestBase. openLoveTab builds the main screen,
 * switches to the love tab and clicks through the first-use guide overlay, keeping the controller
 * so a test can later pause and resume the screen. frames advances the main looper in 16 ms steps
 * so swipe animations and layout passes finish. becomeVip places a membership order through
 * PayHelper, catches it in PayEvents.lastOrder and has the test server mark it paid.
 */
package com.cyteren.jy.cards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.AppTestBase;
import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.bean.RequestOrder;
import com.cyteren.jy.fragment.LoveFragment;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.api.UserApi;
import pay.PayEvents;
import pay.PayHelper;

/** Helpers of the love-tab tests: the main screen's love tab, animation time, a paid membership. */
public abstract class CardsTestBase extends AppTestBase {
  /**
   * Kept so a test can pause and resume the main screen, as the membership tests do after paying.
   */
  protected ActivityController<MainActivity> mainScreen;

  /** Opens the main screen's love tab and taps through its five-page first-use guide. */
  protected LoveFragment openLoveTab() {
    mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity main = mainScreen.get();
    main.findViewById(R.id.rb_blind).performClick();
    idle();
    ViewGroup content = main.findViewById(android.R.id.content);
    for (int page = 0; page < 5; page++) {
      // Each guide page is the content view's last child; clicking its iv moves on, and the fifth
      // click removes the guide.
      content.getChildAt(content.getChildCount() - 1).findViewById(R.id.iv).performClick();
    }
    // Only the activity's own layout should remain once the five pages are done.
    assertEquals("guide gone", 1, content.getChildCount());
    // Index 1 of the activity's fragments is the love tab opened by rb_blind.
    return (LoveFragment) main.fragments[1];
  }

  /** Lets animations (card swipes) run for the given time. */
  protected static void frames(long millis) {
    // Steps of 16 ms, about one frame each: 600 ms runs 38 steps, t = 0 to 592.
    for (long t = 0; t < millis; t += 16) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }
  }

  /** The row view at a position of a list, after a layout pass. */
  protected static View row(RecyclerView list, int position) {
    // 50 ms (four steps) lets the list lay out its rows first; the result is null if the position
    // is still not bound.
    frames(50);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /** The activity the screen started last, built and shown. */
  protected static <T extends Activity> T next(Activity from, Class<T> expected) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(expected.getName(), intent.getComponent().getClassName());
    // Builds the expected activity from the intent the screen recorded, so it starts with the same
    // extras.
    return Robolectric.buildActivity(expected, intent).setup().get();
  }

  /** Buys a month of membership: the order through the pay module, paid by the provider's notice. */
  protected void becomeVip(Activity activity) {
    RequestOrder order = new RequestOrder();
    order.setKey("vip_month");
    order.setAmount(98);
    // Cleared first so the wait below sees only this order.
    PayEvents.lastOrder = null;
    // The result callback does nothing; the order is caught through PayEvents.lastOrder instead.
    PayHelper.pay(activity, null, 1, order, (way, code, msg) -> { });
    Idle.until(() -> PayEvents.lastOrder != null);
    // The test server marks the order paid, as the provider's notice would.
    server.markOrderPaid(PayEvents.lastOrder.getTradeNo());
    // Fetched after the order is paid, so the call completes against the paid account.
    await(UserApi.getInstance().fetchUserCenter());
  }
}
