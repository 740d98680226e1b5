/*
 * Drives a reward income through to a withdrawal. One account publishes a task; a second account
 * signs up, submits work, is rewarded and passes real-person verification, then uses the wallet
 * screens. The wallet, bind and withdraw screens are each built by hand from the intent the
 * previous screen started, and results are handed back with receiveResult. The test checks the
 * client's limits by their toasts and the server's refusal directly through the API. It then
 * checks that a full withdrawal empties the balance and shows up in the bill.
 */
package com.cyteren.jy.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.AccountDetailsActivity;
import com.cyteren.jy.activity.BindWithdrawActivity;
import com.cyteren.jy.activity.FemaleWalletActivity;
import com.cyteren.jy.activity.WithdrawCashActivity;
import com.cyteren.jy.bean.CoinBillBean;
import com.cyteren.jy.fragment.FemaleWalletFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.api.UserApi;

/** A woman's reward income, binding the payout account and withdrawing it. */
public class WithdrawTest extends MoneyTestBase {

    @Test
    public void withdrawMovesIncomeOutAndRefusesMoreThanTheBalance() {
        int task = publishedTask("13800000021", 100, 2);
        signUp("13800000022", "小芳", 0);
        int work = submitWork(task);
        rewardAndClaim("13800000021", "13800000022", work);
        verifyRealPerson("13800000022");

        FemaleWalletActivity walletActivity = Robolectric.buildActivity(FemaleWalletActivity.class).setup().get();
        // The wallet activity hosts this fragment as its first fragment. Its wallet field is
        // filled once the server's wallet data arrives, which the next line waits for.
        FemaleWalletFragment wallet = (FemaleWalletFragment) walletActivity.getSupportFragmentManager().getFragments().get(0);
        Idle.until(() -> wallet.wallet != null);
        assertEquals("¥10.0", wallet.mTvCoin.getText().toString());

        // Withdrawing needs a bound account first.
        wallet.rootView.findViewById(R.id.bt_withdraw).performClick();
        assertEquals("请先绑定支付宝帐号", ShadowToast.getTextOfLatestToast());
        idle();
        wallet.rootView.findViewById(R.id.ll_aliAccount).performClick();
        Intent bindIntent = shadowOf(walletActivity).getNextStartedActivity();
        // The bind screen is built from the intent the account row started, so the extras the
        // wallet passed reach it.
        ActivityController<BindWithdrawActivity> bindController = Robolectric.buildActivity(BindWithdrawActivity.class, bindIntent).setup();
        BindWithdrawActivity bind = bindController.get();
        bind.etAccount.setText("xiaofang@example.com");
        bind.etName.setText("王小芳");
        bind.etCardId.setText("11010519491231002X");
        bind.findViewById(R.id.bt_bind_confirm).performClick();
        idle();
        bind.bindDialog.findViewById(R.id.tv_right).performClick();
        Idle.until(bind::isFinishing);
        // Robolectric does not route a result between activities built separately, so the bind
        // screen's success is handed to the wallet by hand. The wait below then sees the bound
        // account in the wallet data.
        shadowOf(walletActivity).receiveResult(bindIntent, Activity.RESULT_OK, null);
        Idle.until(() -> wallet.wallet != null && "xiaofang@example.com".equals(wallet.wallet.getWithdrawBind().getAccount()));

        idle();
        wallet.rootView.findViewById(R.id.bt_withdraw).performClick();
        Intent withdrawIntent = shadowOf(walletActivity).getNextStartedActivity();
        assertEquals(WithdrawCashActivity.class.getName(), withdrawIntent.getComponent().getClassName());
        WithdrawCashActivity withdraw = Robolectric.buildActivity(WithdrawCashActivity.class, withdrawIntent).setup().get();
        Idle.until(() -> withdraw.wallet != null);
        // The withdraw screen shows the same income as the wallet, without the currency sign.
        assertEquals("10.0", withdraw.mTvTotal.getText().toString());

        // 20 yuan is 200 coins against 100 coins of income, so the screen refuses it with a toast
        // before any request is sent.
        withdraw.mEtMoney.setText("20");
        withdraw.mConfirm.performClick();
        assertEquals("超出可提取额度", ShadowToast.getTextOfLatestToast());
        // The server refuses it as well: 200 coins against an income of 100.
        assertEquals("可提现余额不足", refusal(UserApi.getInstance().rechargeAmount(200f)));
        idle();
        // 5 yuan is 50 coins, under the limit of 100 coins.
        withdraw.mEtMoney.setText("5");
        withdraw.mConfirm.performClick();
        assertEquals("单笔提取金额不得少于10元", ShadowToast.getTextOfLatestToast());
        idle();

        withdraw.mEtMoney.setText("10");
        withdraw.mConfirm.performClick();
        // The submit dialog showing marks the request as sent. 10 yuan is 100 coins, the whole
        // income, so the server's available cash drops to zero.
        Idle.until(() -> withdraw.submitDialog != null && withdraw.submitDialog.isShowing());
        assertEquals(0.0, await(UserApi.getInstance().fetchWalletInfo()).getAvailableCash(), 0.001);

        AccountDetailsActivity bill = Robolectric.buildActivity(AccountDetailsActivity.class).setup().get();
        Idle.until(() -> !bill.adapter.getData().isEmpty());
        // The bill's first row is expected to be this withdrawal, shown in coins: 10 yuan at 10
        // coins each gives -100.
        CoinBillBean.DetailListBean row = (CoinBillBean.DetailListBean) bill.adapter.getData().get(0);
        assertEquals("提现", row.getTitle());
        assertEquals("-100", row.getAmount());
    }
}
