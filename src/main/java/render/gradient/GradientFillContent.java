/*
 * Draws a Lottie gradient stroke on top of the stroke base class. Keyframe animations for colors,
 * start point and end point are registered with the layer, which drives their progress. On each
 * draw a linear or radial shader is built or reused. Shaders are cached in two sparse arrays keyed
 * by the rounded progress of the three animations, so frames that share a key share one shader. A
 * gradient-color value callback can replace the animated colors whenever a shader is built.
 */
package render.gradient;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.model.content.GradientStroke;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.value.LottieValueCallback;
import com.airbnb.lottie.animation.content.BaseStrokeContent;

public class GradientFillContent extends BaseStrokeContent {
    public final String name;
    public final boolean hidden;
    public final GradientType gradientType;

    public final BaseKeyframeAnimation<GradientColor, GradientColor> colorAnimation;
    public final BaseKeyframeAnimation<PointF, PointF> startPoint;
    public final BaseKeyframeAnimation<PointF, PointF> endPoint;

    // Shaders are cached by the rounded animation progress of the points and colors.
    public final LongSparseArray<LinearGradient> linearCache = new LongSparseArray<>();
    public final LongSparseArray<RadialGradient> radialCache = new LongSparseArray<>();
    public final RectF bounds = new RectF();
    public final int cacheSteps;

    public GradientFillContent(LottieDrawable drawable, BaseLayer layer, GradientStroke fill) {
        super(drawable, layer, fill.getCapType().toPaintCap(), fill.getJoinType().toPaintJoin(), fill.getMiterLimit(), fill.getOpacity(),
                fill.getWidth(), fill.getLineDashPattern(), fill.getDashOffset());
        this.name = fill.getName();
        this.gradientType = fill.getGradientType();
        this.hidden = fill.isHidden();
        // Number of buckets that each animation's progress is rounded into for the cache key; a
        // duration of 1000 gives 31, and a duration under 32 gives 0, so every key becomes 17.
        this.cacheSteps = (int) (drawable.getComposition().getDuration() / 32f);

        colorAnimation = fill.getGradientColor().createAnimation();
        // Listening marks this content for redraw on value changes, and adding the animation to
        // the layer lets the layer advance its progress.
        colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);

        startPoint = fill.getStartPoint().createAnimation();
        startPoint.addUpdateListener(this);
        layer.addAnimation(startPoint);
        endPoint = fill.getEndPoint().createAnimation();
        endPoint.addUpdateListener(this);
        layer.addAnimation(endPoint);
    }

    public final LinearGradient createLinearGradient() {
        // The cache is checked first, so the points and colors are read only when no shader exists
        // yet for this progress bucket.
        int gradientHash = getCacheKey();
        LinearGradient gradient = linearCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }

        PointF startPoint = this.startPoint.getValue();
        PointF endPoint = this.endPoint.getValue();

        GradientColor gradientColor = colorAnimation.getValue();
        // Colors go through resolveColors so that a registered gradient-color callback overrides
        // the keyframe colors.
        int[] gradientColors = resolveColors(gradientColor.getColors());

        float[] positions = gradientColor.getPositions();

        gradient =
                new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, gradientColors,
                        positions, Shader.TileMode.CLAMP);
        linearCache.put(gradientHash, gradient);
        return gradient;
    }

    public final RadialGradient createRadialGradient() {
        int gradientHash = getCacheKey();
        RadialGradient gradient = radialCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }

        PointF startPoint = this.startPoint.getValue();
        PointF endPoint = this.endPoint.getValue();

        GradientColor gradientColor = colorAnimation.getValue();
        int[] gradientColors = resolveColors(gradientColor.getColors());
        float[] positions = gradientColor.getPositions();

        float x0 = startPoint.x;
        float y0 = startPoint.y;
        float x1 = endPoint.x;
        float y1 = endPoint.y;
        // The radius is the distance from start to end; a start of (0,0) and an end of (3,4) give
        // a radius of 5 centred on the start point.
        float r = (float) Math.hypot(x1 - x0, y1 - y0);

        gradient = new RadialGradient(x0, y0, r, gradientColors, positions, Shader.TileMode.CLAMP);
        radialCache.put(gradientHash, gradient);
        return gradient;
    }

    /**
     * Combines the three bucketed progresses multiplicatively, skipping zeros so that a zero does
     * not wipe out the product. With cacheSteps 31, a start progress of 0.5 rounds to 16, an end
     * progress of 0 is skipped, and a color progress of 1.0 gives 31, so 17*31*16 = 8432 and then
     * 8432*31*31 = 8103152.
     */
    public final int getCacheKey() {
        int startPointProgress = Math.round(startPoint.getProgress() * cacheSteps);
        int endPointProgress = Math.round(endPoint.getProgress() * cacheSteps);
        int colorProgress = Math.round(colorAnimation.getProgress() * cacheSteps);
        int hash = 17;
        if (startPointProgress != 0) {
            hash = hash * 31 * startPointProgress;
        }
        if (endPointProgress != 0) {
            hash = hash * 31 * endPointProgress;
        }
        if (colorProgress != 0) {
            hash = hash * 31 * colorProgress;
        }
        return hash;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }

        getBounds(bounds, parentMatrix, false);

        Shader shader;
        if (gradientType == GradientType.LINEAR) {
            shader = createLinearGradient();
        } else {
            shader = createRadialGradient();
        }

        // Applying the parent matrix to the shader maps the gradient points through the same
        // transform as the stroked path.
        shader.setLocalMatrix(parentMatrix);
        paint.setShader(shader);
        // The base class draws the path using the paint that now carries this shader.
        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        if (property == LottieProperty.GRADIENT_COLOR) {
            // Any previous callback animation is detached from the layer first, so that only one
            // callback drives the colors.
            if (colorCallback != null) {
                layer.removeAnimation(colorCallback);
            }

            // Passing a null callback clears the override, and the keyframe colors apply again.
            if (callback == null) {
                colorCallback = null;
            } else {
                colorCallback = new ValueCallbackKeyframeAnimation(callback);
                colorCallback.addUpdateListener(this);
                layer.addAnimation(colorCallback);
            }
        }
    }

    public @Nullable
    ValueCallbackKeyframeAnimation colorCallback;

    /**
     * When a callback is present, equal-length arrays are overwritten in place, so the array taken
     * from the animation value is changed. Otherwise a new array is created with the callback's
     * length.
     */
    public final int[] resolveColors(int[] colors) {
        if (colorCallback != null) {
            Integer[] callbackColors = (Integer[]) colorCallback.getValue();
            if (colors.length == callbackColors.length) {
                for (int i = 0; i < colors.length; i++) {
                    colors[i] = callbackColors[i];
                }
            } else {
                colors = new int[callbackColors.length];
                for (int i = 0; i < callbackColors.length; i++) {
                    colors[i] = callbackColors[i];
                }
            }
        }
        return colors;
    }

    @Override
    public String getName() {
        return name;
    }
}
