/*
 * Wraps a shared OUID provider behind a required init step. init records whether the provider
 * supports this device. The getters throw a RuntimeException until init has run.
 */
package sdk.init;

import android.content.Context;

import ouid.OuidProvider;
import ouid.OuidState;

public class OuidHelper {

    public static void init(Context context) {
        OuidState.supported = OuidProvider.Holder.INSTANCE.isSupported(context.getApplicationContext());
        OuidState.initialized = true;
    }

    public static String getOuid(Context context) {
        if (!OuidState.initialized) throw new RuntimeException("SDK Need Init First!");
        return OuidProvider.Holder.INSTANCE.getId(context.getApplicationContext(), "OUID");
    }

    /**
     * Returns the support flag recorded by init, not the initialized flag.
     */
    public static boolean isInitialized() {
        if (!OuidState.initialized) throw new RuntimeException("SDK Need Init First!");
        return OuidState.supported;
    }
}
