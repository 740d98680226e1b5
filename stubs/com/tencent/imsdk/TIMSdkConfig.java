// Stand-in for Tencent IM SDK's TIMSdkConfig (com.tencent.imsdk.TIMSdkConfig); the IM SDK needs Tencent's servers.
package com.tencent.imsdk;

/**
 * Holds the IM app id handed to TUIKit.
 */
public class TIMSdkConfig {
    private final int sdkAppId;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }
}
