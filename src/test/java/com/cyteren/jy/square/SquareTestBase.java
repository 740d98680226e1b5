/*
 * Builds the fixtures of the square tests on top of AppTestBase: users who are signed up,
 * real-person verified and logged in, posts they publish through UserApi, and the main screen
 * driven to its square tab under Robolectric. The helpers stack, with publishMoment going through
 * verifiedUser and openSquare through mainOnSquare, and each one waits with Idle.until before it
 * reads state that is not there yet. The square is always found in the fragment manager by the tag
 * "tab2", which ties mainOnSquare, openSquare and publishFromSquare together.
 */
package com.cyteren.jy.square;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.AppTestBase;
import com.cyteren.jy.Idle;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.bean.AppointmentInfo;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.fragment.DynamicFragment;
import com.cyteren.jy.fragment.SquareFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;



import app.api.UserApi;

/** Helpers of the square tests: users with posts, the square tab of the main screen. */
abstract class SquareTestBase extends AppTestBase {

    /** A verified user publishes a moment (comments open, seen by all); returns the post's id. */
    protected int publishMoment(String mobile, String nickname, String content) {
        verifiedUser(mobile, nickname);
        // The id returned here is the one post(plazaId) takes to read the post back.
        return await(UserApi.getInstance().publishDynamic(content, "", "", 1, 1)).getPlazaId();
    }

    /**
     * A user of gender 1 whose real-person verification a reviewer approved, logged in: such a
     * user may publish and comment without paying.
     */
    protected UserInfo verifiedUser(String mobile, String nickname) {
        signUp(mobile, nickname, 1);
        verifyRealPerson(mobile);
        return await(UserApi.getInstance().fetchUserCenter()).getUserInfo();
    }

    protected AppointmentInfo post(int plazaId) {
        return await(UserApi.getInstance().fetchAppointment(plazaId, 0));
    }

    /** Opens the main screen on the square tab and waits for the first page of "all". */
    protected DynamicFragment openSquare() {
        MainActivity main = mainOnSquare();
        SquareFragment square = (SquareFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
        // This wait guards the next line: until square.fragments exists and its first entry has an
        // adapter, the get(0) cast and the adapter reads would fail.
        Idle.until(() -> square.fragments != null && ((DynamicFragment) square.fragments.get(0)).adapter != null);
        DynamicFragment all = (DynamicFragment) square.fragments.get(0);
        // A feed with at least one row lets the tests go straight to position 0 with rowView.
        Idle.until(() -> all.adapter.getData().size() > 0);
        return all;
    }

    /** The main screen on the square tab. */
    protected MainActivity mainOnSquare() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mRbAppointment.performClick();
        // The click alone does not mean the "tab2" fragment is already in the manager, so the
        // callers' lookups wait for it here.
        Idle.until(() -> main.getSupportFragmentManager().findFragmentByTag("tab2") != null);
        return main;
    }

    /** The square's publish button, then an entry of the publish dialog; returns what it starts. */
    protected Intent publishFromSquare(MainActivity main, int entryId) {
        SquareFragment square = (SquareFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
        square.fabuTv.performClick();
        ShadowDialog.getLatestDialog().findViewById(entryId).performClick();
        // peek waits without taking the intent, and get then takes it, so a later call sees the
        // next started activity rather than this one.
        Idle.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The view with this id in the feed row at the position, laid out. */
    protected static View rowView(DynamicFragment feed, int position, int id) {
        RecyclerView list = feed.mPrlAppointmentList;
        // The list is measured and laid out by hand at 720 by 4000 pixels so that view holders
        // exist. Only rows that fit in those 4000 pixels get one, and for a position beyond them
        // findViewHolderForAdapterPosition gives null, so the itemView read throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Moves the clock past the click filters. */
    protected static void later() {
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
    }
}
