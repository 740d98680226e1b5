/*
 * Gives a stable installation id. The first call stores the Android id in SpUtils, or a random
 * UUID when the Android id is empty or is the one value rejected here. Later calls return the
 * stored copy.
 */
package utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.cyteren.jy.App;

import java.util.UUID;

/**
 * Id of this installation: the Android id, or a random id made once and kept in SpUtils.
 */
public class DeviceUtils {

    private static final String KEY_DEVICE_ID = "deviceUuid";

    private static final DeviceUtils INSTANCE = new DeviceUtils();

    public static DeviceUtils getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Synchronized so two first calls at the same time can't each store a different random id.
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getDeviceId() {
        String id = SpUtils.getString(KEY_DEVICE_ID, "");
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        String androidId = Settings.Secure.getString(App.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        id = TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId)
                ? UUID.randomUUID().toString() : androidId;
        // Once stored, the id is kept until SpUtils.clear() or app data removal; after that a new
        // one is chosen on the next call.
        SpUtils.putString(KEY_DEVICE_ID, id);
        return id;
    }

    /**
     * Apps may no longer read the IMEI, so the installation id stands for it.
     */
    public static String getImei() {
        return getDeviceId();
    }
}
