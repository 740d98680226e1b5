/*
 * Drives SplashActivity on a new install. Agreeing in the ProtocolDialog must store UserAgreement,
 * start VerifyLoginActivity and finish the splash. Disagreeing must finish it with nothing stored,
 * and a stored consent must skip the dialog. The class does not extend AppTestBase, so
 * UserAgreement is not set in advance and each test starts its own stub server.
 */
package com.cyteren.jy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyteren.jy.activity.SplashActivity;
import com.cyteren.jy.activity.VerifyLoginActivity;
import com.cyteren.jy.widget.dialog.ProtocolDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.api.UserApi;
import server.StubServer;
import utils.SpUtils;

/** The start: the agreement dialog on a fresh install, then the device check and the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashStartTest {
  private StubServer server;

  @Before
  public void startServer() {
    server = StubServer.start(0);
    UserApi.getInstance().switchServer(server.baseUrl());
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /**
   * null while the dialog fragment has not been added.
   */
  private static ProtocolDialog protocolDialog(SplashActivity splash) {
    return (ProtocolDialog) splash.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof ProtocolDialog).findFirst().orElse(null);
  }

  @Test
  public void agreeStoresConsentAndOpensLogin() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    // The fragment can exist before its buttons are bound, so both are awaited.
    Idle.until(() -> protocolDialog(splash) != null && protocolDialog(splash).tvOk != null);
    protocolDialog(splash).tvOk.performClick();

    // The next screen starts some time after the click returns, so it is waited for.
    Idle.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(VerifyLoginActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(SpUtils.getBoolean("UserAgreement", false));
    assertTrue(splash.isFinishing());
  }

  @Test
  public void disagreeClosesTheApp() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    Idle.until(() -> protocolDialog(splash) != null && protocolDialog(splash).tvNo != null);
    protocolDialog(splash).tvNo.performClick();

    // Disagreeing closes the splash at once, with nothing stored and no wait needed.
    assertTrue(splash.isFinishing());
    assertFalse(SpUtils.getBoolean("UserAgreement", false));
  }

  @Test
  public void storedConsentSkipsTheDialog() {
    SpUtils.putBoolean("UserAgreement", true);
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    // By the time the next screen has started, the dialog would have had to show; none is found.
    Idle.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
    assertNull(protocolDialog(splash));
  }
}
