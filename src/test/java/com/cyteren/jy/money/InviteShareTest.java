/*
 * Checks the invitation flows. The wallet's moments banner leads to the share screen, which shows
 * the user's invite code and a share link built from the server base URL and the uid. A second
 * account that enters that code then appears in the first user's invite list. Each test switches
 * users with signUp and loginBySms, so every API call runs as whoever logged in last. The two
 * helpers at the bottom find the list fragment and count its rows, so Idle.until can poll them.
 */
package com.cyteren.jy.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.InviteFriendActivity;
import com.cyteren.jy.activity.MaleWalletActivity;
import com.cyteren.jy.activity.ShareActivity;
import com.cyteren.jy.bean.respond.ShareListBean;
import com.cyteren.jy.fragment.InviteFriendListFragment;

import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.api.UserApi;

/** The share card with the user's own invitation code, and the friends who joined with it. */
public class InviteShareTest extends MoneyTestBase {

    @Test
    public void shareCardCarriesTheInviteCodeAndWeChatMustBeInstalled() {
        signUp("13800000031", "阿杰", 1);
        String code = await(UserApi.getInstance().getShareConfig()).getInviteCode();
        // Loaded after sign-up so that the wallet banner reads the server's share settings
        // asserted just below.
        loadGlobalConfig();
        // The wallet's banner leads there while the server asks for sharing to the moments.
        MaleWalletActivity wallet = Robolectric.buildActivity(MaleWalletActivity.class).setup().get();
        assertEquals(server.settings.shareFriendCircleTxt, wallet.walletFragment.tvCircleShareContent.getText().toString());
        wallet.walletFragment.flCircleShare.performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        Idle.until(() -> share.shareConfig != null);
        assertEquals("邀请码：" + code, share.wmTvCode.getText().toString());
        // Example: a uid of 7 gives baseUrl + "/share?shareUid=7".
        assertEquals(server.baseUrl() + "/share?shareUid=" + utils.SpUtils.getLong("uid", 0L), share.shareUrl);

        // The WeChat SDK finds no WeChat on this device.
        share.findViewById(R.id.ll_friend_circle).performClick();
        assertEquals("您还未安装微信，无法使用微信分享！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void friendWhoJoinedWithMyCodeShowsInTheInviteList() {
        signUp("13800000032", "阿杰", 1);
        String code = await(UserApi.getInstance().getShareConfig()).getInviteCode();
        loginBySms("13800000033");
        TreeMap<String, Object> profile = new TreeMap<>();
        profile.put("gender", 0);
        profile.put("nickname", "小雨");
        profile.put("birthday", "1996-03-01");
        await(UserApi.getInstance().fetchUserInfoByMap(profile));
        // The invite code is bound while the second account is logged in and already has a
        // profile; then the inviter logs back in to view the list.
        await(UserApi.getInstance().checkInviteCode(code));
        loginBySms("13800000032");

        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        invite.findViewById(R.id.rb_inviteList).performClick();
        // The tab click adds the fragment asynchronously, so the wait covers both its creation and
        // its view.
        Idle.until(() -> inviteList(invite) != null && inviteList(invite).getView() != null);
        InviteFriendListFragment list = inviteList(invite);
        Idle.until(() -> list.getView() != null && listRows(list) > 0);
        // The earnings page shows the withdraw button, which leads to the wallet.
        invite.findViewById(R.id.rb_earnings).performClick();
        idle();
        // The earnings tab must reveal the bottom bar before its withdraw button can be clicked.
        assertEquals(android.view.View.VISIBLE, invite.findViewById(R.id.ll_bottom).getVisibility());
        invite.findViewById(R.id.bt_withdraw).performClick();
        Intent next = shadowOf(invite).getNextStartedActivity();
        assertEquals(MaleWalletActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Several list fragments can live in the activity; only the one with list type 1 is returned,
     * and null until it has been added.
     */
    private static InviteFriendListFragment inviteList(InviteFriendActivity invite) {
        return (InviteFriendListFragment) invite.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InviteFriendListFragment && ((InviteFriendListFragment) f).getListType() == 1)
                .findFirst().orElse(null);
    }

    private static int listRows(InviteFriendListFragment list) {
        androidx.recyclerview.widget.RecyclerView recycler = ((com.cyteren.jy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView)
                list.getView().findViewById(R.id.recycler)).getRecyclerView();
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) recycler.getAdapter();
        // Returning 0 while the adapter is missing or empty keeps the caller's Idle.until polling
        // instead of failing.
        if (adapter == null || adapter.getData().isEmpty()) return 0;
        // Checked on every non-empty poll, so the first row must already be the friend who joined
        // with the code.
        assertEquals("小雨", ((ShareListBean) adapter.getData().get(0)).getNickname());
        return adapter.getData().size();
    }
}
