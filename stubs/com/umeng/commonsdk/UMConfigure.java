// Stand-in for the Umeng analytics SDK's UMConfigure (the vendor SDK reports to Umeng's servers).
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

/**
 * Only the OAID query the app makes: no OAID provider exists on this device, so the listener gets
 * null and the app falls back to its own device id.
 */
public class UMConfigure {

    public static void getOaid(Context context, OnGetOaidListener listener) {
        if (listener != null) {
            // Called synchronously here; Umeng's SDK calls back asynchronously.
            listener.onGetOaid(null);
        }
    }
}
