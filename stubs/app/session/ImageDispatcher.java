// Stand-in for the customer-service SDK's entry point (its init with an app key), which needs the vendor's server.
package app.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util.FinishListener;

/**
 * Init of the customer-service SDK: there is no vendor server here, so it reports at once, on the
 * main thread, that the service can't be reached. The chat with customer service goes through the
 * web page the global config gives.
 */
public final class ImageDispatcher {

    private ImageDispatcher() {
    }

    public static void loadWithCallback(Context context, String appKey, FinishListener callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(-1, "customer service unavailable"));
    }
}
