/*
 * Reports the lock as on whenever the AppLock preference holds any non-empty text, the key
 * PatternManager writes and clears to the empty string.
 */
package util;

import android.text.TextUtils;

import utils.SpUtils;

/**
 * Whether the app lock is on: a lock pattern is stored (SpUtils "AppLock", written by the lock
 * screen).
 */
public class AppLockManager {

    public boolean isLockEnabled() {
        return !TextUtils.isEmpty(SpUtils.getString("AppLock", ""));
    }

    public boolean isAppLockEnabled() {
        return isLockEnabled();
    }
}
