/*
 * Holds fixed corner radii and an outward inset, and draws the rounded rectangle around a target
 * area onto a canvas with the paint it is given.
 */
package shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Rounded rectangle hole of a guide highlight, with corner radii rx and ry, grown by inset on
 * every side.
 */
public class RoundedHighlightShape {

    public final float rx;
    public final float ry;
    public final float inset;

    public RoundedHighlightShape(float rx, float ry, float inset) {
        this.rx = rx;
        this.ry = ry;
        this.inset = inset;
    }

    public void draw(Canvas canvas, RectF rect, Paint paint) {
        // A new rect grows each edge by inset and leaves the caller's rect unchanged; e.g. inset 8
        // turns left 10, right 50 into 2 and 58.
        RectF r = new RectF(rect.left - inset, rect.top - inset, rect.right + inset, rect.bottom + inset);
        canvas.drawRoundRect(r, rx, ry, paint);
    }
}
