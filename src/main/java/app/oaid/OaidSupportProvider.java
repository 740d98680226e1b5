package app.oaid;

import android.content.Context;

import logging.Logger;

import sdk.OaidSdk;

import provider.OaidProvider;

public class OaidSupportProvider implements OaidProvider {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        // A null context or missing SDK support returns null before any id is requested.
        boolean isSupported = OaidSdk.isSupported();
        Logger.log("getOAID", "isSupported", isSupported);
        if (!isSupported) {
            return null;
        }

        String oaid = OaidSdk.getOaid(context);
        return oaid;
    }
}
