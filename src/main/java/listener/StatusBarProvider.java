/*
 * Adds an optional data-loaded hook, whose default does nothing, to the AMap location callback.
 */
package listener;

import com.amap.api.location.AMapLocationListener;

/**
 * A screen that takes location updates (onLocationChanged) and may react when its first data has
 * loaded.
 */
public interface StatusBarProvider extends AMapLocationListener {

    default void onDataLoaded() {
    }
}
