/*
 * Gives route handlers a proximity cache. getEntry, containsEntry and removeEntry share one scan
 * that picks the first stored key on the same path whose CircleBound center falls inside the
 * requested circle. Keys without a value go to RouteHandler's own logic instead. setSearchBound
 * also keeps the radius of the latest bound for getSearchRadius.
 */
package geo.request;

import com.amap.api.services.core.LatLonPoint;

import java.util.LinkedHashMap;

/**
 * Route handler whose cache lookups, for keys carrying a value, match a stored key of the
 * same path whose CircleBound center lies within the radius of the requested bound.
 */
public final class RadiusSearch extends RouteHandler {

    public static final class CircleBound {

        public LatLonPoint center = null;

        public double radius = 0;

        public CircleBound(double lat, double lng, double radius) {
            center = new LatLonPoint(lat, lng);
            this.radius = radius;
        }

        /**
         * Tests this center against the argument's radius, not against this bound's own radius.
         * For example, a stored center 300 from the requested center matches a requested radius of
         * 500 but not one of 200, in whatever units GeoMath.distance returns. A non-CircleBound
         * argument never matches.
         */
        public final boolean isWithin(final Object object2) {

            if (this == object2) {
                return true;
            }

            if (object2 == null || CircleBound.class != object2.getClass()) {
                return false;
            }

            // The same center object, including both being null, counts as a match without
            // measuring.
            if (center == ((CircleBound) object2).center) {
                return true;
            }

            // Calculate two point distance whether or not within circle.
            return center != null && GeoMath.distance(center, ((CircleBound) object2).center) <= ((CircleBound) object2).radius;
        }
    }

    // Record for current search radius.
    public double searchRadius = 0;

    public RadiusSearch(String... patterns) {
        super(patterns);
    }

    @Override
    public final Object getEntry(LinkedHashMap<ApiRouter.RouteKey, Object> entries, ApiRouter.RouteKey key) {

        if (entries == null || key == null) {
            return null;
        }

        if (key.value == null) {
            return super.getEntry(entries, key);
        }

        Object result = null;

        // When several stored circles qualify, the first match in the map's iteration order wins.
        // Stored keys whose value is not a CircleBound are never returned here.
        for (ApiRouter.RouteKey keyTemp: entries.keySet()) {

            if (keyTemp != null && keyTemp.path != null && keyTemp.path.equals(key.path)
                    && keyTemp.value instanceof CircleBound && ((CircleBound) keyTemp.value).isWithin(key.value)) {
                result = entries.get(keyTemp);
                break;
            }
        }

        return result;
    }

    @Override
    public final boolean containsEntry(LinkedHashMap<ApiRouter.RouteKey, Object> entries, ApiRouter.RouteKey key) {

        if (entries == null || key == null) {
            return false;
        }

        if (key.value == null) {
            return super.containsEntry(entries, key);
        }

        boolean result = false;

        for (ApiRouter.RouteKey keyTemp: entries.keySet()) {

            if (keyTemp != null && keyTemp.path != null && keyTemp.path.equals(key.path)
                    && keyTemp.value instanceof CircleBound && ((CircleBound) keyTemp.value).isWithin(key.value)) {
                result = true;
                break;
            }
        }

        return result;
    }

    @Override
    public final Object removeEntry(LinkedHashMap<ApiRouter.RouteKey, Object> entries, ApiRouter.RouteKey key) {

        if (entries == null || key == null) {
            return null;
        }

        if (key.value == null) {
            return super.removeEntry(entries, key);
        }

        ApiRouter.RouteKey target = null;

        // The matching key is only noted inside the loop and removed afterwards, because removing
        // from the map during keySet iteration would raise ConcurrentModificationException.
        for (ApiRouter.RouteKey keyTemp : entries.keySet()) {

            if (keyTemp != null && keyTemp.path != null && keyTemp.path.equals(key.path)
                    && keyTemp.value instanceof CircleBound && ((CircleBound) keyTemp.value).isWithin(key.value)) {
                target = keyTemp;
                break;
            }
        }

        return target != null ? entries.remove(target) : null;
    }

    @Override
    public final void setSearchBound(ApiRouter.RouteLocation bound) {

        super.setSearchBound(bound);

        // A null bound leaves the previously recorded radius in place.
        if (bound != null) {
            searchRadius = bound.getRadius();
        }
    }

    public final double getSearchRadius() {
        return searchRadius;
    }
}
