package com.cyteren.jy.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.MemberCenterActivity;
import com.cyteren.jy.activity.PersonalDetailsActivity;
import com.cyteren.jy.activity.VisitorActivity;
import com.cyteren.jy.activity.juyuan.MyLoveListActivity;
import com.cyteren.jy.fragment.LoveListFragment2;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.api.UserApi;

/** Who viewed my profile; opening a profile leaves a visit; the member gate on the list. */
public class VisitorTest extends CardsTestBase {

  @Test
  public void openedProfileShowsAsVisitorAndNonMemberIsSentToMemberCenter() {
    // Signs up the account that will be visited; the second signUp below leaves the visiting
    // account signed in for the steps that follow.
    long anna = signUp("13900000001", "安娜", 1).getUid();
    signUp("13900000009", "小王", 0);
    await(UserApi.getInstance().addFavorite((int) anna));
    MyLoveListActivity mine = Robolectric.buildActivity(MyLoveListActivity.class).setup().get();
    LoveListFragment2 iLike = (LoveListFragment2) mine.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    Idle.until(() -> iLike.cityForestList.size() == 1);
    row(iLike.recycler_view, 0).performClick();
    PersonalDetailsActivity profile = next(mine, PersonalDetailsActivity.class);
    // Waiting for detailBean means the profile's detail request has finished; that request is what
    // records the visit.
    Idle.until(() -> profile.detailBean != null);

    loginBySms("13900000001");
    VisitorActivity visitors = Robolectric.buildActivity(VisitorActivity.class).setup().get();
    // The adapter is created asynchronously, so it is null-checked before its data is read;
    // exactly one row is expected, the single visit made above.
    Idle.until(() -> visitors.visitorAdapter != null && visitors.visitorAdapter.getData().size() == 1);
    assertEquals(View.VISIBLE, visitors.mLlVip.getVisibility());
    // A non-member sees the visitor's name as "****" and the member banner mLlVip stays visible.
    assertEquals("****", ((TextView) row(visitors.mPlmRecycler.getRecyclerView(), 0).findViewById(R.id.name_tv)).getText().toString());

    row(visitors.mPlmRecycler.getRecyclerView(), 0).performClick();
    assertTrue(visitors.visitorDialog.isShowing());
    visitors.visitorDialog.tvConfirm.performClick();
    Intent member = shadowOf(visitors).getNextStartedActivity();
    assertEquals(MemberCenterActivity.class.getName(), member.getComponent().getClassName());
    // The eventCode extra goes to MemberCenterActivity; this test only pins its value, 52.
    assertEquals(52, member.getIntExtra("eventCode", 0));
  }

  @Test
  public void memberSeesVisitorsAndOpensTheirProfile() {
    signUp("13900000009", "小王", 0);
    // Signing up in the reverse order leaves the visited account signed in, so its first
    // VisitorActivity shows no visits yet.
    long anna = signUp("13900000001", "安娜", 1).getUid();
    VisitorActivity empty = Robolectric.buildActivity(VisitorActivity.class).setup().get();
    Idle.until(() -> empty.llNoData.getVisibility() == View.VISIBLE);
    assertEquals("去完善资料", empty.mTvEmpty.getText().toString());

    loginBySms("13900000009");
    // Calling getUserDetail as the visitor leaves the visit without opening any screen; the second
    // argument is passed through as 0.
    await(UserApi.getInstance().getUserDetail(anna, 0));
    loginBySms("13900000001");
    becomeVip(empty);
    VisitorActivity visitors = Robolectric.buildActivity(VisitorActivity.class).setup().get();
    Idle.until(() -> visitors.visitorAdapter != null && visitors.visitorAdapter.getData().size() == 1);
    // As a member the banner is gone and the row shows the visitor's real nickname instead of the
    // mask.
    assertEquals(View.GONE, visitors.mLlVip.getVisibility());
    View row = row(visitors.mPlmRecycler.getRecyclerView(), 0);
    assertEquals("小王", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());

    row.performClick();
    // For a member, tapping the row starts the visitor's profile directly, with no dialog in
    // between.
    Intent profile = shadowOf(visitors).getNextStartedActivity();
    assertEquals(PersonalDetailsActivity.class.getName(), profile.getComponent().getClassName());
  }
}
