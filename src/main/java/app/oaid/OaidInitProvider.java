/*
 * Initialises OaidService once per instance, then logs the support check and returns the service's
 * OAID, or null when unsupported or the context is null.
 */
package app.oaid;

import android.content.Context;

import service.OaidService;

import logging.Logger;

import provider.OaidProvider;

public class OaidInitProvider implements OaidProvider {

    public boolean initialized = false;

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        if (!initialized) {
            OaidService.init(context);
            // The flag is set only after init returns, so an init that throws is attempted again
            // on the next call.
            initialized = true;
        }

        boolean isSupported = OaidService.isSupported();
        Logger.log("getOAID", "isSupported", isSupported);
        if (!isSupported) {
            return null;
        }
        return OaidService.getOaid(context);
    }
}
