/*
 * Builds a single-shot, high-accuracy AMap client with address lookup in the constructor, leaving
 * client null if any step throws; every other method then checks for null and does nothing.
 * setLocationListener must be called before startLocation for a fix to be copied into UserApi and
 * reported. destroy stops and frees the client, after which every method is a no-op.
 */
package location;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cyteren.jy.App;

import app.api.UserApi;
import utils.SpUtils;

/**
 * Wraps an AMap location client on the application context: one listener, high-accuracy
 * positioning with address, started and stopped by the screen that owns it.
 */
public class LocationHelper {

    public AMapLocationClient client;
    public AMapLocationListener listener;

    public LocationHelper() {
        try {
            // The AMap SDK refuses to work until the app reports that its privacy terms were shown
            // and agreed to; that is the user's "UserAgreement" consent.
            if (SpUtils.getBoolean("UserAgreement", false)) {
                AMapLocationClient.updatePrivacyShow(App.getInstance(), true, true);
                AMapLocationClient.updatePrivacyAgree(App.getInstance(), true);
            }
            client = new AMapLocationClient(App.getInstance());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            // With once-location set, the client delivers one result per startLocation and then
            // stops, so each refresh needs another startLocation.
            option.setOnceLocation(true);
            client.setLocationOption(option);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed setup leaves client null, so later calls do nothing instead of throwing.
            client = null;
        }
    }

    /**
     * A good fix also becomes the app's device position (UserApi.latitude / longitude, the login
     * and location city) before the listener hears of it.
     */
    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
        if (client != null) {
            client.setLocationListener(location -> {
                // Only a non-null location with error code 0 updates UserApi. Null or failed
                // results are still passed to the listener unchanged.
                if (location != null && location.getErrorCode() == 0) {
                    UserApi.latitude = String.valueOf(location.getLatitude());
                    UserApi.longitude = String.valueOf(location.getLongitude());
                    // An empty city keeps the previous login and location city, while the
                    // coordinates are still replaced.
                    if (!TextUtils.isEmpty(location.getCity())) {
                        UserApi.loginCity = location.getCity();
                        UserApi.locationCity = location.getCity();
                    }
                }
                // The field is read at delivery time, so assigning the public listener field later
                // redirects results without reinstalling this lambda.
                if (this.listener != null) {
                    this.listener.onLocationChanged(location);
                }
            });
        }
    }

    public void startLocation() {
        if (client != null) {
            client.startLocation();
        }
    }

    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
        }
    }

    public AMapLocation getLastKnownLocation() {
        return client != null ? client.getLastKnownLocation() : null;
    }

    public void destroy() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            // Nulling client makes a repeated destroy, and any start or stop after it, do nothing.
            client = null;
        }
    }
}
