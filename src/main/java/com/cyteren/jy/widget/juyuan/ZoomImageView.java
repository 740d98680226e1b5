/*
 * Feeds every touch to a ScaleGestureDetector, which post-scales zoomMatrix around the pinch focus
 * and keeps the overall zoom in scale. Multi-finger events stop there; single-finger events go on
 * to the ImageView, so clicks still work.
 */
package com.cyteren.jy.widget.juyuan;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView the user can pinch to zoom (1x to 4x around the fingers' focus). A plain tap
 * still reaches the click listener.
 */
public class ZoomImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Zoom relative to the first pinch, kept between 1 and MAX_SCALE; only onScale changes it.
     */
    private float scale = 1f;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                // The factor is recomputed so the clamp is hit exactly: at 3.5, a pinch factor of
                // 1.5 asks for 5.25, which is clamped to 4 and applied as 4 / 3.5 ≈ 1.14.
                factor = target / scale;
                if (factor != 1f) {
                    if (getScaleType() != ScaleType.MATRIX) {
                        // Copying the matrix the current scale type produced keeps the image where
                        // it was when the view switches to MATRIX.
                        zoomMatrix.set(getImageMatrix());
                        setScaleType(ScaleType.MATRIX);
                    }
                    scale = target;
                    zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    setImageMatrix(zoomMatrix);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Consumed here so a pinch never reaches super as a click or long press.
        if (scaleDetector.isInProgress() || event.getPointerCount() > 1) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
