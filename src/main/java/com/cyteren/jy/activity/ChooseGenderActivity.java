/*
 * Registration step where the user picks a gender before the profile is completed. Male (gender 0)
 * is selected at start. Tapping either picker switches gender, updates the selection state and
 * animates the large images in or out. Confirming in a dialog either submits a default profile for
 * male or opens PerfectInfoActivity with the gender for female. A success hands off to
 * InvitationCodeActivity through UserInfoCallback. Both the back arrow and the system back show an
 * exit dialog that clears stored preferences and restarts login.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import utils.SpUtils;
import app.util.ToastUtils2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.AnimRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.MainDialog;

import java.lang.ref.WeakReference;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import app.login.LoginHelper;

import app.chat.NimHelper;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

import analytics.Analytics;

import listener.DialogCallback;

public class ChooseGenderActivity extends BaseActivity {

    @BindView(R.id.iv_male)
    public ImageView mIvMale;
    @BindView(R.id.iv_female)
    public ImageView mIvFemale;
    @BindView(R.id.iv_clickMale)
    public ImageView mIvClickMale;
    @BindView(R.id.iv_clickFemale)
    public ImageView mIvClickFemale;

    public MainDialog confirmDialog;
    public MainDialog backDialog;

    /**
     * 0 means male and 1 means female, as the click handlers set them. Starting at 0 matches
     * initView, which marks the male picker selected.
     */
    public int gender = 0;

    /**
     * The listener reads gender when the user confirms, not when the dialog is built, so a switch
     * made after the dialog was first created is still honoured.
     */
    public DialogCallback confirmDialogListener = new DialogCallback() {
        @Override
        public void onConfirm(int type) {
            // Only 0 submits directly. Any other value, here 1, opens PerfectInfoActivity with the
            // gender passed as the "gender" extra.
            if (gender == 0) {
                // 男
                submitProfile();
            } else {
                Intent intent = new Intent(ChooseGenderActivity.this, PerfectInfoActivity.class);
                intent.putExtra("gender", gender);
                startActivity(intent);
            }
        }

        @Override
        public void cancel() {

        }
    };

    public final void showBackDialog() {
        // The event is reported on every call, including when the dialog is already showing.
        Analytics.reportEvent("注册完善资料页1-返回", 1509);
        //创建对话框
        if (backDialog == null) {
            // The dialog is built lazily once and reused, so its listener and texts are set only
            // on first use.
            backDialog = new MainDialog(this);
            backDialog.showTitle(getString(R.string.choose_gender_back_title));
            backDialog.showContent(getString(R.string.choose_gender_back_content));
            backDialog.setListener(new DialogCallback() {
                @Override
                public void onConfirm(int type) {
                    Analytics.reportEvent("注册完善资料页1-返回-确认退出", 1510);
                    // Preferences are cleared before LoginHelper starts login, so that flow does
                    // not find the old stored values.
                    SpUtils.clear();
                    LoginHelper.getInstance().login(ChooseGenderActivity.this);
                }

                @Override
                public void cancel() {

                }
            });
        }
        //显示对话框
        if (backDialog.isShowing()) {
            // Returning here avoids calling show on a dialog that is already visible.
            return;
        }
        backDialog.show();
    }

    /**
     * 初始化
     */
    public final void initView() {
        // Marks only the male picker selected, matching the initial gender of 0.
        mIvClickMale.setSelected(true);
        mIvClickFemale.setSelected(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_gender);
        ButterKnife.bind(this);
        initView();
        Analytics.trackPage(this, "perfect_info_view_one");
    }

    @OnClick({R.id.iv_image, R.id.confirm, R.id.iv_clickMale, R.id.iv_clickFemale})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                //返回
                showBackDialog();
                break;
            case R.id.confirm:
                //确认
                showConfirmDialog();
                break;
            case R.id.iv_clickMale:
                //点击男
                if (gender == 0) {
                    // Reselecting the current gender returns early, so no analytics event is sent
                    // and no animation is replayed.
                    return;
                }
                Analytics.reportEvent("注册完善资料页1-性别选择-男性", 1506);
                gender = 0;
                mIvClickMale.setSelected(true);
                mIvClickFemale.setSelected(false);
                // The entering image is made visible before its animation so it can be seen. The
                // other image is set GONE only when its exit animation ends.
                mIvMale.setVisibility(View.VISIBLE);
                animateGenderView(mIvMale, View.VISIBLE, R.anim.anim_enter_choose_gender);
                animateGenderView(mIvFemale, View.GONE, R.anim.anim_exit_choose_gender);
                break;
            case R.id.iv_clickFemale:
                //点击女
                if (gender == 1) {
                    return;
                }
                Analytics.reportEvent("注册完善资料页1-性别选择-女性", 1507);
                gender = 1;
                mIvClickMale.setSelected(false);
                mIvClickFemale.setSelected(true);
                mIvFemale.setVisibility(View.VISIBLE);
                animateGenderView(mIvFemale, View.VISIBLE, R.anim.anim_enter_choose_gender);
                animateGenderView(mIvMale, View.GONE, R.anim.anim_exit_choose_gender);
                break;
            default:
                break;
        }
    }

    public final void animateGenderView(final ImageView view, final int visibility, @AnimRes int anim) {
        // 先清除上次播放动画
        view.clearAnimation();
        // The animation is reloaded on each call, so each view gets its own Animation instance and
        // listener.
        Animation animation = AnimationUtils.loadAnimation(this, anim);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The final visibility is applied only at the end, so an exiting view stays on
                // screen while it animates and then becomes GONE.
                view.setVisibility(visibility);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 提交资料
     */
    public final void submitProfile() {
        String loadingText = "";
        showLoading(loadingText);
        // The loading dialog cannot be dismissed while the request is pending, and the null guard
        // covers the case where showLoading left it unset.
        if (mLoadingDialog != null) {
            mLoadingDialog.setCancelable(false);
        }
        // The uid defaults to 0 when absent and becomes the nickname as text, so uid 1234 gives
        // the nickname "1234".
        long uid = SpUtils.getLong("uid", 0L);
        // Keys stay sorted by String.compareTo, so the map iterates as age, avatar, blurAvatar,
        // gender, nickname, shareUid, tag.
        TreeMap<String, Object> map = new TreeMap<>(String::compareTo);

        map.put("gender", gender);
        map.put("age", 0);
        map.put("nickname", uid + "");
        map.put("avatar", "public/default-head.png");
        map.put("blurAvatar", "public/default-head.png");
        // tag is sent as a JSON array literal in a single string, not as a list.
        map.put("tag", "[\"没有特定喜好\"]");
        // The shareUid value comes from the static MainActivity.sPendingUrl as it stands at submit
        // time.
        map.put("shareUid", MainActivity.sPendingUrl);

        Disposable disposable = UserApi.getInstance()
                .fetchUserInfoByMap(map)
                .subscribe(new UserInfoCallback(this), new ApiCallback("/p3/qmld/rotzeljl") {
                    @Override
                    public void onError(ForestException e) {
                        // Loading is dismissed on both outcomes: here on error, and in
                        // UserInfoCallback on success.
                        dismissLoading();
                        String message = e.getMessage();
                        ToastUtils2.show(App.getInstance(),
                                TextUtils.isEmpty(message) ? "完善资料失败" : message);
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * 显示性别确认对话框
     */
    public final void showConfirmDialog() {
        //创建对话框
        if (confirmDialog == null) {
            confirmDialog = new MainDialog(this);
            confirmDialog.showTitle(getString(R.string.choose_gender_affirm_title));
            confirmDialog.showTip(getString(R.string.choose_gender_affirm_content));
            confirmDialog.setListener(confirmDialogListener);
        }
        //显示对话框
        if (confirmDialog.isShowing()) {
            return;
        }
        confirmDialog.show();
    }

    @Override
    public void onBackPressed() {
        // System back does not finish the screen. It goes through the same exit dialog as the back
        // arrow.
        showBackDialog();
    }

    /**
     * Static and holding only a WeakReference, so the request does not keep the activity alive.
     */
    public static class UserInfoCallback implements Consumer<UserInfo> {

        public WeakReference<ChooseGenderActivity> activityRef;

        public UserInfoCallback(ChooseGenderActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(UserInfo userInfo) {
            // The user info is cached before the activity check, so it is stored even when the
            // activity is already gone.
            NimHelper.cacheUserInfo(userInfo);
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            BaseActivity activity = activityRef.get();
            // Loading is dismissed before InvitationCodeActivity is launched and
            // App.finishOtherActivities is called with this activity and MainActivity.class.
            activity.dismissLoading();
            InvitationCodeActivity.Companion.launch(activity);
            App.finishOtherActivities(activity, MainActivity.class);
        }
    }
}
