/*
 * Shows the WeChat official-account dialog from the me tab and checks the binding through the test
 * server. Following only succeeds after the dialog has shown a QR code, and after each refresh the
 * me tab's text follows the bound state.
 */
package com.cyteren.jy.me;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.widget.OfficialAccountDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import state.AppState;

/** Main → me tab → WeChat official account: its QR code, following it, unbinding. */
public class OfficialAccountTest extends MeTestBase {
  private static final String MOBILE = "13800000041";

  @Test
  public void followingTheShownQrCodeBindsAndUnbindClearsIt() {
    openMeTab(MOBILE, "小林", 1);
    assertFalse(server.followOfficialAccount(MOBILE)); // no code was shown yet
    me.rootView.findViewById(R.id.rl_wechat_account).performClick();
    OfficialAccountDialog dialog = me.officialAccountDialog;
    assertTrue(dialog.isShowing());
    // The code image loads asynchronously, and following only works once it is shown.
    Idle.until(() -> dialog.mIvIcon.getDrawable() != null);

    // not following yet: the server refuses to unbind
    dialog.mBtnUnbind.performClick();
    Idle.until(() -> "尚未绑定公众号".equals(ShadowToast.getTextOfLatestToast()));
    // The refusal also closes the dialog.
    assertFalse(dialog.isShowing());

    // the user scans the code in WeChat and follows the account
    assertTrue(server.followOfficialAccount(MOBILE));
    // The tab shows the new binding only after the user center is fetched again.
    me.fetchUserCenter(false);
    Idle.until(() -> "已绑定公众号".equals(me.tvWechatAccount.getText().toString()));

    idle();
    me.rootView.findViewById(R.id.rl_wechat_account).performClick();
    idle();
    dialog.mBtnUnbind.performClick();
    Idle.until(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
    // The unbind also clears AppState.bound.
    assertFalse(AppState.bound);
    me.fetchUserCenter(false);
    Idle.until(() -> "未绑定公众号".equals(me.tvWechatAccount.getText().toString()));
  }
}
