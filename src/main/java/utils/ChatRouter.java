/*
 * Opens the system screen where the user turns on this app's notifications. It is started from a
 * fragment, so the result comes back to that fragment under REQUEST_NOTIFICATION_SETTINGS.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

/**
 * 打开本应用的通知设置（消息页顶部“开启通知”），结果回到 fragment 的 onActivityResult(34)
 */
public class ChatRouter {

    public static final int REQUEST_NOTIFICATION_SETTINGS = 34;

    public static void openChat(Fragment fragment, Context context) {
        Intent intent;
        // API 26 and up have a per-app notification settings screen, chosen by the package extra.
        // Older systems only offer the app details screen, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        try {
            fragment.startActivityForResult(intent, REQUEST_NOTIFICATION_SETTINGS);
        } catch (Exception e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            details.setData(Uri.fromParts("package", context.getPackageName(), null));
            fragment.startActivityForResult(details, REQUEST_NOTIFICATION_SETTINGS);
        }
    }
}
