/*
 * Returns the OAID from OaidService after a support check that is passed the context and whose
 * result is logged; a null context or unsupported result gives null.
 */
package app.oaid;

import android.content.Context;

import logging.Logger;

import service.OaidService;

import provider.OaidProvider;

public class OaidDeviceProvider implements OaidProvider {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        // The check is repeated on each call; nothing is cached.
        boolean isSupported = OaidService.isSupported(context);
        Logger.log("getOAID", "isSupported", isSupported);
        if (!isSupported) {
            return null;
        }

        String oaid = OaidService.getOaid(context);
        return oaid;
    }
}
