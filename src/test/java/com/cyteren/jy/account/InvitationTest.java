/*
 * Covers joining without a code. A user with a complete profile but no invitation code first tries
 * a wrong code. The user can then apply for a free one on InvitationCodeActivity2 and come back
 * with it. Or, with registerPay set on the stub server, login leads to RegisterPayActivity and a
 * payment. Payment answers come from PayHelper's next result, and the server learns of a payment
 * only when markOrderPaid is called.
 */
package com.cyteren.jy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.InvitationCodeActivity;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.activity.RegisterPayActivity;
import com.cyteren.jy.activity.VerifyLoginActivity;
import com.cyteren.jy.activity.juyuan.InvitationCodeActivity2;
import com.cyteren.jy.widget.MainDialog;

import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.UserApi;
import pay.PayEvents;
import pay.PayHelper;

/** Enter an invitation code, get a free one, or pay to join (the pay stand-in answers unpaid). */
public class InvitationTest extends AccountTestBase {

  @Test
  public void freeCodeFromTheApplyScreenLetsTheUserIn() throws Exception {
    completeProfile("13600000001");
    InvitationCodeActivity invite = start(InvitationCodeActivity.class);
    EditText code = invite.findViewById(R.id.et_code);
    // A code the stub server doesn't know is refused with a toast.
    type(code, "NOSUCH1");
    click(invite.findViewById(R.id.btn_confirm));
    awaitToast("邀请码无效");

    click(invite.findViewById(R.id.iv_apple));
    // The apply screen is started for a result. The plain started-activity entry is drained too,
    // or nextScreen on invite below would find this screen instead of MainActivity.
    Intent applyIntent = shadowOf(invite).getNextStartedActivityForResult().intent;
    shadowOf(invite).getNextStartedActivity();
    InvitationCodeActivity2 apply = open(applyIntent);
    click(apply.tvLogin);
    // With no channel chosen, the apply screen stays open.
    assertFalse(apply.isFinishing());
    click(apply.tvChannel);
    ProfileTest.clickText(apply.channelPicker, "抖音");
    assertEquals("抖音", apply.tvChannel.getText().toString());
    click(apply.tvLogin);
    // Finishing comes some time after the click, so it is awaited.
    Idle.until(apply::isFinishing);
    Intent result = shadowOf(apply).getResultIntent();
    assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());

    // Hands the result back as the system would, which fills the code field.
    shadowOf(invite).receiveResult(applyIntent, Activity.RESULT_OK, result);
    assertEquals(result.getStringExtra("free_invite_code"), code.getText().toString());
    click(invite.findViewById(R.id.btn_confirm));
    nextScreen(invite, MainActivity.class);
    // Afterwards the server's user record shows IsVerifyCode 1.
    assertEquals(1, await(UserApi.getInstance().fetchUserCenter()).getUserInfo().getIsVerifyCode());
  }

  @Test
  public void payToJoinLetsTheManInOncePaid() throws Exception {
    // Set before sign-up so the later login is sent to RegisterPayActivity.
    server.settings.registerPay = 1;
    completeProfile("13600000002");
    loadGlobalConfig();
    VerifyLoginActivity login = smsLogin("13600000002");
    RegisterPayActivity pay = open(nextScreen(login, RegisterPayActivity.class));

    RecyclerView prices = pay.findViewById(R.id.rv_list);
    // Prices load asynchronously, and the first row must be bound before it can be clicked.
    Idle.until(() -> pay.priceAdapter.getData().size() > 0 && prices.findViewHolderForAdapterPosition(0) != null);
    click(prices.findViewHolderForAdapterPosition(0).itemView);
    assertTrue(pay.payDialog.isShowing());
    ProfileTest.clickText(pay.payDialog, "立即支付");
    // The first payment fails: no screen starts and IsVip stays 0.
    awaitToast("支付失败！");
    assertNull(shadowOf(pay).getNextStartedActivity());
    assertEquals(0, await(UserApi.getInstance().fetchUserCenter()).getUserInfo().getIsVip());

    click(prices.findViewHolderForAdapterPosition(0).itemView);
    // The next payment answers success; it is set after the dialog is reopened and before paying.
    PayHelper.setNextResultForTest(PayHelper.PAY_SUCCESS);
    ProfileTest.clickText(pay.payDialog, "立即支付");
    // The MainDialog is waited for before the order is marked paid.
    Idle.until(() -> ShadowDialog.getLatestDialog() instanceof MainDialog);
    // The provider's notice to the server for the order the app created.
    server.markOrderPaid(PayEvents.lastOrder.getTradeNo());
    // Logging in again now passes the pay screen and opens main.
    nextScreen(smsLogin("13600000002"), MainActivity.class);
  }

  /** A new user whose profile is complete but who has no invitation code yet. */
  private void completeProfile(String mobile) {
    loginBySms(mobile);
    // Name, birthday and gender 0 only: unlike signUp, no city and no invitation step.
    TreeMap<String, Object> profile = new TreeMap<>();
    profile.put("gender", 0);
    profile.put("nickname", "小郑");
    profile.put("birthday", "1994-03-01");
    await(UserApi.getInstance().fetchUserInfoByMap(profile));
  }
}
