// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.NIMClient: hands out the in-memory services of StubIm.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    /**
     * A non-null loginInfo logs that account in at once, as the SDK's auto-login does.
     */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        // The options argument is ignored here, while the SDK reads its settings from it at init.
        StubIm.init(context, loginInfo);
    }

    public static <T> T getService(Class<T> clazz) {
        return StubIm.service(clazz);
    }

    /**
     * The logged-in account, or null.
     */
    public static String getCurrentAccount() {
        return StubIm.currentAccount();
    }
}
