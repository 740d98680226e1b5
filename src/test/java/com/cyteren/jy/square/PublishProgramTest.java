/*
 * Fills in the programme publisher reached from the square's publish dialog and checks the stored
 * post's type, topic, partner, meeting time and head count. clickRow forces a layout so rows exist
 * before a click. pickFromLatestDialog applies it to the list inside whichever picker dialog
 * opened last, so each pick must follow its opening tap directly.
 */
package com.cyteren.jy.square;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.juyuan.FajieMuActivity;
import com.cyteren.jy.bean.PlazaInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.api.UserApi;

/** A dating programme from the square's publish dialog: topic, partner, date, time, people. */
public class PublishProgramTest extends SquareTestBase {

    private static void clickRow(RecyclerView list, int position) {
        // Width is fixed at exactly 720 and height is unspecified. The layout then gives 2000 px,
        // enough for the view holder to exist at the requested position.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 720, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void pickFromLatestDialog(int position) {
        Dialog picker = ShadowDialog.getLatestDialog();
        clickRow(picker.findViewById(R.id.recycler_view), position);
    }

    @Test
    public void programmeIsPublishedWithItsOptions() {
        verifiedUser("13900000081", "Lily");
        Intent intent = publishFromSquare(mainOnSquare(), R.id.tv_jiemu);
        assertEquals(FajieMuActivity.class.getName(), intent.getComponent().getClassName());
        FajieMuActivity program = Robolectric.buildActivity(FajieMuActivity.class, intent).setup().get();

        // Row 2 of the first list and row 1 of the second are stored as typeName 看电影 and atypeName
        // 有趣.
        clickRow(program.recyclerCb1, 2);
        clickRow(program.recyclerCb2, 1);
        program.timeView1.performClick();
        // timeValue is set once the date picker is ready, and its confirm button accepts the date
        // it shows.
        Idle.until(() -> program.timeValue != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.queding_tv).performClick();
        idle();
        program.timeView2.performClick();
        // Row 4 of the time-of-day picker gives 晚上, and row 1 of the invite picker gives a head
        // count of 2.
        pickFromLatestDialog(4);
        idle();
        program.inviteTv.performClick();
        pickFromLatestDialog(1);
        assertEquals("晚上", program.timeTv2.getText().toString());
        assertEquals("2", program.inviteTv.getText().toString());

        later();
        idle();
        program.tvLogin.performClick();
        Idle.until(program::isFinishing);
        // Result code 1 marks a successful publish. The server copy is then checked field by
        // field.
        assertEquals(1, shadowOf(program).getResultCode());
        PlazaInfo posted = await(UserApi.getInstance().fetchAppointmentList(1, 0, 0)).get(0).getPlazaInfo();
        assertEquals(1, posted.getType());
        assertEquals("看电影", posted.getTypeName());
        assertEquals("有趣", posted.getAtypeName());
        assertEquals("晚上", posted.getMeetTimeName());
        assertEquals(2, posted.getMeetNum());
    }
}
