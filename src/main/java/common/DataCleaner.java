/*
 * Writes fixed start values into the static AppState fields and queues a Glide memory clear on the
 * main looper. The flags change at once; the cache is cleared only later.
 */
package common;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.cyteren.jy.App;

import AppState.BasicDataType;
import state.AppState;

/**
 * Logout clean-up of what lives in memory: the state flags of the session and the image memory
 * cache (stored data is cleared by UserManager and SpUtils).
 */
public class DataCleaner {

    public void clean() {
        AppState.isGuest = false;
        AppState.visitorMode = false;
        AppState.isExpired = false;
        AppState.isHiddenUser = false;
        // The only field not reset to false: the basic-data key goes back to HOBBY.
        AppState.basicDataKey = BasicDataType.HOBBY;
        AppState.needShowVip = false;
        AppState.needAvatar = false;
        AppState.rechargeDisabled = false;
        AppState.paying = false;
        AppState.pending = false;
        AppState.bound = false;
        // Glide's memory cache may only be cleared on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.get(App.getInstance()).clearMemory();
            }
        });
    }
}
