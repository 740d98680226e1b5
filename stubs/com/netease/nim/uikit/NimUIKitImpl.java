// Stand-in for NIM UIKit com.netease.nim.uikit.NimUIKitImpl (only the location provider the app sets).
package com.netease.nim.uikit;

import com.netease.nim.uikit.api.model.location.LocationProvider;

public final class NimUIKitImpl {

    private static LocationProvider locationProvider;

    private NimUIKitImpl() {
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }
}
