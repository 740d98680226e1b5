/*
 * Drives task publishing through PublishPlayActivity and the PublishPlayMoneyActivity reward
 * screen, checking that the client's balance check, the server and the wallet agree. fillForm
 * waits for the publish config and the wallet, picks a photo task, then sets the reward and the
 * player count through OptionPicker dialogs via pick. The tests cover three cases: a reward above
 * a zero balance, a funded publish that invites a woman and deducts the total, and the reward
 * screen accepting 50 of 60 coins but refusing 100.
 */
package com.cyteren.jy.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.PlayContentActivity;
import com.cyteren.jy.activity.PublishPlayActivity;
import com.cyteren.jy.activity.PublishPlayMoneyActivity;
import com.cyteren.jy.widget.PublishPlayPayDialog;
import com.cyteren.jy.widget.RechargeListDialog;
import com.cyteren.jy.bean.PlayListBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.UserApi;
import picker.OptionPicker;

/** Publishing a play task with a coin reward paid from the wallet. */
public class PublishPlayTest extends MoneyTestBase {

    /**
     * Sets the picker's value directly, then clicks the third child of the title view's parent to
     * apply that value.
     */
    private static void pick(OptionPicker<Integer> picker, int index) {
        assertTrue(picker.isShowing());
        picker.numberPicker.setValue(index);
        ((ViewGroup) picker.titleView.getParent()).getChildAt(2).performClick();
    }

    /** A photo task of `players` players at the `coinIndex`-th reward of the server's list. */
    private static PublishPlayActivity fillForm(int coinIndex, int players) {
        PublishPlayActivity play = Robolectric.buildActivity(PublishPlayActivity.class).setup().get();
        Idle.until(() -> play.publishConfig != null && play.wallet != null);
        click(play.findViewById(R.id.ll_photo));
        click(play.findViewById(R.id.ll_single));
        pick(play.coinPicker, coinIndex);
        click(play.findViewById(R.id.ll_number));
        // Picker indexes start at one player, so 2 players is index 1.
        pick(play.peoplePicker, players - 1);
        return play;
    }

    @Test
    public void rewardAboveTheBalanceIsRefusedAndOpensRecharge() {
        signUp("13800000051", "阿杰", 1);
        PublishPlayActivity play = fillForm(1, 2);
        // Index 1 with 2 players totals 40, that is 20 coins per player, the same 20 sent to the
        // server below.
        assertEquals(40, (int) play.totalCoin);
        click(play.findViewById(R.id.bt_next));
        play.payDialog.findViewById(R.id.confirm).performClick();
        // The user holds no coins, so the client refuses before any request is sent and offers a
        // recharge.
        assertEquals("虚拟币数量不足，请充值", ShadowToast.getTextOfLatestToast());
        Idle.until(() -> play.rechargeDialog != null && play.rechargeDialog.isShowing());
        // The server refuses it too, and nothing was published or taken.
        assertTrue(refusal(UserApi.getInstance().publishPlay(new java.util.TreeMap<>(java.util.Map.of(
                "type", 1, "coin", 20, "playerNum", 2)))).contains("不足"));
        // The balance is still 0: the refused publish took nothing.
        assertEquals(0, await(UserApi.getInstance().fetchWallet()).getAvailable());
    }

    @Test
    public void publishTakesTheCoinsAndInvitesAWoman() {
        signUp("13800000052", "小芳", 0);
        long woman = utils.SpUtils.getLong("uid", 0L);
        signUp("13800000053", "阿杰", 1);
        buyCoins("coin_300");
        PublishPlayActivity play = fillForm(2, 2);
        // Index 2 with 2 players totals 100, that is 50 per player.
        assertEquals(100, (int) play.totalCoin);

        click(play.findViewById(R.id.tv_content));
        Intent contentIntent = shadowOf(play).getNextStartedActivity();
        PlayContentActivity content = Robolectric.buildActivity(PlayContentActivity.class, contentIntent).setup().get();
        content.mFlContent.getChildAt(1).findViewById(R.id.tv_content).performClick();
        // Robolectric does not deliver activity results on its own, so the content screen's result
        // is handed to the publish activity here.
        shadowOf(play).receiveResult(contentIntent, Activity.RESULT_OK, shadowOf(content).getResultIntent());
        assertEquals("拍一张窗外的风景", play.mTvContent.getText().toString());

        click(play.findViewById(R.id.bt_next));
        play.payDialog.findViewById(R.id.confirm).performClick();
        Idle.until(() -> play.inviteDialog != null && play.inviteDialog.isShowing());
        // The invite dialog lists the woman who signed up first.
        assertEquals(woman, play.inviteDialog.inviteAdapter.getData().get(0).uid);
        play.inviteDialog.inviteAdapter.getData().get(0).isSelect = true;
        play.inviteDialog.findViewById(R.id.tv_invite).performClick();
        Idle.until(() -> play.successDialog != null && play.successDialog.isShowing());

        // 300 bought minus 100 spent leaves 200.
        assertEquals(200, await(UserApi.getInstance().fetchWallet()).getAvailable());
        loginBySms("13800000052");
        PlayListBean open = await(UserApi.getInstance().getPlayList(1, 0));
        assertEquals("拍一张窗外的风景", open.list.get(0).taskInfo.content);
        assertEquals(2, open.list.get(0).taskInfo.playerNum);
    }

    @Test
    public void rewardScreenRefusesARewardAboveTheBalance() {
        signUp("13800000054", "阿杰", 1);
        buyCoins("coin_60");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PublishPlayMoneyActivity.class)
                .putExtra("time", "24").putExtra("list", "[\"50\",\"100\"]");
        PublishPlayMoneyActivity money = Robolectric.buildActivity(PublishPlayMoneyActivity.class, intent).setup().get();
        // Waits until the latest dialog exists and is no longer showing, so the screen's startup
        // dialog has closed before the picker is opened.
        Idle.until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        click(money.findViewById(R.id.ll_select));
        @SuppressWarnings("unchecked")
        OptionPicker<String> picker = (OptionPicker<String>) ShadowDialog.getLatestDialog();
        ((ViewGroup) picker.titleView.getParent()).getChildAt(2).performClick();
        idle();
        PublishPlayPayDialog pay = (PublishPlayPayDialog) ShadowDialog.getLatestDialog();
        // Strips every non-digit so that only the balance number is compared.
        assertEquals("60", pay.mTvBalance.getText().toString().replaceAll("\\D", ""));
        // 50 of 60 coins: accepted by the check.
        pay.findViewById(R.id.confirm).performClick();
        // No toast means the 50-coin choice passed the balance check.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        idle();

        click(money.findViewById(R.id.ll_select));
        // The same picker dialog is reused; index 1 selects 100, which is above the 60-coin
        // balance.
        picker.numberPicker.setValue(1);
        ((ViewGroup) picker.titleView.getParent()).getChildAt(2).performClick();
        idle();
        pay.findViewById(R.id.confirm).performClick();
        assertEquals("虚拟币数量不足，请充值", ShadowToast.getTextOfLatestToast());
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof RechargeListDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
