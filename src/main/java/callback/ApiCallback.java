/*
 * Turns any Throwable from an Rx chain into a ForestException and passes it down three overridable
 * steps that end in a toast. Each step only forwards by default. A subclass that overrides onError
 * therefore skips the toast unless it calls super, while overriding onApiError only changes how
 * the error is shown.
 */
package callback;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyteren.jy.App;
import com.cyteren.jy.exception.ForestException;

import io.reactivex.functions.Consumer;

/**
 * The error consumer of every server call. The path of the endpoint is kept as a tag. Any error
 * reaches {@link #onError(ForestException)}: a server answer with {@code ret != 0} as it is,
 * network and parse errors as a ForestException with a network message. The default chain is
 * onError -> onFailure -> onApiError, which shows the message as a toast; callers override
 * whichever step they need.
 */
public class ApiCallback implements Consumer<Throwable> {

    public static final String NETWORK_MESSAGE = "网络异常，请检查网络后重试";

    public final String path;
    /**
     * Optional; when it is null, the toast uses App's instance.
     */
    public Context context;

    public ApiCallback(String path) {
        this.path = path;
    }

    public ApiCallback(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onError(toForestException(throwable));
    }

    public void onError(ForestException e) {
        onFailure(e);
    }

    public void onFailure(ForestException e) {
        onApiError(e);
    }

    public void onApiError(ForestException e) {
        String message = e.getMessage();
        // An empty message produces no toast at all.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Falls back to App, so a callback built without a context can still show a toast.
        Context toastContext = context != null ? context : App.getInstance();
        if (toastContext != null) {
            // The application context keeps the toast from holding on to a screen.
            Toast.makeText(toastContext.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public static ForestException toForestException(Throwable throwable) {
        // Errors that are already ForestException, such as server answers, keep their own code and
        // message.
        if (throwable instanceof ForestException) {
            return (ForestException) throwable;
        }
        // Anything else, such as an IO or parse error, becomes NETWORK_ERROR with the fixed
        // message, and the original is kept as the cause.
        return new ForestException(ForestException.NETWORK_ERROR, NETWORK_MESSAGE, throwable);
    }
}
