/*
 * Drives the member centre's VIP purchase through its real fragment and pay dialog, and checks VIP
 * status both in the local user store and on the server. openMemberPage builds the activity and
 * waits until prices and payment methods have loaded; pay then opens the dialog and confirms it.
 * Without a forced pay result the payment ends in a cancel toast and nothing changes. With
 * PayHelper's next result set to success, the local user turns VIP first, and the server agrees
 * only after the test marks the created order paid.
 */
package com.cyteren.jy.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.MemberCenterActivity;
import com.cyteren.jy.fragment.MemberCenterFragment;
import com.cyteren.jy.fragment.VipWalletFragment;
import com.cyteren.jy.widget.MemberCenterPayDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.api.UserApi;
import pay.PayEvents;
import pay.PayHelper;
import user.UserManager;
import utils.SpUtils;

/** Buying VIP on the member centre; only a paid answer makes the user VIP. */
public class BuyVipTest extends MoneyTestBase {

    private MemberCenterFragment openMemberPage() {
        MemberCenterActivity activity = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        MemberCenterFragment page = (MemberCenterFragment) activity.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof MemberCenterFragment).findFirst().orElse(null);
        assertNotNull(page);
        // More than one payment row is required, so the dialog is never opened while its method
        // list is still loading.
        Idle.until(() -> page.selectedPrice != null && page.payDialog.paymentAdapter.getItemCount() > 1);
        return page;
    }

    private static void pay(MemberCenterFragment page) {
        page.mTtPayNow.performClick();
        idle();
        MemberCenterPayDialog dialog = page.payDialog;
        // Confirms that the pay-now click actually showed the dialog before the dialog's own
        // button is clicked.
        assertEquals(true, dialog.isShowing());
        dialog.findViewById(R.id.tv_pay_now).performClick();
    }

    @Test
    public void unpaidOrderLeavesUserNonVip() {
        signUp("13800000001", "小雨", 0);
        MemberCenterFragment page = openMemberPage();
        assertEquals("vip_month", page.selectedPrice.getKey());
        assertEquals(1, page.payDialog.getPayType());
        // The coins tab beside it shows the server's coin packages.
        VipWalletFragment coins = (VipWalletFragment) page.getActivity().getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof VipWalletFragment).findFirst().get();
        Idle.until(() -> coins.wallet != null);
        assertEquals(3, coins.coinAdapter.getData().size());
        pay(page);

        // No next result was forced, so the payment flow reports a cancel; after it, both the
        // local and the server VIP flags must stay 0.
        Idle.until(() -> "支付取消！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, UserManager.getInstance().getUser(SpUtils.getLong("uid", 0L)).getIsVip());
        assertEquals(0, (int) await(UserApi.getInstance().fetchUserCenter()).getUserInfo().getIsVip());
    }

    @Test
    public void paidOrderMakesUserVip() {
        signUp("13800000002", "小雪", 0);
        MemberCenterFragment page = openMemberPage();
        PayHelper.setNextResultForTest(PayHelper.PAY_SUCCESS);
        pay(page);

        // The local flag flips from the success result alone, before the server has been told
        // anything.
        Idle.until(() -> UserManager.getInstance().getUser(SpUtils.getLong("uid", 0L)).getIsVip() == 1);
        // The provider's notice to the server for the order the app created.
        server.markOrderPaid(PayEvents.lastOrder.getTradeNo());
        assertEquals(1, (int) await(UserApi.getInstance().fetchUserCenter()).getUserInfo().getIsVip());
        Dialog success = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(success);
    }
}
