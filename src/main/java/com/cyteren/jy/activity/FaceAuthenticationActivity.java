/*
 * Runs a multi-step verification flow inside one screen. On creation it loads the current user,
 * logs a page view and asks the server for verification progress while a loading indicator shows.
 * The reply goes through ProgressConsumer to handleVerifyProgress, which stores the status and
 * picks a step. showStep records that step, updates the step tabs and the title, and swaps the
 * matching fragment into the frame; each fragment is created lazily and then reused. Back presses
 * ask for confirmation while exitConfirmEnabled is true, and handleVerifyProgress turns this off
 * when it shows a result.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import utils.SpUtils;
import app.util.ToastUtils2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.R;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.VerifyProgressBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.fragment.BaseFragment;
import com.cyteren.jy.fragment.VerifyFragment;
import com.cyteren.jy.fragment.VerifyPublicNumberFragment;
import com.cyteren.jy.fragment.VerifyResultFragment;
import com.cyteren.jy.fragment.VerifyUserInfoFragment;
import com.cyteren.jy.fragment.VerifyWeChatFragment;
import com.cyteren.jy.widget.ReminderDialog;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import callback.ApiCallback;

import analytics.Analytics;

import listener.DialogCallback;

import user.UserManager;

public class FaceAuthenticationActivity extends BaseActivity {
    public FragmentManager fragmentManager;
    // When true, pressing back asks for confirmation before leaving
    public boolean exitConfirmEnabled = true;
    /**
     * Read from the launching intent's eventCode extra, with a default of 1. It is passed to page
     * tracking and to the step-1 fragment.
     */
    public int eventCode;
    /**
     * Created on the first confirmation and reused after that.
     */
    public ReminderDialog exitDialog;
    public VerifyFragment verifyFragment;
    @BindView(R.id.ll_next)
    public LinearLayout mLlNext;
    public VerifyPublicNumberFragment publicNumberFragment;
    /**
     * The latest server reply. showStep reads verifyStatus, remark and imgUrl from it, so it must
     * be set before any step is shown.
     */
    public VerifyProgressBean progressBean;
    public VerifyResultFragment resultFragment;
    public VerifyUserInfoFragment userInfoFragment;
    public VerifyWeChatFragment weChatFragment;
    @BindView(2131363590)
    public TextView mTxtTitle;
    @BindView(R.id.tv_four)
    public TextView mTvFour;
    @BindView(R.id.tv_three)
    public TextView mTvThree;
    @BindView(R.id.tv_two)
    public TextView mTvTwo;
    /**
     * The user looked up by the uid saved in preferences. It may be null, and then no verify
     * events are logged.
     */
    public UserInfo userInfo;

    /**
     * Builds a confirmation dialog with an empty title, Exit as the left button text and Continue
     * as the right button text, then shows it.
     */
    public final void showExitDialog() {
        if (this.exitDialog == null) {
            ReminderDialog reminderDialog = new ReminderDialog(this);
            this.exitDialog = reminderDialog;
            reminderDialog.setContent("确定退出吗？");
            this.exitDialog.setTitle("");
            this.exitDialog.setLeftButtonText("退出");
            this.exitDialog.setRightButtonText("继续");
            this.exitDialog.setCallback(new DialogCallback() {
                @Override
                public void onClick(int i) {
                    // Only button index 0 leaves the screen. It calls the base class's
                    // onBackPressed directly, because this activity's own override would just show
                    // the dialog again.
                    if (i == 0) {
                        FaceAuthenticationActivity.super.onBackPressed();
                    }
                }

                @Override
                public void cancel() {
                }
            });
        }
        this.exitDialog.show();
    }

    public final void trackVerifyEvent(boolean z) {
        UserInfo userInfo = this.userInfo;
        if (userInfo != null) {
            // isNew equal to 1 selects the new-user event names. z chooses the success event over
            // the view event.
            if (userInfo.getIsNew() != 1) {
                Analytics.onEvent(this, z ? "today_female_enter_verify_success" : "today_female_enter_verify_view");
            } else {
                Analytics.onEvent(this, z ? "today_new_female_enter_verify_success" : "today_new_female_enter_verify_view");
            }
        }
    }

    public final void switchFragment(Fragment fragment) {
        // A null fragment is ignored, so an unknown step keeps whatever fragment is currently
        // shown.
        if (fragment == null) {
            return;
        }
        FragmentTransaction beginTransaction = this.fragmentManager.beginTransaction();
        beginTransaction.replace(R.id.frameLayout, fragment);
        // commitAllowingStateLoss lets the swap happen even after the activity state was saved,
        // for example when the reply arrives late. The cost is that the change can be lost if the
        // state is later restored.
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (this.exitConfirmEnabled) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_face_authentication);
        // Binding must come after setContentView so the annotated views already exist.
        ButterKnife.bind(this);
        this.userInfo = UserManager.getInstance().getUserInfo(SpUtils.getLong("uid", 0L));
        int intExtra = getIntent().getIntExtra("eventCode", 1);
        this.eventCode = intExtra;
        Analytics.trackPage("认证中心", 21, intExtra);
        trackVerifyEvent(false);
        // fragmentManager must be set before requestVerifyStatus, because its reply ends in
        // switchFragment.
        this.fragmentManager = getSupportFragmentManager();
        requestVerifyStatus();
    }

    @OnClick({2131362483})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_image) {
            onBackPressed();
        }
    }

    public void handleVerifyProgress(VerifyProgressBean verifyProgressBean) {
        this.progressBean = verifyProgressBean;
        // A stored verifyStatus of -1 overrides the reply: the flow restarts at step 1. The stored
        // value stays -1 because this branch returns before the write below.
        if (SpUtils.getInt("verifyStatus", 0) == -1) {
            showStep(1);
            return;
        }
        // Statuses 1, 2 and 3 each set a result title, turn off the exit prompt and show the
        // result. Any status outside 0 to 3 is stored but changes nothing on screen.
        SpUtils.putInt("verifyStatus", verifyProgressBean.verifyStatus);
        int i = verifyProgressBean.verifyStatus;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        this.mTxtTitle.setText("审核中");
                        this.exitConfirmEnabled = false;
                        showStep(-1);
                        return;
                    }
                    return;
                }
                this.exitConfirmEnabled = false;
                this.mTxtTitle.setText("认证失败");
                showStep(-1);
                return;
            }
            this.mTxtTitle.setText("认证成功");
            this.exitConfirmEnabled = false;
            showStep(-1);
            return;
        }
        // Status 0 means the verification is still open. With no image, or with isVerified 0, the
        // flow restarts at step 1; otherwise it resumes at the step saved by the last showStep,
        // default 2. Example: imgUrl set, isVerified 1 and saved VerifySteps 3 resume at the
        // WeChat step.
        this.exitConfirmEnabled = true;
        this.mTxtTitle.setText(getString(R.string.verify_check));
        if (TextUtils.isEmpty(verifyProgressBean.imgUrl) || verifyProgressBean.isVerified == 0) {
            showStep(1);
        } else {
            showStep(SpUtils.getInt("VerifySteps", 2));
        }
    }

    /**
     * Launched for a result with request code 17, which the caller's onActivityResult receives.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, FaceAuthenticationActivity.class), 17);
    }

    /**
     * Success goes through ProgressConsumer's weak reference, so a collected activity is not
     * updated. Failure toasts the exception message, or a fallback text when it is empty, and
     * hides the loading indicator.
     */
    public final void requestVerifyStatus() {
        showLoading("");
        Disposable disposable = UserApi.getInstance().fetchVerifyProgress().subscribe(new ProgressConsumer(this), new ApiCallback("/p3/aqjwlsjurajl/plducn-zdoidlmm") {
            @Override
            public void onFailure(ForestException forestException) {
                ToastUtils2.show(FaceAuthenticationActivity.this, TextUtils.isEmpty(forestException.getMessage()) ? "服务器开小差了" : forestException.getMessage());
                FaceAuthenticationActivity.this.dismissLoading();
            }
        });
        compositeDisposable.add(disposable);
    }

    // Step -1 shows the verification result, 1..4 the verification steps
    public void showStep(int i) {
        BaseFragment baseFragment;
        // The step is saved before switching, -1 included, so a later status-0 reply can resume
        // from it.
        SpUtils.putInt("VerifySteps", i);
        switch (i) {
            case -1:
                VerifyResultFragment verifyResultFragment = this.resultFragment;
                if (verifyResultFragment == null) {
                    this.resultFragment = VerifyResultFragment.newInstance(this.progressBean.verifyStatus, this.progressBean.remark);
                } else {
                    // An existing result fragment only receives the new status; it keeps the
                    // remark it was created with.
                    verifyResultFragment.updateVerifyStatus(this.progressBean.verifyStatus);
                }
                baseFragment = this.resultFragment;
                break;
            default:
                baseFragment = null;
                break;
            case 1:
                if (this.verifyFragment == null) {
                    this.verifyFragment = VerifyFragment.newInstance(this.eventCode, this.progressBean.imgUrl);
                }
                baseFragment = this.verifyFragment;
                break;
            case 2:
                // Steps 2 and 3 mark the step tabs up to the current one with the highlight
                // background and theme color. These calls only set the highlight and never clear
                // it.
                this.mTvTwo.setBackgroundResource(R.drawable.renzheng_bg1);
                this.mTvThree.setBackgroundResource(R.drawable.renzheng_bg1);
                this.mTvTwo.setTextColor(getResources().getColor(R.color.themeColor));
                this.mTvThree.setTextColor(getResources().getColor(R.color.themeColor));
                if (this.userInfoFragment == null) {
                    this.userInfoFragment = VerifyUserInfoFragment.newInstance();
                }
                baseFragment = this.userInfoFragment;
                break;
            case 3:
                this.mTvTwo.setBackgroundResource(R.drawable.renzheng_bg1);
                this.mTvThree.setBackgroundResource(R.drawable.renzheng_bg1);
                this.mTvFour.setBackgroundResource(R.drawable.renzheng_bg1);
                this.mTvTwo.setTextColor(getResources().getColor(R.color.themeColor));
                this.mTvThree.setTextColor(getResources().getColor(R.color.themeColor));
                this.mTvFour.setTextColor(getResources().getColor(R.color.themeColor));
                if (this.weChatFragment == null) {
                    this.weChatFragment = VerifyWeChatFragment.newInstance(this.progressBean.verifyStatus);
                }
                baseFragment = this.weChatFragment;
                break;
            case 4:
                if (this.publicNumberFragment == null) {
                    this.publicNumberFragment = VerifyPublicNumberFragment.newInstance();
                }
                baseFragment = this.publicNumberFragment;
                break;
        }
        // Steps 1 to 3, and any unknown step, show the next button and the check title; the result
        // step (-1) and step 4 hide the button. 0 and 8 are View.VISIBLE and View.GONE.
        if (i != -1 && i != 4) {
            this.mTxtTitle.setText(getString(R.string.verify_check));
            this.mLlNext.setVisibility(0);
        } else {
            this.mLlNext.setVisibility(8);
        }
        switchFragment(baseFragment);
    }

    /**
     * A static class holding only a weak reference, so the pending request does not keep the
     * activity alive. Once the activity is collected, accept does nothing.
     */
    public static class ProgressConsumer implements Consumer<VerifyProgressBean> {
        public WeakReference<FaceAuthenticationActivity> activityRef;

        public ProgressConsumer(FaceAuthenticationActivity faceAuthenticationActivity) {
            this.activityRef = new WeakReference<>(faceAuthenticationActivity);
        }

        @Override
        public void accept(VerifyProgressBean verifyProgressBean) throws Exception {
            WeakReference<FaceAuthenticationActivity> weakReference = this.activityRef;
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            FaceAuthenticationActivity faceAuthenticationActivity = this.activityRef.get();
            // Hides the loading indicator before handling the reply, whichever step the reply
            // leads to.
            faceAuthenticationActivity.dismissLoading();
            faceAuthenticationActivity.handleVerifyProgress(verifyProgressBean);
        }
    }
}
