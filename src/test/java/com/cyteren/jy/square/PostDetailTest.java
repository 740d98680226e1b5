/*
 * Exercises the post detail screen against the server: liking, commenting and the likers' list;
 * signing up for a programme and reaching chat from the applicant list; deleting one's own post;
 * and closing comments. openDetail builds the activity from an intent and waits until plazaInfo
 * has loaded, so every test can read fields right after it. Users switch mid-test by signing up or
 * logging in again, and the steps after that act as the newer user.
 */
package com.cyteren.jy.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.ApplyDetailActivity;
import com.cyteren.jy.activity.DynamicDetailActivity;
import com.cyteren.jy.activity.GiveListActivity;
import com.cyteren.jy.fragment.DynamicFragment;
import com.cyteren.jy.widget.InputTextMsgDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.api.UserApi;

/** A post's detail page: like, comment, the likers' list, signing up, deleting one's own. */
public class PostDetailTest extends SquareTestBase {

    private static DynamicDetailActivity openDetail(Intent intent) {
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        // plazaInfo is filled only after the detail request returns. Callers read it straight
        // away, so it must not be null.
        Idle.until(() -> detail.plazaInfo != null);
        return detail;
    }

    private static DynamicDetailActivity openDetail(int plazaId) {
        // Builds the intent the feed would send, plazaId plus type 2, and sets the app's package
        // explicitly so buildActivity resolves DynamicDetailActivity.
        Intent intent = new Intent().putExtra("plazaId", plazaId).putExtra("type", 2);
        return openDetail(intent.setClassName("com.cyteren.jy", DynamicDetailActivity.class.getName()));
    }

    @Test
    public void likeCommentAndLikersFromTheFeedItem() {
        int plazaId = publishMoment("13900000011", "Lily", "下午茶有人吗");
        // Lily publishes, then Mia signs up, so Mia's like and comment land on someone else's
        // post.
        verifiedUser("13900000012", "Mia");
        DynamicFragment feed = openSquare();
        rowView(feed, 0, R.id.ll_item).performClick();
        // The row click only records a started intent. The detail activity is built from that
        // intent below.
        Intent opened = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), opened.getComponent().getClassName());

        DynamicDetailActivity detail = openDetail(opened);
        assertEquals("下午茶有人吗", detail.tvIntroduce.getText().toString());
        // The task games are on: the invite button asks the publisher to play.
        assertEquals(View.VISIBLE, detail.mTvPlay.getVisibility());
        detail.mTvPlay.performClick();
        // The invite reply arrives asynchronously, so the test polls the latest toast.
        Idle.until(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
        detail.llPraise.performClick();
        Idle.until(() -> "1".equals(detail.tvPraise.getText().toString()));

        later();
        detail.llComment.performClick();
        // The comment button shows an InputTextMsgDialog, which is the latest dialog on record.
        InputTextMsgDialog input = (InputTextMsgDialog) ShadowDialog.getLatestDialog();
        input.etInput.setText("我来");
        input.tvSend.performClick();
        // Waits on the local comment count, then reads the server copy to confirm the stored text.
        Idle.until(() -> detail.plazaInfo.getCommentNum() == 1);
        assertEquals("我来", post(plazaId).getPlazaInfo().getCommentList().get(0).getContent());

        detail.tvItemfourTips.performClick();
        Intent likers = shadowOf(detail).getNextStartedActivity();
        GiveListActivity list = Robolectric.buildActivity(GiveListActivity.class, likers).setup().get();
        // Only Mia liked the post, so the likers list holds one row carrying her name.
        assertEquals("Mia", list.likeList.get(0).getNickname());
        assertEquals(1, list.adapter.getItemCount());
    }

    @Test
    public void deletingMyOwnPostRemovesIt() {
        int plazaId = publishMoment("13900000021", "Lily", "要删的动态");
        DynamicDetailActivity detail = openDetail(plazaId);
        detail.ivItemoneTip.performClick();
        assertEquals("删除动态", detail.deleteText.getText().toString());
        detail.deleteText.performClick();
        Idle.until(detail::isFinishing);

        // The detail screen finishes with result code 3 after deleting.
        assertEquals(3, shadowOf(detail).getResultCode());
        assertTrue(await(UserApi.getInstance().fetchAppointmentList(1, 0, 0)).isEmpty());
        AtomicReference<Throwable> gone = new AtomicReference<>();
        // Loading the deleted post by id must fail. The error handler fills gone, while a
        // successful load would leave gone null.
        UserApi.getInstance().fetchAppointment(plazaId, 0).subscribe(a -> { }, gone::set);
        Idle.until(() -> gone.get() != null);
    }

    @Test
    public void signUpToAProgramAndChatFromTheApplicants() {
        verifiedUser("13900000031", "Lily");
        // publishAppointment returns the new post, whose id the rest of the test uses. The meeting
        // time is one day (86,400,000 ms) from now.
        int plazaId = await(UserApi.getInstance().publishAppointment(3, 1, System.currentTimeMillis() + 86400000L, 4, 2,
                "", "", 1, 1)).getPlazaId();
        signUp("13900000032", "Max", 0);
        DynamicDetailActivity detail = openDetail(plazaId);
        assertEquals("参加活动", detail.partakeCount.getText().toString());
        detail.baomingView.performClick();
        // The label changes from 参加活动 to 已参加 once the server accepts the sign-up.
        Idle.until(() -> "已参加".equals(detail.partakeCount.getText().toString()));

        // Logging back in as the publisher means the applicant list is loaded by the post's owner.
        loginBySms("13900000031");
        Intent intent = new Intent().setClassName("com.cyteren.jy", ApplyDetailActivity.class.getName())
                .putExtra("plazaId", plazaId);
        ApplyDetailActivity applicants = Robolectric.buildActivity(ApplyDetailActivity.class, intent).setup().get();
        Idle.until(() -> applicants.applyList.size() == 1);
        assertEquals("Max", applicants.applyList.get(0).getUserInfo().getNickname());
        RecyclerView list = applicants.prlApplyList;
        list.measure(0, 0);
        // The list has no parent to size it here, so it is measured and laid out by hand at 720 by
        // 2000 px. Without this, findViewHolderForAdapterPosition returns null.
        list.layout(0, 0, 720, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_chat).performClick();
        // The chat screen starts asynchronously, so the test peeks until an intent is queued and
        // only then takes it.
        Idle.until(() -> shadowOf(applicants).peekNextStartedActivity() != null);
        Intent chat = shadowOf(applicants).getNextStartedActivity();
        assertEquals("Max", chat.getStringExtra("name"));
    }

    @Test
    public void closedCommentsAreRefused() {
        int plazaId = publishMoment("13900000041", "Lily", "安静的一天");
        DynamicDetailActivity own = openDetail(plazaId);
        own.ivItemoneTip.performClick();
        // On one's own post, the row menu offers closing comments.
        assertEquals("禁止评论", own.popupText.getText().toString());
        own.popupText.performClick();
        // A commentStatus of 0 after the request means comments are now closed locally.
        Idle.until(() -> own.plazaInfo.getCommentStatus() == 0);
        assertEquals("已关闭评论", ShadowToast.getTextOfLatestToast());

        verifiedUser("13900000042", "Mia");
        DynamicDetailActivity other = openDetail(plazaId);
        other.llComment.performClick();
        // Another user's tap is refused with a toast on the device.
        assertEquals("此动态已关闭评论", ShadowToast.getTextOfLatestToast());
        AtomicReference<Throwable> refused = new AtomicReference<>();
        // The server must refuse too. A reply with a nonzero ret becomes an exception carrying its
        // msg, and a transport error lands in refused directly, so either ends the wait; the
        // message assert then tells the two cases apart.
        UserApi.getInstance().sendPlazaComment(plazaId, "能评论吗", 0, 0).subscribe(r -> {
            if (r.getRet() != 0) refused.set(new Exception(r.getMsg()));
        }, refused::set);
        Idle.until(() -> refused.get() != null);
        assertEquals("该动态已关闭评论", refused.get().getMessage());
    }
}
