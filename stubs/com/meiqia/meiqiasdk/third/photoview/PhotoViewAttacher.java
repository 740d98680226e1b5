// Stand-in for the PhotoView attacher bundled in the Meiqia SDK (com.meiqia.meiqiasdk.third.photoview.PhotoViewAttacher).
package com.meiqia.meiqiasdk.third.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Makes an ImageView zoomable: the drawable is fitted and centred (the base matrix), then pinch,
 * drag and double tap (1x / 3x) zoom and pan it (the extra matrix), keeping the picture's edges
 * from leaving the view while it is larger than the view.
 */
public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 3f;
    private static final float MAX_SCALE = 5f;

    private final WeakReference<ImageView> imageViewRef;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private int lastWidth;
    private int lastHeight;

    public PhotoViewAttacher(ImageView imageView) {
        imageViewRef = new WeakReference<>(imageView);
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        float scale = getScale();
                        if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                            factor = Math.max(MIN_SCALE / scale, Math.min(factor, MAX_SCALE / scale));
                            suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                            applyChecked();
                        }
                        return true;
                    }
                });
        // No fling is handled, so a pan stops when the finger lifts. The library's attacher keeps
        // the picture moving after a fling.
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyChecked();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // This jumps straight between 1x and 3x. The library's attacher animates the zoom
                // and steps through its minimum, middle and maximum scales.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyChecked();
                return true;
            }
        });
        updateBaseMatrix(imageView.getDrawable());
    }

    public ImageView getImageView() {
        return imageViewRef.get();
    }

    /**
     * The current zoom relative to the fitted picture.
     */
    private float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    protected int getImageViewWidth(ImageView imageView) {
        return imageView == null ? 0 : imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    protected int getImageViewHeight(ImageView imageView) {
        return imageView == null ? 0 : imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    /**
     * Fits the drawable inside the view, centred, and drops any zoom.
     */
    protected void updateBaseMatrix(Drawable drawable) {
        ImageView imageView = getImageView();
        if (imageView == null || drawable == null) {
            return;
        }
        float viewWidth = getImageViewWidth(imageView);
        float viewHeight = getImageViewHeight(imageView);
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        baseMatrix.reset();
        if (viewWidth > 0 && viewHeight > 0 && drawableWidth > 0 && drawableHeight > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawableWidth, drawableHeight),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        suppMatrix.reset();
        setImageViewMatrix(getDrawMatrix());
    }

    protected void setImageViewMatrix(Matrix matrix) {
        ImageView imageView = getImageView();
        if (imageView != null) {
            imageView.setImageMatrix(matrix);
        }
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * Pulls the picture back so that, where it is larger than the view, no gap shows at an edge,
     * and where it is smaller, it stays centred.
     */
    private void applyChecked() {
        ImageView imageView = getImageView();
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            getDrawMatrix().mapRect(rect);
            float viewWidth = getImageViewWidth(imageView);
            float viewHeight = getImageViewHeight(imageView);
            float dx = 0;
            float dy = 0;
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            suppMatrix.postTranslate(dx, dy);
        }
        setImageViewMatrix(getDrawMatrix());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView imageView = getImageView();
        if (imageView == null || imageView.getDrawable() == null) {
            return false;
        }
        // The parent is never asked to stop intercepting, so a scrolling parent such as a
        // ViewPager may take drags even while zoomed. The library's attacher asks on touch down
        // and lets go at the picture's edges.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onGlobalLayout() {
        ImageView imageView = getImageView();
        if (imageView == null) {
            return;
        }
        if (imageView.getWidth() != lastWidth || imageView.getHeight() != lastHeight) {
            lastWidth = imageView.getWidth();
            lastHeight = imageView.getHeight();
            updateBaseMatrix(imageView.getDrawable());
        }
    }
}
