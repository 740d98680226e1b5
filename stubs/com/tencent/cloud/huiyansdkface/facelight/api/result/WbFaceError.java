// Stand-in for Tencent Cloud face verify SDK's error (com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError).
package com.tencent.cloud.huiyansdkface.facelight.api.result;

/**
 * Why a login or a verification failed. Code "41000" means the user cancelled.
 */
public class WbFaceError {
    private final String domain;
    private final String code;
    private final String desc;
    private final String reason;

    public WbFaceError(String domain, String code, String desc, String reason) {
        this.domain = domain;
        this.code = code;
        this.desc = desc;
        this.reason = reason;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "WbFaceError{domain=" + domain + ", code=" + code + ", desc=" + desc + ", reason=" + reason + "}";
    }
}
