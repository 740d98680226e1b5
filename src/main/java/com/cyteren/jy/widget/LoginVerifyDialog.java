/*
 * Modal dialog that runs one face-verification round. Confirm fetches session data from the server
 * with the stored token, initialises WbCloudFaceVerifySdk with it and starts the SDK's check. When
 * the SDK calls back, the signed outcome is submitted to the server and then reported through a
 * caller-supplied ResultCallback. Each network subscription goes into the caller's
 * CompositeDisposable when one is given. The token must be set before confirm is tapped, and
 * confirm stays disabled until a step fails or the submission ends.
 */
package com.cyteren.jy.widget;

import app.api.UserApi;

import utils.DisplayUtils;
import app.util.ToastUtils2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.R;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.respond.AuthFaceidBean;
import com.cyteren.jy.exception.ForestException;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import callback.ApiCallback;

public class LoginVerifyDialog extends Dialog  implements WbCloudFaceVerifyResultListener {
    /**
     * Used as the context for toasts and the SDK; show and dismiss check whether it is still
     * alive.
     */
    public Activity activity;
    /**
     * Caller-owned container that receives each network subscription so the caller can dispose
     * them together; when null, subscriptions are not tracked.
     */
    public CompositeDisposable executor;
    /**
     * Read at call time by both server requests, so it must be set through setToken before confirm
     * is tapped.
     */
    public String token;

    /**
     * If the submission succeeds it gets the SDK's success flag, and if the submission fails it
     * gets false. It is not called when fetching face data, SDK login or the SDK result itself
     * fails to arrive.
     */
    public ResultCallback resultCallback;

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * Disabled when a round starts and re-enabled when a step fails or the submission ends, so
     * repeated taps cannot start rounds in parallel.
     */
    @BindView(R.id.confirm) public Button mConfirm;

    public LoginVerifyDialog(Activity context, CompositeDisposable executor) {
        super(context, R.style.CommonDialogTheme);
        this.activity = context;
        this.executor = executor;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login_verify, null);
        setContentView(view);
        ButterKnife.bind(LoginVerifyDialog.this, view);
        // Together with the next line, only the cancel button can close the dialog; back presses
        // and outside taps are ignored.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        // Without a window the width setting is skipped and the theme's default width stays.
        if (window == null)
            return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtils.dp2px(280.0f);
        window.setAttributes(lp);
    }

    /**
     * Ignores the call when the activity is gone or finishing, since a dialog cannot be added for
     * a finished activity; also ignores repeats while already visible.
     */
    @Override
    public void show() {
        if (null == activity || activity.isFinishing() || activity.isDestroyed() || isShowing()) {
            return;
        }
        super.show();
    }

    @OnClick({R.id.confirm, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                mConfirm.setEnabled(false);
                requestFaceData();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    /**
     * Mirrors show: does nothing when not visible or when the activity is ending.
     */
    @Override
    public void dismiss() {
        if (null == activity || activity.isFinishing() || activity.isDestroyed() || !isShowing()) {
            return;
        }
        super.dismiss();
    }

    /**
     * SDK callback at the end of a face check. A non-null result is always submitted to the
     * server, whether or not it succeeded. On failure the SDK error text is also toasted and
     * confirm re-enabled at once, without waiting for the submission.
     */
    @Override
    public void onFinish(WbFaceVerifyResult wbFaceVerifyResult) {
        if (null != wbFaceVerifyResult) {
            requestVerifyResult(wbFaceVerifyResult);
            if (!wbFaceVerifyResult.isSuccess()) {
                if (null != wbFaceVerifyResult.getError()) {
                    ToastUtils2.show(activity, wbFaceVerifyResult.getError().getDesc());
                }
                mConfirm.setEnabled(true);
            }
        }else {
            mConfirm.setEnabled(true);
        }
    }

    /**
     * Sends the token, the SDK sign, 1 or 0 for success and the order number. A server success
     * goes to handleVerifyResult; a server failure reports false, toasts any message and
     * re-enables confirm.
     */
    public final void requestVerifyResult(WbFaceVerifyResult result) {
        Disposable disposable = UserApi.getInstance().submitFaceVerify(token, result.getSign(), result.isSuccess() ? 1 : 0, result.getOrderNo())
                .subscribe(res -> {
                    handleVerifyResult(result, res);
                }, new ApiCallback("/p3/aqjwlsjurajl/oslmlec-raeefarx") {
                    @Override
                    public void onFailure(ForestException e) {
                        if (null != resultCallback) {
                            resultCallback.onResult(false);
                        }
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            ToastUtils2.show(activity, e.getMessage());
                        }
                        mConfirm.setEnabled(true);
                    }
                });
        if (null != executor) {
            executor.add(disposable);
        }
    }

    /**
     * Runs once the server has accepted the submission. The callback gets the SDK's own flag, so a
     * failed face check still reports false even though the submission worked.
     */
    private void handleVerifyResult(WbFaceVerifyResult result, ResultObject object) throws Exception {
        if (null != resultCallback) {
            resultCallback.onResult(result.isSuccess());
        }
        if (result.isSuccess()) {
            ToastUtils2.show(activity, "已成功认证");
        }
        mConfirm.setEnabled(true);
    }

    /**
     * First step after confirm: fetches face-id data for the token, with a fixed second argument
     * of 2, and hands it to startFaceVerify. On failure it shows the server message, or a fixed
     * retry prompt if that is empty, and re-enables confirm.
     */
    public final void requestFaceData() {
        Disposable disposable = UserApi.getInstance().fetchAuthFaceId(token, 2)
                .subscribe(res -> {
                    startFaceVerify(res);
                }, new ApiCallback("/p3/aqjwlsjurajl/ilj-aqjw-carluv") {
                    @Override
                    public void onFailure(ForestException e) {
                        ToastUtils2.show(activity, TextUtils.isEmpty(e.getMessage()) ? "获取认证数据失败，请重试！" : e.getMessage());
                        mConfirm.setEnabled(true);
                    }
                });
        if (null != executor) {
            executor.add(disposable);
        }
    }

    /**
     * Packs the server fields into InputData in GRADE mode with black colour mode, video upload
     * and ID-card comparison, then initialises the SDK. The check starts only after SDK login
     * succeeds, with this dialog as listener so that onFinish receives the outcome.
     */
    public final void startFaceVerify(AuthFaceidBean res) {
        Bundle inOutBundle = new Bundle();
        inOutBundle.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(res.faceId, res.orderNo, res.appId, res.appVersion, res.nonce, res.userId, res.sign, FaceVerifyStatus.Mode.GRADE, res.licence));
        inOutBundle.putString("colorMode", "black");
        inOutBundle.putBoolean("videoUpload", true);
        inOutBundle.putString("compareType", "idCard");
        WbCloudFaceVerifySdk.getInstance().initSdk(activity, inOutBundle, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, LoginVerifyDialog.this);
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                mConfirm.setEnabled(true);
            }
        });
    }

    public interface ResultCallback {
        void onResult(boolean result);
    }

    /**
     * Must be called before the user taps confirm.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
