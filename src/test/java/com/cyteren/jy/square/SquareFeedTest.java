package com.cyteren.jy.square;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.fragment.DynamicFragment;
import com.cyteren.jy.widget.InputTextMsgDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** C1: the square feed shows others' moments; a like and a comment from a row reach the server. */
public class SquareFeedTest extends SquareTestBase {

    @Test
    public void likeAndCommentFromTheFeed() {
        int plazaId = publishMoment("13900000001", "Lily", "周末去西湖");
        verifiedUser("13900000002", "Tom");

        DynamicFragment feed = openSquare();
        assertEquals(plazaId, feed.adapter.getData().get(0).getPlazaInfo().getPlazaId());
        assertEquals("周末去西湖", ((TextView) rowView(feed, 0, R.id.tv_itemTwo_introduce)).getText().toString());

        rowView(feed, 0, R.id.rl_itemThree_give).performClick();
        TextView likes = (TextView) rowView(feed, 0, R.id.tv_itemThree_give);
        Idle.until(() -> "1".equals(likes.getText().toString()));
        assertEquals(1, post(plazaId).getPlazaInfo().getLikeNum());

        later();
        rowView(feed, 0, R.id.rl_itemThree_discuss).performClick();
        InputTextMsgDialog input = (InputTextMsgDialog) ShadowDialog.getLatestDialog();
        input.etInput.setText("一起呀");
        input.tvSend.performClick();
        TextView comments = (TextView) rowView(feed, 0, R.id.tv_itemThree_discuss);
        Idle.until(() -> "1".equals(comments.getText().toString()));
        assertEquals("一起呀", post(plazaId).getPlazaInfo().getCommentList().get(0).getContent());
    }
}
