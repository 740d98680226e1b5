/*
 * Exercises the male wallet: recharging coins through the pay rows, the bill and income pages it
 * opens, and converting income into coins. A recharge counts only once the created order is marked
 * paid on the server, so each purchase pairs a PayHelper result with server.markOrderPaid. The
 * right-hand button depends on cash income: without income it opens the bill directly, with income
 * it opens a menu.
 */
package com.cyteren.jy.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.AccountDetailsActivity;
import com.cyteren.jy.activity.IncomeActivity;
import com.cyteren.jy.activity.MaleWalletActivity;
import com.cyteren.jy.bean.CoinBillBean;
import com.cyteren.jy.fragment.MaleWalletFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.api.UserApi;
import pay.PayEvents;
import pay.PayHelper;

/** Recharging coins in the wallet; the bill and the income page show the server's records. */
public class RechargeCoinsTest extends MoneyTestBase {

    @Test
    public void rechargeCountsOnlyWhenPaidAndShowsInBill() {
        signUp("13800000011", "阿杰", 1);
        MaleWalletActivity wallet = Robolectric.buildActivity(MaleWalletActivity.class).setup().get();
        MaleWalletFragment page = wallet.walletFragment;
        // The wait covers the wallet data and both pay rows, which the clicks below need to be
        // visible.
        Idle.until(() -> page.wallet != null && page.mLlAliPay.getVisibility() == View.VISIBLE
                && page.mLlWeChatPay.getVisibility() == View.VISIBLE);
        assertEquals("coin_60", page.selectedCoin.getKey());

        page.mLlWeChatPay.performClick();
        // No result was forced for this click, so the flow ends in a cancel and the balance stays
        // 0.
        Idle.until(() -> "支付取消！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, await(UserApi.getInstance().fetchWalletInfo()).getAvailableCoin());

        PayHelper.setNextResultForTest(PayHelper.PAY_SUCCESS);
        page.mLlAliPay.performClick();
        // The success toast comes from the client; the server balance moves only after the next
        // line marks the order paid.
        Idle.until(() -> "充值成功，到账60聚缘币".equals(ShadowToast.getTextOfLatestToast()));
        server.markOrderPaid(PayEvents.lastOrder.getTradeNo());
        // The default coin_60 package adds 60 coins.
        assertEquals(60, await(UserApi.getInstance().fetchWalletInfo()).getAvailableCoin());

        // No cash: the right button opens the bill directly.
        wallet.mTvRight.performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(AccountDetailsActivity.class.getName(), next.getComponent().getClassName());
        AccountDetailsActivity bill = Robolectric.buildActivity(AccountDetailsActivity.class, next).setup().get();
        Idle.until(() -> !bill.adapter.getData().isEmpty());
        CoinBillBean.DetailListBean row = (CoinBillBean.DetailListBean) bill.adapter.getData().get(0);
        assertEquals("充值金币", row.getTitle());
        assertEquals("+60", row.getAmount());

        // Lets the looper run before the click so that the income row accepts it, as click does.
        idle();
        page.rootView.findViewById(R.id.ll_checkIncome).performClick();
        next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(IncomeActivity.class.getName(), next.getComponent().getClassName());
        IncomeActivity income = Robolectric.buildActivity(IncomeActivity.class, next).setup().get();
        Idle.until(() -> income.mTvIncome.getText().length() > 0 && !income.adapter.getData().isEmpty());
        // No income has been earned yet, so the balance line starts with ¥0.0.
        assertTrue(income.mTvIncome.getText().toString().startsWith("收益余额：¥0.0"));
    }

    @Test
    public void mansWalletShowsHisCoins() {
        signUp("13800000014", "阿杰", 0);
        buyCoins("coin_60");
        buyCoins("coin_300");
        MaleWalletActivity wallet = Robolectric.buildActivity(MaleWalletActivity.class).setup().get();
        Idle.until(() -> wallet.walletFragment.wallet != null);
        // 60 + 300 coins, shown with one decimal as 360.0.
        assertEquals("360.0", wallet.walletFragment.mTvMoney.getText().toString());
    }

    @Test
    public void walletMenuConvertsIncomeIntoCoins() {
        int task = publishedTask("13800000012", 50, 1);
        signUp("13800000013", "小芳", 0);
        // The woman ends up with 5.0 in cash from the 50-coin reward.
        rewardAndClaim("13800000012", "13800000013", submitWork(task));

        MaleWalletActivity wallet = Robolectric.buildActivity(MaleWalletActivity.class).setup().get();
        Idle.until(() -> wallet.wallet != null);
        // With income the right button opens the menu instead of the bill.
        click(wallet.mTvRight);
        assertTrue(wallet.menuPopup.isShowing());
        ((android.view.ViewGroup) wallet.menuPopup.getContentView()).getChildAt(0).performClick();
        assertTrue(wallet.dialog.isShowing());
        assertEquals("您确定要将5.0元转化为聚缘币吗", wallet.dialog.mTvContent.getText().toString());
        wallet.dialog.findViewById(R.id.confirm).performClick();
        // Confirming turns all 5.0 of cash into 50 coins, and the right button goes back to the
        // bill label.
        Idle.until(() -> wallet.wallet.getAvailableCash() == 0);
        assertEquals(50, await(UserApi.getInstance().fetchWalletInfo()).getAvailableCoin());
        assertEquals("明细", wallet.mTvRight.getText().toString());
    }
}
