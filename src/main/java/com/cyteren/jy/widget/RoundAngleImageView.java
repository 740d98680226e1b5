/*
 * Clips the image to a rounded rectangle that is rebuilt on every draw from the view's current
 * size and its four corner radii. Each setter stores one radius and calls invalidate so the next
 * onDraw uses it, and returns the view so calls can be chained. The Left/Right-first names forward
 * to the Top/Bottom-first ones.
 */
package com.cyteren.jy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView clipped to a rounded rectangle whose four corners have their own radius (pixels).
 */
public class RoundAngleImageView extends AppCompatImageView {

    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    /**
     * The path and rectangle are reused across draws instead of being allocated in onDraw; both
     * are reset at the start of each draw.
     */
    public final Path clipPath = new Path();
    public final RectF rect = new RectF();

    public RoundAngleImageView(Context context) {
        super(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundAngleImageView setTopLeftRadius(float radius) {
        topLeftRadius = radius;
        invalidate();
        return this;
    }

    public RoundAngleImageView setTopRightRadius(float radius) {
        topRightRadius = radius;
        invalidate();
        return this;
    }

    public RoundAngleImageView setBottomLeftRadius(float radius) {
        bottomLeftRadius = radius;
        invalidate();
        return this;
    }

    public RoundAngleImageView setBottomRightRadius(float radius) {
        bottomRightRadius = radius;
        invalidate();
        return this;
    }

    public RoundAngleImageView setLeftTopRadius(float radius) {
        return setTopLeftRadius(radius);
    }

    public RoundAngleImageView setRightTopRadius(float radius) {
        return setTopRightRadius(radius);
    }

    public RoundAngleImageView setLeftBottomRadius(float radius) {
        return setBottomLeftRadius(radius);
    }

    public RoundAngleImageView setRightBottomRadius(float radius) {
        return setBottomRightRadius(radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // The rectangle covers the whole view, padding included, so the clip follows the outer
        // edge.
        rect.set(0, 0, getWidth(), getHeight());
        // addRoundRect takes eight values, an x and a y radius per corner, in the order top-left,
        // top-right, bottom-right, bottom-left. Each corner uses the same radius for both axes, so
        // it is a circular arc; a radius of 0 leaves that corner square.
        clipPath.addRoundRect(rect, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CW);
        // Saving before clipping and restoring to that count afterwards limits the clip to this
        // view's own drawing; anything drawn later on the same canvas is not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
