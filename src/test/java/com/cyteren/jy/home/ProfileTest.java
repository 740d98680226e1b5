/*
 * Robolectric tests drive PersonalDetailsActivity and the screens it starts against the app's
 * UserApi, with accounts created through HomeTestBase's signUp. Each test signs up the profile's
 * owner before a second account. Actions happen through clicks on views and dialogs. Idle.until
 * then polls until either the view or the server state, read back through await on UserApi calls,
 * reflects the change. Robolectric does not launch activities that the code starts. For that
 * reason each test takes the started intent from waitForStarted and builds the next activity from
 * it by hand.
 */
package com.cyteren.jy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.AlbumPreviewActivity;
import com.cyteren.jy.activity.AppraiseAddActivity;
import com.cyteren.jy.activity.PersonalDetailsActivity;
import com.cyteren.jy.activity.juyuan.MemorandumActivity;
import com.cyteren.jy.bean.CityForestListBean;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.fragment.AlbumPhotoFragment;
import com.cyteren.jy.widget.AppraiseDialog;
import com.cyteren.jy.widget.MainDialog;
import com.cyteren.jy.widget.MoreDialog;
import com.cyteren.jy.widget.PersonalDetailPayDialog;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.api.UserApi;

/** A profile (follow, block), rating, private remark. */
public class ProfileTest extends HomeTestBase {

  /**
   * Fetches the first page of the home listing with fixed filter arguments and returns its rows,
   * so tests can count which users still appear.
   */
  private List<CityForestListBean> homeList() {
    return await(UserApi.getInstance().fetchCityForest(1, 0, "0", "", 1, 0, "0", "0", 0, 0, "", 0, 0)).getList();
  }

  @Test
  public void profileShowsUserAndFollowToggles() {
    UserInfo alice = signUp("13800000001", "Alice", 0);
    signUp("13800000003", "Carl", 1);
    PersonalDetailsActivity detail = openProfile(alice);
    assertEquals("Alice", detail.detailBean.getUserInfo().getNickname());

    detail.likeLayout.performClick();
    // Following is checked twice: once as the server's favoriteStatus turning 1, and once as the
    // like layout's tag becoming TRUE once the screen updates.
    Idle.until(() -> detailOf(alice).getHomeInfo().getFavoriteStatus() == 1);
    Idle.until(() -> Boolean.TRUE.equals(detail.likeLayout.getTag()));
    // Following Alice adds exactly one entry to what fetchCityList(0) returns.
    assertEquals(1, await(UserApi.getInstance().fetchCityList(0)).size());

    later();
    detail.likeLayout.performClick();
    // A second tap unfollows, which sets the server's favoriteStatus back to 0.
    Idle.until(() -> detailOf(alice).getHomeInfo().getFavoriteStatus() == 0);
  }

  @Test
  public void avatarOpensTheAlbumPreview() {
    UserInfo alice = signUp("13800000001", "Alice", 0);
    signUp("13800000003", "Carl", 1);
    PersonalDetailsActivity detail = openProfile(alice);
    // Tapping the head photo starts AlbumPreviewActivity, which is built from that intent and
    // holds exactly one page, an AlbumPhotoFragment.
    detail.findViewById(R.id.head_photo).performClick();
    Intent intent = waitForStarted(detail);
    assertEquals(AlbumPreviewActivity.class.getName(), intent.getComponent().getClassName());

    AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class, intent).setup().get();
    Idle.until(() -> preview.fragments != null && preview.fragments.size() == 1);
    assertTrue(preview.fragments.get(0) instanceof AlbumPhotoFragment);
  }

  @Test
  public void blockFromMoreMenuDropsUserFromLists() {
    UserInfo alice = signUp("13800000001", "Alice", 0);
    signUp("13800000002", "Bella", 0);
    signUp("13800000003", "Carl", 1);
    // Before blocking, the listing has two rows; after Alice is blocked only Bella's row is left.
    assertEquals(2, homeList().size());
    PersonalDetailsActivity detail = openProfile(alice);

    detail.findViewById(R.id.iv_more).performClick();
    MoreDialog more = (MoreDialog) waitForDialog(MoreDialog.class);
    // Blocking takes two dialogs, the more menu and then a confirm dialog, and the test waits for
    // blackStatus 1 on the server before reading the listing.
    more.mBlack.performClick();
    MainDialog confirm = (MainDialog) waitForDialog(MainDialog.class);
    confirm.mConfirm.performClick();

    Idle.until(() -> detailOf(alice).getHomeInfo().getBlackStatus() == 1);
    List<CityForestListBean> rows = homeList();
    assertEquals(1, rows.size());
    assertEquals("Bella", rows.get(0).getUserInfo().getNickname());
  }

  @Test
  public void remarkIsForMembersAndReadsBack() {
    UserInfo alice = signUp("13800000001", "Alice", 0);
    signUp("13800000003", "Carl", 1);
    PersonalDetailsActivity detail = openProfile(alice);
    detail.findViewById(R.id.iv_more).performClick();
    ((MoreDialog) waitForDialog(MoreDialog.class)).findViewById(R.id.anonymous_remark).performClick();
    waitForDialog(PersonalDetailPayDialog.class);
    assertNull(shadowOf(detail).getNextStartedActivity());

    // The profile is opened again after buying a membership, and this time the same entry starts
    // MemorandumActivity.
    buyMembership();
    PersonalDetailsActivity member = openProfile(alice);
    later();
    member.findViewById(R.id.iv_more).performClick();
    ((MoreDialog) waitForDialog(MoreDialog.class)).findViewById(R.id.anonymous_remark).performClick();
    Intent intent = waitForStarted(member);
    assertEquals(MemorandumActivity.class.getName(), intent.getComponent().getClassName());

    MemorandumActivity memo = Robolectric.buildActivity(MemorandumActivity.class, intent).setup().get();
    Idle.until(() -> true);
    memo.edtMobile.setText("杭州的Alice");
    memo.edtInfo.setText("周末见过");
    // Saving the remark is confirmed on the server. A second screen built from the same intent
    // then loads both saved fields back into its inputs.
    memo.findViewById(R.id.wangji_tv).performClick();
    Idle.until(() -> "杭州的Alice".equals(await(UserApi.getInstance().fetchRemarkInfo(alice.getUid())).getDetail().getRemark()));

    MemorandumActivity again = Robolectric.buildActivity(MemorandumActivity.class, intent).setup().get();
    Idle.until(() -> "杭州的Alice".equals(again.edtMobile.getText().toString()));
    assertEquals("周末见过", again.edtInfo.getText().toString());
  }

  @Test
  public void rateUserWithLabels() {
    signUp("13800000001", "Alice", 0);
    UserInfo carl = signUp("13800000003", "Carl", 1);
    // Logging back in as Alice makes her the one who rates Carl.
    loginBySms("13800000001");
    PersonalDetailsActivity detail = openProfile(carl);
    detail.findViewById(R.id.tv_appraise).performClick();
    AppraiseDialog dialog = (AppraiseDialog) waitForDialog(AppraiseDialog.class);
    dialog.findViewById(R.id.confirm).performClick();
    Intent intent = waitForStarted(detail);
    assertEquals(AppraiseAddActivity.class.getName(), intent.getComponent().getClassName());

    // loginCity is set only while the rating screen is built and is cleared right after. The info
    // line still ends in the unknown-city text, because it shows Carl's own city and not the
    // rater's.
    UserApi.loginCity = "上海市"; // where the rater is
    AppraiseAddActivity rate = Robolectric.buildActivity(AppraiseAddActivity.class, intent).setup().get();
    UserApi.loginCity = "";
    assertTrue(rate.tvInfo.getText().toString().endsWith("丨未知")); // Carl's own city, not known
    // Labels load asynchronously. Each chip carries its label text as its tag, and tapping a chip
    // puts just that label into selectedLabels.
    Idle.until(() -> rate.availableTab.getChildCount() > 0);
    View first = rate.availableTab.getChildAt(0);
    String label = (String) first.getTag();
    first.performClick();
    assertEquals(List.of(label), rate.selectedLabels);
    rate.findViewById(R.id.btn_appraise).performClick();
    // The submitted label is awaited in fetchFollowList for Carl's uid.
    Idle.until(() -> await(UserApi.getInstance().fetchFollowList(carl.getUid())).contains(label));
    assertFalse(rate.selectedLabels.isEmpty());
    assertTrue(label.length() > 0);

    // Seen again, the profile shows the label with its count, and a second rating is refused.
    PersonalDetailsActivity again = openProfile(carl);
    later();
    // On a fresh profile the rating list is visible, and the dialog shows the label followed by
    // its count of 1.
    assertEquals(View.VISIBLE, again.mRvAppraise.getVisibility());
    again.findViewById(R.id.tv_appraise).performClick();
    AppraiseDialog shown = (AppraiseDialog) waitForDialog(AppraiseDialog.class);
    assertEquals(label + " 1", shown.tvContent.getText().toString());
    shown.findViewById(R.id.confirm).performClick();
    AppraiseAddActivity second = Robolectric.buildActivity(AppraiseAddActivity.class, waitForStarted(again)).setup().get();
    Idle.until(() -> second.availableTab.getChildCount() > 0);
    // A second rating with a different chip is refused with a toast.
    second.availableTab.getChildAt(1).performClick();
    second.findViewById(R.id.btn_appraise).performClick();
    assertEquals("你已评价", ShadowToast.getTextOfLatestToast());
  }
}
