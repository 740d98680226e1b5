/*
 * Returns the OAID from OaidService after logging the result of the no-argument support check; a
 * null context or an unsupported result gives null.
 */
package app.oaid;

import service.OaidService;

import android.content.Context;

import logging.Logger;

import provider.OaidProvider;

/**
 * The support check runs on every call, so no state is kept between calls.
 */
public class OaidCheckedProvider implements OaidProvider {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        boolean isSupported = OaidService.isSupported();
        Logger.log("getOAID", "isSupported", isSupported);
        if (!isSupported) {
            return null;
        }

        String oaid = OaidService.getOaid(context);
        return oaid;
    }
}
