// Stand-in for Tencent TUIKit's entry point (com.tencent.qcloud.tim.uikit.TUIKit); the IM service needs Tencent's servers.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/**
 * Keeps the application context, app id and configs the app hands over. No IM connection is made.
 */
public class TUIKit {
    private static Context appContext;
    private static int sdkAppId;

    /**
     * configs is ignored and no IM SDK starts, unlike the real TUIKit.
     */
    public static void init(Context context, int appId, TUIKitConfigs configs) {
        appContext = context.getApplicationContext();
        sdkAppId = appId;
    }

    public static TUIKitConfigs getConfigs() {
        return TUIKitConfigs.getConfigs();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
