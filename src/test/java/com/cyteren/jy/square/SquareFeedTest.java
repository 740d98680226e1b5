/*
 * Checks the square feed as a second user sees it. A like and a comment sent from a row update
 * both the row's counters and the server copy. A row's photo opens AlbumPreviewActivity with the
 * tapped position and the whole photo list. The row menu on someone else's post offers an
 * anonymous report and hides delete. Every post is created by one verified user and viewed by
 * another.
 */
package com.cyteren.jy.square;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import android.widget.TextView;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.AlbumPreviewActivity;
import com.cyteren.jy.activity.PersonalDetailReportActivity;
import com.cyteren.jy.fragment.DynamicFragment;
import com.cyteren.jy.widget.InputTextMsgDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.api.UserApi;

/**
 * The square feed shows others' moments; a like and a comment from a row reach the server; a
 * row's photo opens the preview and its menu the report screen.
 */
public class SquareFeedTest extends SquareTestBase {

    @Test
    public void likeAndCommentFromTheFeed() {
        int plazaId = publishMoment("13900000001", "Lily", "周末去西湖");
        verifiedUser("13900000002", "Mia");

        DynamicFragment feed = openSquare();
        // The newest post comes first, so row 0 is the one just published.
        assertEquals(plazaId, feed.adapter.getData().get(0).getPlazaInfo().getPlazaId());
        assertEquals("周末去西湖", ((TextView) rowView(feed, 0, R.id.tv_itemTwo_introduce)).getText().toString());

        rowView(feed, 0, R.id.rl_itemThree_give).performClick();
        TextView likes = (TextView) rowView(feed, 0, R.id.tv_itemThree_give);
        // The like counter changes only after the server replies, so the test waits on the row's
        // text and then confirms likeNum on the server.
        Idle.until(() -> "1".equals(likes.getText().toString()));
        assertEquals(1, post(plazaId).getPlazaInfo().getLikeNum());

        later();
        rowView(feed, 0, R.id.rl_itemThree_discuss).performClick();
        // The discuss button shows an InputTextMsgDialog, which is the latest dialog on record.
        InputTextMsgDialog input = (InputTextMsgDialog) ShadowDialog.getLatestDialog();
        input.etInput.setText("一起呀");
        input.tvSend.performClick();
        TextView comments = (TextView) rowView(feed, 0, R.id.tv_itemThree_discuss);
        Idle.until(() -> "1".equals(comments.getText().toString()));
        assertEquals("一起呀", post(plazaId).getPlazaInfo().getCommentList().get(0).getContent());
    }

    @Test
    public void photoPreviewAndReportFromARow() {
        verifiedUser("13900000003", "Lily");
        // Image keys are passed as one comma-separated string, and a single key gives one photo.
        int plazaId = await(UserApi.getInstance().publishDynamic("看海", "meet/A/BC/sea.jpg", "", 1, 1)).getPlazaId();
        verifiedUser("13900000004", "Mia");
        DynamicFragment feed = openSquare();

        rowView(feed, 0, R.id.iv_photo1).performClick();
        Intent preview = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(AlbumPreviewActivity.class.getName(), preview.getComponent().getClassName());

        later();
        rowView(feed, 0, R.id.iv_itemone_tip).performClick();
        // On another user's post, the delete entry is hidden and the reply entry becomes the
        // anonymous report.
        assertEquals(View.GONE, feed.adapter.deleteTextView.getVisibility());
        assertEquals("匿名举报", feed.adapter.replyTextView.getText().toString());
        feed.adapter.replyTextView.performClick();
        Intent report = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(PersonalDetailReportActivity.class.getName(), report.getComponent().getClassName());
        // The report screen receives the post id under the plazaId extra.
        assertEquals(plazaId, report.getIntExtra("plazaId", 0));
    }

    @Test
    public void aRowWithSeveralPhotosShowsEachAndOpensThePreviewAtIt() {
        verifiedUser("13900000005", "Lily");
        // Three comma-separated keys make three photos in one row.
        await(UserApi.getInstance().publishDynamic("三张", "meet/A/BC/a.jpg,meet/A/BC/b.jpg,meet/A/BC/c.jpg", "", 1, 1));
        verifiedUser("13900000006", "Mia");
        DynamicFragment feed = openSquare();

        View third = rowView(feed, 0, R.id.iv_photo3);
        assertEquals(View.VISIBLE, third.getVisibility());
        assertEquals(View.VISIBLE, rowView(feed, 0, R.id.iv_photo2).getVisibility());
        third.performClick();
        Intent preview = shadowOf(feed.getActivity()).getNextStartedActivity();
        // Tapping the third image passes the zero-based index 2, along with all three photos.
        assertEquals(2, preview.getIntExtra("position", -1));
        assertEquals(3, preview.getParcelableArrayListExtra("photoInfos").size());
    }
}
