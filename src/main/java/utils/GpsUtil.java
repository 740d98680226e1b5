/*
 * Checks whether any location provider is on and opens the system location settings for a result.
 * The caller gets the given requestCode back in onActivityResult and can call isGpsOpen again
 * there to see what the user chose.
 */
package utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

/**
 * Location services: whether they are on, and the system screen that turns them on.
 */
public class GpsUtil {

    /**
     * True when GPS or network location is enabled.
     */
    public static boolean isGpsOpen(Context context) {
        // A null context or a missing location service counts as off rather than throwing.
        if (context == null) {
            return false;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        // Either provider is enough, so a device with only network location on counts as open.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static void openGpsSettings(Activity activity, int requestCode) {
        try {
            activity.startActivityForResult(settingsIntent(), requestCode);
        } catch (ActivityNotFoundException e) {
            activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), requestCode);
        }
    }

    public static void openGpsSettings(Fragment fragment, int requestCode) {
        try {
            fragment.startActivityForResult(settingsIntent(), requestCode);
        } catch (ActivityNotFoundException e) {
            fragment.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), requestCode);
        }
    }

    private static Intent settingsIntent() {
        return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }
}
