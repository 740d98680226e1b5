/*
 * Static helpers around a CameraInternal: they return its control and info objects typed as the
 * public CameraControl and CameraInfo, wrap it in a one-element camera set, and supply an empty
 * camera config.
 */
package app.camera.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.impl.CameraConfig;
import androidx.camera.core.impl.CameraConfigs;
import androidx.camera.core.impl.CameraInternal;

import java.util.Collections;
import java.util.LinkedHashSet;

public final class CameraUtils {
    @NonNull
    public static CameraControl getCameraControl(CameraInternal cameraInternal) {
        return cameraInternal.getCameraControlInternal();
    }

    @NonNull
    public static LinkedHashSet getSingleCameraSet(CameraInternal cameraInternal) {
        // Returns a new LinkedHashSet holding only the given camera, so a caller can add to it
        // without changing any shared set.
        return new LinkedHashSet<>(Collections.singleton(cameraInternal));
    }

    @NonNull
    public static CameraInfo getCameraInfo(CameraInternal cameraInternal) {
        return cameraInternal.getCameraInfoInternal();
    }

    @NonNull
    public static CameraConfig getEmptyConfig(CameraInternal cameraInternal) {
        // The camera argument is ignored, so every call returns CameraConfigs.emptyConfig().
        return CameraConfigs.emptyConfig();
    }

    public static void applyConfig(CameraInternal cameraInternal, @Nullable CameraConfig cameraConfig) {
        // no impl
    }
}
