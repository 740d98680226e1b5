/*
 * Camera filter built around one stored camera info: filter passes that info and the candidate
 * list to CameraInfoMatcher.filterMatching and returns its result, and the identifier comes from
 * CameraFilterDefaults.
 */
package app.camera.filter;

import androidx.camera.core.CameraFilter;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.Identifier;

import java.util.List;

import cameracompat.CameraFilterDefaults;

public final class CameraInfoFilter implements CameraFilter {
    /**
     * Set once in the constructor and used by every filter call.
     */
    public final CameraInfoInternal cameraInfo;

    public CameraInfoFilter(CameraInfoInternal cameraInfoInternal) {
        this.cameraInfo = cameraInfoInternal;
    }

    @Override
    public final List filter(List list) {
        return CameraInfoMatcher.filterMatching(this.cameraInfo, list);
    }

    @Override
    public Identifier getIdentifier() {
        return CameraFilterDefaults.getIdentifier(this);
    }
}
