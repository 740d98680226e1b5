/*
 * Requests runtime permissions from an activity or a fragment. Each call first checks the
 * permissions already held; if all are held, it calls onGranted directly with the requested list.
 * Otherwise AndPermission asks the user and later calls onGranted or onDenied. The fragment form
 * takes RxJava Consumers and wraps them in Actions that log their exceptions and go no further,
 * while the activity form passes its Actions through unchanged.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.Arrays;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Runtime permission requests through AndPermission. Permissions already held are reported as
 * granted at once, without asking. tag names the requesting screen (for the log).
 */
public class PermissionRequester {

    private static final String TAG = "PermissionRequester";

    public static void request(Activity activity, String tag, Action<List<String>> onGranted,
                               Action<List<String>> onDenied, String... permissions) {
        // A null or finishing activity is skipped silently: neither callback runs.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The shortcut needs every permission to be held; if even one is missing, the whole list
        // is requested.
        if (AndPermission.hasPermissions(activity, permissions)) {
            granted(tag, onGranted, permissions);
            return;
        }
        AndPermission.with(activity).runtime().permission(permissions)
                .onGranted(onGranted).onDenied(onDenied).start();
    }

    public static void requestPermission(Activity activity, String tag, Action<List<String>> onGranted,
                                         Action<List<String>> onDenied, String... permissions) {
        request(activity, tag, onGranted, onDenied, permissions);
    }

    public static void requestPermissions(Activity activity, String tag, Action<List<String>> onGranted,
                                          Action<List<String>> onDenied, String... permissions) {
        request(activity, tag, onGranted, onDenied, permissions);
    }

    public static void request(Fragment fragment, String tag, Consumer<List<String>> onGranted,
                               Consumer<List<String>> onDenied, String... permissions) {
        Context context = fragment == null ? null : fragment.getContext();
        // A fragment that is null, has no context or is not added can't host the request, so
        // nothing happens and no callback runs.
        if (context == null || !fragment.isAdded()) {
            return;
        }
        // The wrapper is made once and used for both the shortcut and AndPermission, so both paths
        // share the same null check and error logging.
        Action<List<String>> granted = action(tag, onGranted);
        if (AndPermission.hasPermissions(context, permissions)) {
            granted(tag, granted, permissions);
            return;
        }
        AndPermission.with(fragment).runtime().permission(permissions)
                .onGranted(granted).onDenied(action(tag, onDenied)).start();
    }

    public static void requestPermission(Fragment fragment, String tag, Consumer<List<String>> onGranted,
                                         Consumer<List<String>> onDenied, String... permissions) {
        request(fragment, tag, onGranted, onDenied, permissions);
    }

    private static void granted(String tag, Action<List<String>> onGranted, String... permissions) {
        Log.d(TAG, tag + " already has " + Arrays.toString(permissions));
        if (onGranted != null) {
            onGranted.onAction(Arrays.asList(permissions));
        }
    }

    /**
     * A null consumer gives an Action that does nothing, so callers may pass null for a callback
     * they don't need.
     */
    private static Action<List<String>> action(final String tag, final Consumer<List<String>> consumer) {
        return new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                if (consumer == null) {
                    return;
                }
                // Consumer.accept declares Exception; catching it here keeps a failing callback
                // from escaping the Action, and the error is only logged.
                try {
                    consumer.accept(permissions);
                } catch (Exception e) {
                    Log.e(TAG, tag + " permission callback failed", e);
                }
            }
        };
    }
}
