// Stand-in for AMap 3D map's MapsInitializer (com.amap.api.maps.MapsInitializer); only its privacy calls are used.
package com.amap.api.maps;

import android.content.Context;

/**
 * Records the privacy-policy state the app reports before any AMap service starts.
 */
public class MapsInitializer {
    private static boolean privacyShown;
    private static boolean privacyContained;
    private static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContained = isContains;
        privacyShown = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
