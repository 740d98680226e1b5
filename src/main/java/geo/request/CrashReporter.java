/*
 * Static entry point that hands errors to a single registered CrashReporter instance, and does
 * nothing until one is set.
 */
package geo.request;

/**
 * Forwards reported errors to the registered instance, if any.
 */
public class CrashReporter {

    /**
     * Shared receiver for reportError; nothing in this class assigns it.
     */
    public static CrashReporter instance = null;

    public boolean reportEnabled = true;

    public Thread.UncaughtExceptionHandler exceptionHandler;

    public static void reportError(Throwable error, String namespace, String message) {

        if (instance != null) {
            // Errors that arrive through reportError always carry priority 1.
            instance.handleError(error, 1, namespace, message);
        }
    }

    public void onInit() {
        throw null;
    }

    public void logRequest(ApiRequest apiRequest, String namespace, String message) {
        throw null;
    }

    public void setSuccess(ApiRequest apiRequest, boolean status) {
        throw null;
    }

    public void handleError(Throwable error, int priority, String namespace, String message) {
        throw null;
    }
}
