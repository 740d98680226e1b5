/*
 * Follows a woman from the type-0 play list to a submitted voice work. PlayHost puts
 * PlayFragment.newInstance(0) in a bare FrameLayout so the list can be driven on its own, and row
 * maps a list index to its on-screen row. The test writes the recording file itself. Submission is
 * then checked in the UI and again on the server, which counts one completion and refuses a second
 * try.
 */
package com.cyteren.jy.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.BaseActivity;
import com.cyteren.jy.activity.PlayDetailsActivity;
import com.cyteren.jy.bean.PlayListBean;
import com.cyteren.jy.fragment.PlayFragment;
import com.cyteren.jy.widget.MainDialog;
import com.cyteren.jy.widget.RecordingDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.api.UserApi;

/** A woman finds a play task in the list, joins it and submits a voice work. */
public class PlayTaskTest extends MoneyTestBase {

    /** Stands in for the missing main screen that hosts the type-0 play list. */
    public static class PlayHost extends BaseActivity {
        PlayFragment list;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(View.generateViewId());
            setContentView(content);
            list = PlayFragment.newInstance(0);
            // commitNow adds the fragment synchronously, so list is attached as soon as setup()
            // returns.
            getSupportFragmentManager().beginTransaction().add(content.getId(), list).commitNow();
        }
    }

    /** The row view of a list entry (after the list's header rows). */
    static View row(PlayFragment list, int index) {
        RecyclerView recycler = list.mRecyclerView.getRecyclerView();
        // Adapter positions include header rows: with one header, index 0 is position 1.
        int position = index + list.playListAdapter.getHeaderLayoutCount();
        // The RecyclerView binds holders only after layout, so this waits until the row exists.
        Idle.until(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void womanJoinsATaskAndSubmitsAVoiceWork() throws IOException {
        signUp("13800000041", "阿杰", 1);
        buyCoins("coin_300");
        // Type 2, 50 coins, one player; the man's 300 coins cover it.
        int task = publishTask(2, 50, 1);
        signUp("13800000042", "小芳", 0);
        loadGlobalConfig();

        PlayHost host = Robolectric.buildActivity(PlayHost.class).setup().get();
        // The woman sees exactly the one task just published.
        Idle.until(() -> host.list.playListAdapter.getData().size() == 1);
        PlayListBean.ListBean item = (PlayListBean.ListBean) host.list.playListAdapter.getData().get(0);
        assertEquals(task, item.taskInfo.id);
        row(host.list, 0).findViewById(R.id.tv_button).performClick();
        Intent detailIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(PlayDetailsActivity.class.getName(), detailIntent.getComponent().getClassName());

        // The grant must be in place before bt_complete is clicked, since that click leads to the
        // recorder.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PlayDetailsActivity detail = Robolectric.buildActivity(PlayDetailsActivity.class, detailIntent).setup().get();
        assertEquals("50", ((android.widget.TextView) detail.findViewById(R.id.tv_coin)).getText().toString());
        detail.findViewById(R.id.bt_complete).performClick();
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof RecordingDialog);
        RecordingDialog recorder = (RecordingDialog) ShadowDialog.getLatestDialog();
        recorder.mTvRecord.performClick();
        // The JVM has no microphone: the test writes the bytes the recorder would have written.
        try (FileOutputStream out = new FileOutputStream(recorder.file)) {
            out.write(new byte[2048]);
        }
        // Moves the main looper's clock ahead four seconds so tasks the recorder posted with a
        // delay run before submit is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        recorder.findViewById(R.id.tv_submit).performClick();
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof MainDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("你的点玩已经成功提交啦", ((MainDialog) ShadowDialog.getLatestDialog()).mTvTitle.getText().toString());

        // The work is on the server: the task now counts one completion, and a second try is refused.
        PlayListBean.ListBean detailOnServer = await(UserApi.getInstance().getTaskDetail(String.valueOf(task), 0));
        assertEquals(1, detailOnServer.taskInfo.completedNum);
        // Submitting to the same task again is refused with a message containing "参与过".
        assertTrue(refusal(UserApi.getInstance().submitTask(task, "x", 1)).contains("参与过"));
    }
}
