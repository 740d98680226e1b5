// Stand-in for Tencent Cloud face verify SDK's FaceVerifyStatus (com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus).
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {
    /**
     * How the liveness check is done; the app always asks for GRADE.
     */
    public enum Mode {
        GRADE
    }
}
