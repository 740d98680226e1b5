/*
 * Shows a screen with a title, a publish button and a PiazzaFragment, and starts a publish flow
 * from a PublishPopup. Guests are stopped with a dialog before any request is made. For everyone
 * else a loading state is shown, then one of two UserApi checks is called, chosen by role. On
 * success the returned coin amount becomes the fee extra of the next screen; on error a fee of 120
 * is used instead. Both screens are started with request code 1001, and every subscription is
 * added to the inherited compositeDisposable.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.R;
import com.cyteren.jy.activity.juyuan.FajieMuActivity;
import com.cyteren.jy.bean.respond.CheckPublishBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.fragment.PiazzaFragment;
import com.gyf.immersionbar.ImmersionBar;

import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

import popup.PublishPopup;

import app.dialog2.VisitorEmptyDialog;

import state.AppState;

import com.cyteren.jy.activity.StatsReporter;

public class MyDynamicActivity extends BaseActivity {


  @BindView(2131363590)
  public TextView      txtTitle;
  @BindView(R.id.iv_publish)
  public TextView      ivPublish;
  public PublishPopup         publishPopup;
  /**
   * Created on first use and reused for every later show.
   */
  public VisitorEmptyDialog mDialog;


  public static void start(Context context) {
    context.startActivity(new Intent(context, MyDynamicActivity.class));
  }

  public final void showGuestExpiredDialog() {
    if (mDialog == null) {
      // The text tells the user that the guest trial has expired and that becoming a member
      // restores all permissions.
      mDialog = new VisitorEmptyDialog(this, "你的游客体验期已过期\n成为会员立即恢复所有权限");
    }
    mDialog.show();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_my_dynamic);
    ButterKnife.bind(this);
    super.onCreate(savedInstanceState);
    txtTitle.setText(R.string.user_center_broadcast);
    publishPopup = new PublishPopup(0, this);
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    // Puts a PiazzaFragment built with argument 1 into the fragment_piazza container, replacing
    // anything already there.
    transaction.replace(R.id.fragment_piazza, PiazzaFragment.newInstance(1));
    transaction.commit();
  }

  @OnClick({2131362483, R.id.iv_publish})
  public void onViewClicked(View view) {
    // One handler serves both bound views, switching on the id. The first id closes the screen,
    // and the publish button opens the popup below itself.
    switch (view.getId()) {
      case 2131362483:
        finish();
        break;
      case R.id.iv_publish:
        publishPopup.showAsDropDown(ivPublish);
        break;
    }
  }


  /**
   * Request code 1001 is shared with startFajieActivity, so the two screens cannot be told apart
   * by request code alone.
   */
  public final void startPublishActivity(int fee) {
    Intent intent = new Intent(this, PublishDynamicActivity.class);
    intent.putExtra("fee", fee);
    startActivityForResult(intent, 1001);
  }

  public final void startFajieActivity(int fee) {
    Intent intent = new Intent(this, FajieMuActivity.class);
    intent.putExtra("fee", fee);
    startActivityForResult(intent, 1001);
  }

  /**
   * On success the bean goes to onPublishChecked. On error the callback hides loading and still
   * opens the publish screen, with a fee of 120 in place of a server value.
   */
  public final void requestPublishCheck() {
    Disposable disposable = UserApi.getInstance().fetchCheckPublish(1)
        .subscribe(res -> onPublishChecked(res),
            new ApiCallback("/p3/zeaha/qmld-vnsatur") {

              @Override
              public void onError(ForestException e) {
                hideLoading();
                launchPublish(MyDynamicActivity.this, 120);
              }
            });
    // The subscription is added to the inherited compositeDisposable so it can be disposed along
    // with the others.
    compositeDisposable.add(disposable);
  }

  public final void requestJuyuanCheck() {
    Disposable disposable = UserApi.getInstance().fetchContentCheck(1)
        .subscribe(res -> onJuyuanChecked(res),
            new ApiCallback("/p3/zeaha/qmld-vnsatur") {
              @Override
              public void onError(ForestException e) {
                hideLoading();
                launchFajie(MyDynamicActivity.this, 120);
              }
            });
    compositeDisposable.add(disposable);
  }

  /**
   * For example, a bean whose getCoin returns 30 starts PublishDynamicActivity with the extra
   * fee=30.
   */
  private void onPublishChecked(CheckPublishBean bean) throws Exception {
    hideLoading();
    startPublishActivity(bean.getCoin());
  }


  /**
   * Same as onPublishChecked, except that the coin amount goes to FajieMuActivity.
   */
  private void onJuyuanChecked(CheckPublishBean bean) throws Exception {
    hideLoading();
    startFajieActivity(bean.getCoin());
  }

  public void handlePublish(int rightRole) {
    // The guest check comes first, so guests see neither a loading indicator nor a network call.
    if (AppState.isGuest) {
      showGuestExpiredDialog();
      return;
    }
    publish(rightRole);

  }

  public final void publish(int rightRole) {
    // Loading is shown here and hidden by whichever callback, success or error, ends the check.
    showLoading("");
    TreeMap<String, Object> map = new TreeMap<>();
    map.put("type", 1);
    // Role 2 runs the content check and leads to FajieMuActivity. Any other value, such as 1, runs
    // the publish check and reports a stats event with the map {type=1}. The map is used only on
    // that branch.
    if (rightRole == 2) {
      requestJuyuanCheck();

    } else {
      requestPublishCheck();


      StatsReporter.reportEvent("约会-发布", 4141, map);
    }
  }

  @Override
  public void initStatusBar() {
    super.initStatusBar();
    // Lays the window out to fit the system windows, uses dark status bar text, enables keyboard
    // handling and leaves the navigation bar alone.
    ImmersionBar.with(this).fitsSystemWindows(true)
        .keyboardEnable(true)
        .keyboardMode(3)
        .statusBarDarkFont(true).navigationBarEnable(false).init();
  }
  /**
   * Static wrappers that the anonymous error callbacks call, passing the activity explicitly.
   */
  public static void launchPublish(MyDynamicActivity activity,int fee) {
    activity.startPublishActivity(fee);
  }
  public static void launchFajie(MyDynamicActivity activity,int fee) {
    activity.startFajieActivity(fee);
  }
}
