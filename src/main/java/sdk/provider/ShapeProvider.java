/*
 * Declares accessors for a shape's opacity and transform providers, and for the loader returned as
 * its color provider.
 */
package sdk.provider;

import app.loader.StringModelLoader;
import opacity.OpacityProvider;
import transform.TransformProvider;

public interface ShapeProvider {
    OpacityProvider getOpacityProvider();

    TransformProvider getTransformProvider();

    StringModelLoader getColorProvider();
}
