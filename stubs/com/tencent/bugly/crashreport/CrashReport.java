// Stand-in for the Bugly crash-reporting SDK (the vendor SDK uploads crashes to its servers).
package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Init only records that crash reporting was asked for; nothing is uploaded anywhere.
 */
public class CrashReport {

    public static String appId;

    /**
     * No crash handler is installed, unlike Bugly.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
    }
}
