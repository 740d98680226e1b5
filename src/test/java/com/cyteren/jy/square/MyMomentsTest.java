/*
 * Publishes two moments as one user, then goes from the Me tab into that user's own moments list.
 * It deletes the newest moment from its row menu and opens the programme publisher from the page's
 * popup. Both the screen and the server's copy, fetched through UserApi, are checked, so the test
 * covers what is shown as well as what is stored.
 */
package com.cyteren.jy.square;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.activity.MyDynamicActivity;
import com.cyteren.jy.activity.juyuan.FajieMuActivity;
import com.cyteren.jy.fragment.PiazzaFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.api.UserApi;

/** "my moments" from the Me tab: my posts listed, one deleted from its row, publishing from the popup. */
public class MyMomentsTest extends SquareTestBase {

    @Test
    public void myMomentsListDeleteAndPublish() {
        publishMoment("13900000091", "Lily", "第一条");
        // Published through the API by the user signed in at that point, so this post is the
        // newest and sorts first in the list.
        await(UserApi.getInstance().publishDynamic("第二条", "", "", 1, 1));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mRbUser.performClick();
        // The Me tab fragment, tagged tab4, is added and inflated asynchronously, so both the
        // fragment and its view must exist before a row inside it can be clicked.
        Idle.until(() -> main.getSupportFragmentManager().findFragmentByTag("tab4") != null
                && main.getSupportFragmentManager().findFragmentByTag("tab4").getView() != null);
        idle();
        main.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.layout_broadcast).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyDynamicActivity.class.getName(), intent.getComponent().getClassName());

        // The captured intent is replayed into a newly built activity, because Robolectric only
        // records started activities and does not launch them.
        MyDynamicActivity mine = Robolectric.buildActivity(MyDynamicActivity.class, intent).setup().get();
        PiazzaFragment list = (PiazzaFragment) mine.getSupportFragmentManager().findFragmentById(R.id.fragment_piazza);
        // Waits for the adapter and both posts. The newest, 第二条, sits at position 0.
        Idle.until(() -> list.adapter != null && list.adapter.getData().size() == 2);
        assertEquals("第二条", list.adapter.getData().get(0).getPlazaInfo().getContent());

        // The menu icon of row 0 opens the popup whose delete entry the adapter exposes as
        // deleteTextView.
        ImageView tip = list.mPrlAppointmentList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_itemone_tip);
        tip.performClick();
        assertEquals("删除动态", list.adapter.deleteTextView.getText().toString());
        list.adapter.deleteTextView.performClick();
        Idle.until(() -> list.adapter.getData().size() == 1);
        // After the delete, the server's list starts with the older post, so the delete reached
        // the server and not just the screen.
        assertEquals("第一条", await(UserApi.getInstance().fetchAppointmentList(1, 0, 0)).get(0).getPlazaInfo().getContent());

        idle();
        mine.ivPublish.performClick();
        // The tv_jiemu entry of the publish popup leads to FajieMuActivity, started here with fee
        // 0.
        mine.publishPopup.getContentView().findViewById(R.id.tv_jiemu).performClick();
        Idle.until(() -> shadowOf(mine).peekNextStartedActivity() != null);
        Intent publish = shadowOf(mine).getNextStartedActivity();
        assertEquals(FajieMuActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(0, publish.getIntExtra("fee", -1));
    }
}
