/*
 * Implementations take a Context and return the id as a String, so callers must handle a null
 * result.
 */
package provider;

import android.content.Context;

/**
 * One way to read the device's advertising id (OAID); null when it is not available.
 */
public interface OaidProvider {

    String getOaid(Context context);
}
