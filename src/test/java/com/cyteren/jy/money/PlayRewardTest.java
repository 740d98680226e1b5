/*
 * Runs the reward path end to end. A publisher funds a task, a woman submits a work, the publisher
 * grants the reward from his completed tab, and the woman claims it through the chat red-packet
 * screen. redPacket builds that screen's Intent from a parsed play attachment whose task id is the
 * submission id, so the claim targets that work. The test checks balances on both sides and that a
 * second claim changes nothing.
 */
package com.cyteren.jy.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.MyPlayActivity;
import com.cyteren.jy.bean.CoinBillBean;
import com.cyteren.jy.bean.PlayListBean;
import com.cyteren.jy.fragment.MalePlayFragment;
import com.cyteren.jy.message.chat.activity.ChatRedActivity;
import com.cyteren.jy.message.chat.attachment.CustomAttachParser;
import com.cyteren.jy.message.chat.attachment.PlayAttachment;
import com.cyteren.jy.widget.MainDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.UserApi;

/** The publisher rewards a work, the woman opens the red packet in chat. */
public class PlayRewardTest extends MoneyTestBase {

    /** The red-packet message as the chat receives it. */
    private static Intent redPacket(int submission, String name) {
        // The payload goes through the real CustomAttachParser, so the screen gets the same
        // attachment type a received chat message would produce; coin is fixed at 50 to match the
        // task's reward.
        PlayAttachment attachment = (PlayAttachment) new CustomAttachParser().parse("{\"type\":" + CustomAttachParser.TYPE_PLAY
                + ",\"data\":{\"taskId\":\"" + submission + "\",\"coin\":50,\"actionType\":10005,\"title\":\"点玩奖赏\"}}");
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatRedActivity.class)
                .putExtra("data", attachment).putExtra("name", name);
    }

    @Test
    public void publisherRewardsAWorkAndTheWomanClaimsItOnce() {
        int task = publishedTask("13800000061", 50, 1);
        signUp("13800000062", "小芳", 0);
        int work = submitWork(task);

        // The publisher's "completed" tab lists the work; 打赏 grants the reward.
        loginBySms("13800000061");
        MyPlayActivity mine = Robolectric.buildActivity(MyPlayActivity.class).setup().get();
        MalePlayFragment tabs = (MalePlayFragment) mine.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MalePlayFragment).findFirst().get();
        // The publish tab's list must load first; only then is the completed tab selected.
        Idle.until(() -> tabs.publishFragment.playListAdapter != null && tabs.publishFragment.playListAdapter.getData().size() == 1);
        click(tabs.mTvCompleted);
        Idle.until(() -> tabs.completedFragment != null && tabs.completedFragment.playListAdapter != null
                && tabs.completedFragment.playListAdapter.getData().size() == 1);
        TextView reward = PlayTaskTest.row(tabs.completedFragment, 0).findViewById(R.id.tv_reward);
        assertEquals("打赏", reward.getText().toString());
        reward.performClick();
        PlayListBean.ListBean row = (PlayListBean.ListBean) tabs.completedFragment.playListAdapter.getData().get(0);
        // The row bean is updated in place once the grant succeeds, so the test polls its isGrant
        // flag rather than the view.
        Idle.until(() -> row.taskInfo.isGrant == 1);
        assertEquals(work, row.taskInfo.id);
        // 300 bought coins minus the 50-coin reward leaves 250.
        assertEquals(250, await(UserApi.getInstance().fetchWallet()).getAvailable());
        // 查看 opens the submitted photo.
        PlayTaskTest.row(tabs.completedFragment, 0).findViewById(R.id.tv_button).performClick();
        Intent works = shadowOf(mine).getNextStartedActivity();
        assertEquals(com.cyteren.jy.activity.AlbumPreviewActivity.class.getName(), works.getComponent().getClassName());

        // The woman opens the red packet: the reward becomes her income and shows in her bill.
        loginBySms("13800000062");
        ChatRedActivity red = Robolectric.buildActivity(ChatRedActivity.class, redPacket(work, "阿杰")).setup().get();
        // The amount shown comes from the attachment's coin field.
        assertEquals("50", red.mTvCoin.getText().toString());
        click(red.findViewById(R.id.bt_complete));
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof MainDialog && ShadowDialog.getLatestDialog().isShowing());
        // Claiming asks for confirmation in a MainDialog; the screen finishes only after its
        // confirm button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Idle.until(red::isFinishing);
        assertEquals("1", shadowOf(red).getResultIntent().getStringExtra("type"));
        // The 50-coin reward shows up as 5.0 in cash, while the coin bill lists it as +50.
        assertEquals(5.0, await(UserApi.getInstance().fetchWalletInfo()).getAvailableCash(), 0.001);
        CoinBillBean.DetailListBean bill = await(UserApi.getInstance().fetchCoinBill(1)).getDetailList().get(0);
        assertEquals("点玩奖励", bill.getTitle());
        assertEquals("+50", bill.getAmount());

        // A second opening finds it claimed.
        ChatRedActivity again = Robolectric.buildActivity(ChatRedActivity.class, redPacket(work, "阿杰")).setup().get();
        click(again.findViewById(R.id.bt_complete));
        Idle.until(again::isFinishing);
        // The same submission id again: the screen finishes with a toast and the cash stays at
        // 5.0, so the reward is paid at most once.
        assertEquals("已经领取过了", ShadowToast.getTextOfLatestToast());
        assertEquals(5.0, await(UserApi.getInstance().fetchWalletInfo()).getAvailableCash(), 0.001);
    }
}
