// Stand-in for Tencent Cloud face verify SDK's entry point (com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk); real verification needs a camera and Tencent's servers.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

/**
 * Login succeeds whenever the bundle carries "inputData". No face can be scanned here, so a
 * verification ends with a failure unless a test has set the result with setVerifyResult. The
 * result carries the order number of the input data when it has none of its own.
 */
public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private static WbFaceVerifyResult verifyResult;

    private InputData inputData;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /**
     * The result every later verification reports; null restores the default failure.
     */
    public static synchronized void setVerifyResult(WbFaceVerifyResult result) {
        verifyResult = result;
    }

    /**
     * Context and every bundle entry except "inputData" are ignored, and no server login happens,
     * unlike the real SDK; either outcome is posted to the main looper, so the listener never runs
     * inside initSdk.
     */
    public void initSdk(Context context, Bundle data, final WbCloudFaceVerifyLoginListener listener) {
        Serializable input = data == null ? null : data.getSerializable("inputData");
        inputData = input instanceof InputData ? (InputData) input : null;
        if (listener == null) {
            return;
        }
        final boolean ok = inputData != null;
        post(() -> {
            if (ok) {
                listener.onLoginSuccess();
            } else {
                listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainParams", "11000",
                        "传入参数有误", "inputData is missing"));
            }
        });
    }

    /**
     * Unlike the real SDK, no camera screen opens and the context is ignored; the listener just
     * gets the current result, posted to the main looper.
     */
    public void startWbFaceVerifySdk(Context context, final WbCloudFaceVerifyResultListener listener) {
        if (listener == null) {
            return;
        }
        final WbFaceVerifyResult result = currentResult();
        post(() -> listener.onFinish(result));
    }

    private WbFaceVerifyResult currentResult() {
        WbFaceVerifyResult result;
        synchronized (WbCloudFaceVerifySdk.class) {
            result = verifyResult;
        }
        if (result == null) {
            result = new WbFaceVerifyResult();
            result.setIsSuccess(false);
            result.setError(new WbFaceError("WBFaceErrorDomainNativeProcess", "41101",
                    "刷脸服务不可用", "no camera or face verify service here"));
        }
        // A result set with setVerifyResult is changed in place here, so once it gains an order
        // number, later verifications keep that number even after initSdk gets other input data.
        if (result.getOrderNo() == null && inputData != null) {
            result.setOrderNo(inputData.agreementNo);
        }
        return result;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * The verification order the app got from its server.
     */
    public static class InputData implements Serializable {
        public final String faceId;
        public final String agreementNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion,
                         String openApiNonce, String openApiUserId, String openApiSign,
                         FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }
}
