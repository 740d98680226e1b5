package app.oaid;

import android.content.Context;

import logging.Logger;

import manager.OaidManager;

import provider.OaidProvider;

public class OaidDeviceProvider implements OaidProvider {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        // Support is checked per context; when it is absent, null is returned and no id is read.
        boolean isSupported = OaidManager.isSupported(context);
        Logger.log("getOAID", "isSupported", isSupported);
        if (!isSupported) {
            return null;
        }

        String oaid = OaidManager.getOaid(context);
        return oaid;
    }
}
