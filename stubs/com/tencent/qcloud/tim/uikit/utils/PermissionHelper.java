// Stand-in for TUIKit's permission helper (com.tencent.qcloud.tim.uikit.utils.PermissionHelper).
package com.tencent.qcloud.tim.uikit.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.tencent.qcloud.tim.uikit.TUIKit;

/**
 * Checks permission groups against what the app holds. The real helper also opens a request
 * screen; here a group that is not held counts as denied, and the user grants it in the system
 * settings that showOpenAppSettingDialog opens.
 */
public class PermissionHelper {

    public interface OnPermissionGrantedListener {
        void onPermissionGranted();
    }

    public interface OnPermissionDeniedListener {
        void onPermissionDenied();
    }

    public static void requestGroup(OnPermissionGrantedListener grantedListener,
                                    OnPermissionDeniedListener deniedListener, String... groups) {
        Context context = TUIKit.getAppContext();
        boolean granted = context != null;
        if (granted) {
            for (String group : groups) {
                for (String permission : permissionsOf(group)) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                    }
                }
            }
        }
        if (granted) {
            if (grantedListener != null) {
                grantedListener.onPermissionGranted();
            }
        } else if (deniedListener != null) {
            deniedListener.onPermissionDenied();
        }
    }

    /**
     * Opens this app's page in the system settings, where the user can grant the permissions.
     */
    public static void showOpenAppSettingDialog(String tip) {
        Context context = TUIKit.getAppContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String[] permissionsOf(String group) {
        switch (group) {
            case "STORAGE":
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case "CAMERA":
                return new String[]{Manifest.permission.CAMERA};
            case "MICROPHONE":
                return new String[]{Manifest.permission.RECORD_AUDIO};
            default:
                return new String[0];
        }
    }
}
