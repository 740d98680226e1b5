/*
 * Shows a verification screen with two entries, a real-person check and a goddess application, and
 * keeps their labels in step with the user's stored status and with the server's authentication
 * info. On create it reads the cached UserInfo for the saved uid, paints the real-person entry,
 * then requests AuthenticateInfo. The weakly held AuthInfoConsumer stores that info and
 * goddessType, then repaints the goddess entry. Taps on the goddess entry branch on the verify
 * status and on the loaded isGoddess value to show a toast, a result dialog or the submission
 * dialog. That dialog's callback posts the choice and, on success, moves the status to 0.
 * Returning with request code 17 and RESULT_OK rereads the user and repaints the real-person
 * entry.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import utils.SpUtils;
import app.util.ToastUtils2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.AuthenticateInfo;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.GoddessDialog;
import com.cyteren.jy.widget.VerifyResultDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import analytics.Analytics;

import user.UserManager;

import callback.ApiCallback;

public class VerifyActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView mTxtTitle;
    @BindView(R.id.tv_real)
    public TextView mTvReal;
    @BindView(R.id.tv_goddess)
    public TextView mTvGoddess;
    @BindView(R.id.ll_real)
    public LinearLayout llReal;
    @BindView(R.id.ll_goddess)
    public LinearLayout llGoddess;
    /**
     * Set in onCreate and again in onActivityResult; every method that reads it assumes onCreate
     * has already filled it.
     */
    public UserInfo userInfo;
    public int eventCode;
    /**
     * Null until the fetch in loadAuthInfo succeeds, so each reader checks for null first;
     * ResultConsumer also changes its isGoddess in place.
     */
    public AuthenticateInfo authenticateInfo;
    /**
     * Copied from the fetched isGoddess and left at 0 until the fetch succeeds.
     */
    public int goddessType;
    /**
     * Both dialogs are built lazily on the first tap that needs them and reused afterwards.
     */
    public GoddessDialog goddessDialog;
    public VerifyResultDialog resultDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        ButterKnife.bind(this);
        mTxtTitle.setText(getString(R.string.verify_title));
        // A missing uid falls back to 0L; the result is dereferenced at once, so this path expects
        // UserManager to return an object.
        userInfo = UserManager.getInstance().getUserInfo(SpUtils.getLong("uid", 0L));
        // Status 2 shows the verified label and greys and disables the entry; status 1 shows the
        // pending label and disables it but keeps the background; any other value leaves the
        // layout defaults.
        if (userInfo.getVerifyStatus() == 2) {
            mTvReal.setText("已认证");
            llReal.setEnabled(false);
            llReal.setBackgroundResource(R.drawable.shape_real_bt_grey_bg);
        } else if (userInfo.getVerifyStatus() == 1) {
            mTvReal.setText("待审核");
            llReal.setEnabled(false);
        }
        // Runs after ButterKnife.bind because its consumer repaints mTvGoddess and llGoddess.
        loadAuthInfo();
        // page name, page type 21 and the event code passed in by the caller (defaults to 1)
        Analytics.trackPage("认证中心", 21, eventCode = getIntent().getIntExtra("eventCode", 1));
        // False selects the view event rather than the success one; the call reads userInfo, so it
        // must follow the read above.
        trackEnterEvent(false);
    }

    /**
     * Picks one of four event names: isNew equal to 1 selects the new-female pair and any other
     * value the regular pair, then isSuccess picks success over view, so isNew 0 with false gives
     * today_female_enter_verify_view.
     */
    public final void trackEnterEvent(boolean isSuccess) {
        if (userInfo.getIsNew() != 1) {
            Analytics.goddessDialog(this, isSuccess ? "today_female_enter_verify_success" : "today_female_enter_verify_view");
        } else {
            Analytics.goddessDialog(this, isSuccess ? "today_new_female_enter_verify_success" : "today_new_female_enter_verify_view");
        }
    }


    public final void loadAuthInfo() {
        // Hidden again by whichever callback runs: the consumer on success or onError on failure.
        showLoading(null);
        Disposable disposable = UserApi.getInstance().fetchAuthenticateInfo().subscribe(new AuthInfoConsumer(this),
                new ApiCallback("/p3/aqjwlsjurajl/aqjwlsjurajl-vljauem") {
                    @Override
                    public void onError(ForestException e) {
                        VerifyActivity.this.hideLoading();
                        String msg = e.getMessage();
                        // Uses the application context and falls back to fixed text when the
                        // exception has no message.
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(msg) ? "获取认证详情失败" : msg);
                    }
                });
        // Registered with compositeDisposable so the request is tied to that shared container
        // rather than left running on its own.
        compositeDisposable.add(disposable);
    }


    @OnClick({R.id.iv_back, R.id.ll_real, R.id.ll_goddess})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_real:
                FaceAuthenticationActivity.start(this);
                break;
            case R.id.ll_goddess:
                // Status 0 blocks the goddess path: a toast shows the server's audit text when
                // present, otherwise the fixed not-verified message, and the result dialog opens
                // in either case.
                if (userInfo.getVerifyStatus() == 0) {
                    if (authenticateInfo != null && !TextUtils.isEmpty(authenticateInfo.getAuditContent())) {
                        ToastUtils2.show(this, authenticateInfo.getAuditContent());
                    } else {
                        ToastUtils2.show(this, "您还未通过真人认证，无法进行女神认证");
                    }
                    showResultDialog();
                    return;
                }
                // While the info is still null both checks fail and the submission dialog opens;
                // isGoddess 0 only toasts, -1 toasts and opens the result dialog, and any other
                // value opens the submission dialog.
                if (authenticateInfo != null && authenticateInfo.getIsGoddess() == 0) {
                    ToastUtils2.show(this, "您的申请尚在审核中，请耐心等待！");
                } else if (authenticateInfo != null && authenticateInfo.getIsGoddess() == -1) {
                    ToastUtils2.show(this, "您未满足女神认证申请条件！");
                    showResultDialog();
                } else {
                    showGoddessDialog();
                }
                break;
        }
    }

    /**
     * -1 and 3 share the default label, and only 1 disables the entry; values outside -1 to 3
     * change nothing, and no case calls setEnabled(true).
     */
    public final void updateGoddessStatus(int status) {
        switch (status) {
            case -1:
            case 3:
                mTvGoddess.setText("女神认证");
                llGoddess.setBackgroundResource(R.drawable.btn_tixian_bg);
                break;
            case 0:
                mTvGoddess.setText("审核中");
                llGoddess.setBackgroundResource(R.drawable.btn_tixian_bg);
                break;
            case 1:
                mTvGoddess.setText("已通过");
                llGoddess.setEnabled(false);
                llGoddess.setBackgroundResource(R.drawable.shape_real_bt_grey_bg);
                break;
            case 2:
                mTvGoddess.setText("未通过");
                llGoddess.setBackgroundResource(R.drawable.shape_real_bt_grey_bg);
                break;
        }
    }

    public final void showGoddessDialog() {
        if (goddessDialog == null) {
            goddessDialog = new GoddessDialog(this);
            // Setup runs once with goddessType as it is at that moment; later taps reuse the
            // dialog as configured then.
            goddessDialog.setup(goddessType, s -> submitGoddess(s));
        }
        goddessDialog.show();
    }

    public final void showResultDialog() {
        if (resultDialog == null) {
            resultDialog = new VerifyResultDialog(this);
            // Alignment is set once, while the text below is recomputed on every call.
            resultDialog.setContentGravity(Gravity.START);
        }
        String content;
        // Server confirm text wins; a null or empty value falls back to the string resource.
        if (authenticateInfo != null && !TextUtils.isEmpty(authenticateInfo.getGoddessConfirmTxt())) {
            content = authenticateInfo.getGoddessConfirmTxt();
        } else {
            content = getString(R.string.goddess_dialog_hint);
        }
        resultDialog.showResult(R.mipmap.icon_new_verify_goddess, getString(R.string.goddess_dialog_title), content);
    }

    /**
     * Sends the value chosen in the goddess dialog through fetchWeChatBind; unlike loadAuthInfo it
     * shows no loading indicator.
     */
    public final void submitGoddess(String voiceName) {
        Disposable disposable = UserApi.getInstance().fetchWeChatBind(voiceName).subscribe(new ResultConsumer(this), new ApiCallback("/p3/qmld/azzen-iovvlmm") {
            @Override
            public void onError(ForestException e) {
                ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(e.getMessage()) ? "提交失败请重试!" : e.getMessage());
            }
        });
        compositeDisposable.add(disposable);
    }

    @Override
    public void setupImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false)
                .keyboardEnable(true)
                .statusBarDarkFont(true).transparentStatusBar().navigationBarEnable(false)
                .init();
    }


    // Holds the activity weakly so a late response does not leak it
    public static class AuthInfoConsumer implements Consumer<AuthenticateInfo> {
        public WeakReference<VerifyActivity> activityRef;

        public AuthInfoConsumer(VerifyActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(AuthenticateInfo authenticateInfo) {
            // A response arriving after the activity has been collected does nothing.
            if (activityRef != null && activityRef.get() != null) {
                VerifyActivity activity = activityRef.get();
                activity.hideLoading();
                activity.authenticateInfo = authenticateInfo;
                // goddessType and the goddess label both come from the same isGoddess value.
                activity.goddessType = authenticateInfo.getIsGoddess();
                activity.updateGoddessStatus(authenticateInfo.getIsGoddess());
            }
        }
    }


    // After a successful submit the goddess status switches to "under review" (0)
    public static class ResultConsumer implements Consumer<ResultObject> {
        public WeakReference<VerifyActivity> activityRef;

        public ResultConsumer(VerifyActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) throws Exception {
            if (activityRef != null && activityRef.get() != null) {
                VerifyActivity activity = activityRef.get();
                // Patching the cached info makes a later tap take the isGoddess 0 branch in
                // onViewClicked and only toast.
                if (activity.authenticateInfo != null) {
                    activity.authenticateInfo.setIsGoddess(0);
                }
                activity.updateGoddessStatus(0);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored whatever the request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Only request code 17 is handled; it repeats the onCreate painting of the real-person
            // entry from a fresh UserInfo read.
            case 17:
                userInfo = UserManager.getInstance().getUserInfo(SpUtils.getLong("uid", 0L));
                if (userInfo.getVerifyStatus() == 2) {
                    mTvReal.setText("已认证");
                    llReal.setEnabled(false);
                    llReal.setBackgroundResource(R.drawable.shape_real_bt_grey_bg);
                } else if (userInfo.getVerifyStatus() == 1) {
                    mTvReal.setText("待审核");
                    llReal.setEnabled(false);
                }
                break;
        }
    }
}
