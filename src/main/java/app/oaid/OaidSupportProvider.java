/*
 * Returns the OAID from OaidService after a no-argument support check whose result is logged; a
 * null context or unsupported result gives null.
 */
package app.oaid;

import android.content.Context;

import logging.Logger;

import service.OaidService;

import provider.OaidProvider;

public class OaidSupportProvider implements OaidProvider {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        // Nothing is cached, so the check and the lookup run on every call.
        boolean isSupported = OaidService.isSupported();
        Logger.log("getOAID", "isSupported", isSupported);
        if (!isSupported) {
            return null;
        }

        String oaid = OaidService.getOaid(context);
        return oaid;
    }
}
