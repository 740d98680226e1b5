/*
 * Creates, on Android 8.0 and later, the high-importance channel that chat notifications are
 * posted to. Earlier versions have no channels and skip this step. check, request and
 * onLoginCompleted only call init. init creates the channel only when it is missing, so repeated
 * calls change nothing.
 */
package app.login;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Prepares what the chat needs to notify the user once someone is logged in: the notification
 * channel that chat messages are posted to. Every entry point does the same and may run again.
 */
public class ImPermissionHelper {

    public static final String CHANNEL_ID = "im_message";

    public static void init(Context context) {
        // Notification channels exist only from API 26 (O) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Looks the channel up first and skips creation when the channel is already there.
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息",
                        NotificationManager.IMPORTANCE_HIGH));
            }
        }
    }

    public static void check(Context context) {
        init(context);
    }

    public static void request(Context context) {
        init(context);
    }

    public static void onLoginCompleted(Context context) {
        init(context);
    }
}
