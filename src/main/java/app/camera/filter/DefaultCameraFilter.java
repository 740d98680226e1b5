/*
 * Stateless camera filter shared through INSTANCE; filter returns whatever CameraFilters.O8〇oO8〇88
 * returns for the given list, and the identifier comes from CameraFilterDefaults.
 */
package app.camera.filter;

import androidx.camera.core.CameraFilter;
import androidx.camera.core.impl.CameraFilters;
import androidx.camera.core.impl.Identifier;

import java.util.List;

import cameracompat.CameraFilterDefaults;

public final class DefaultCameraFilter implements CameraFilter {
    public static final DefaultCameraFilter INSTANCE = new DefaultCameraFilter();

    @Override
    public final List filter(List list) {
        return CameraFilters.O8〇oO8〇88(list);
    }

    @Override
    public Identifier getIdentifier() {
        return CameraFilterDefaults.getIdentifier(this);
    }
}
