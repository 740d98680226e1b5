/*
 * Creates an OaidClient on the first call with a non-null context and caches whether its init
 * returned 1 as the support flag. Later calls reuse both, so init runs once per instance.
 */
package app.oaid;

import android.content.Context;

import client.OaidClient;

import logging.Logger;

import provider.OaidProvider;

public class OaidLazyProvider implements OaidProvider {

    public OaidClient helper;
    public boolean initialized = false;
    public boolean supported = false;

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        if (!initialized) {
            helper = new OaidClient();
            // Any init result other than 1 leaves supported false, so this instance returns null
            // from then on.
            supported = (helper.init(context, null) == 1);
            initialized = true;
        }

        Logger.log("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }

        // Both the cached init result and the client's own current check must be true before the
        // OAID is read.
        if (helper.isSupported()) {
            return helper.getOaid();
        }
        return null;
    }
}
