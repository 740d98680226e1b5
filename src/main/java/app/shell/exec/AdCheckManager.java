/*
 * Decides whether the device looks like an emulator. check runs findEmulatorSign on a new thread,
 * because it reads system properties through ShellExecutor, then posts the result to the main
 * looper, so the listener always runs on the main thread. findEmulatorSign runs its tests in a
 * fixed order and returns a description of the first match, for example "ro.hardware=ranchu". A
 * null result means no sign was found, and the listener then gets false.
 */
package app.shell.exec;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Device check run before the SDKs start: reports through ResultListener whether the app runs on
 * an emulator, with the reason that matched. The check runs off the main thread and reports on it.
 */
public class AdCheckManager {

    /**
     * Single shared instance; it holds no state, so calls can overlap.
     */
    public static final AdCheckManager INSTANCE = new AdCheckManager();

    public static AdCheckManager getInstance() {
        return INSTANCE;
    }

    public void check(Context context, ResultListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String reason = findEmulatorSign();
            // The boolean is true exactly when a reason was found.
            handler.post(() -> listener.onResult(reason != null, reason));
        }).start();
    }

    /**
     * Returns what marks this device as an emulator, or null when nothing does.
     */
    public String findEmulatorSign() {
        ShellExecutor shell = ShellExecutor.getInstance();
        // The first test that matches returns at once; the later tests are not run.
        if ("1".equals(shell.getSystemProperty("ro.kernel.qemu"))) {
            return "ro.kernel.qemu";
        }
        String hardware = shell.getSystemProperty("ro.hardware");
        // Uses contains rather than equals, so hardware names with extra text around them also
        // match.
        if (!TextUtils.isEmpty(hardware)
                && (hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox86"))) {
            return "ro.hardware=" + hardware;
        }
        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")) {
            return "fingerprint=" + Build.FINGERPRINT;
        }
        if (Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")) {
            return "model=" + Build.MODEL;
        }
        if (Build.MANUFACTURER.contains("Genymotion")) {
            return "manufacturer=" + Build.MANUFACTURER;
        }
        return null;
    }
}
