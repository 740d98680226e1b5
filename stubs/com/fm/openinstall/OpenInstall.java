// Stand-in for the OpenInstall SDK (com.fm.openinstall.OpenInstall); install attribution needs OpenInstall's servers.
package com.fm.openinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import listener.OpInstallCallback;
import model.InstallData;

/**
 * Without OpenInstall's servers no install carries parameters, so every query reports empty
 * install data.
 */
public class OpenInstall {
    /**
     * Empty here, so nothing is set up. The real SDK's init starts the SDK before installs are
     * queried.
     */
    public static void init(Context context) {
    }

    public static void getInstall(final OpInstallCallback callback) {
        if (callback == null) {
            return;
        }
        // The real SDK answers later on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> callback.onInstall(new InstallData("")));
    }
}
