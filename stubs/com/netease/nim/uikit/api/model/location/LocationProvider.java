// Stand-in for NIM UIKit com.netease.nim.uikit.api.model.location.LocationProvider (the app supplies the location).
package com.netease.nim.uikit.api.model.location;

import android.content.Context;

public interface LocationProvider {

    interface Callback {
        void onSuccess(double longitude, double latitude, String address);
    }

    void requestLocation(Context context, Callback callback);
}
