/*
 * Adds the four route handlers to the shared ApiRouter once, giving "regeo" and "placeAround"
 * RadiusSearch handlers that can match by distance.
 */
package geo.request;

public final class ApiRegistrar {

    public static volatile boolean routesRegistered;

    public static synchronized void registerRoutes() {

        // The flag is tested under the class lock, so concurrent first calls still register the
        // routes only once.
        if (!routesRegistered) {

            ApiRouter.getInstance().addRoute("regeo", new RadiusSearch("/geocode/regeo"));
            ApiRouter.getInstance().addRoute("placeAround", new RadiusSearch("/place/around"));
            ApiRouter.getInstance().addRoute("placeText", new RouteHandler("/place/text"));
            ApiRouter.getInstance().addRoute("geo", new RouteHandler("/geocode/geo"));

            routesRegistered = true;
        }
    }
}
