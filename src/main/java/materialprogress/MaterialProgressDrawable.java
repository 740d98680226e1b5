/*
 * Extends the support library's circular progress drawable by painting a disc behind the arc. draw
 * fills the largest circle that fits the bounds, then lets the superclass draw the arc on top.
 */
package materialprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * The spinning arc of MaterialProgressView, drawn on a filled circle of the background colour.
 */
public class MaterialProgressDrawable extends CircularProgressDrawable {

    public final View parent;
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialProgressDrawable(Context context, View parent) {
        super(context);
        this.parent = parent;
        setStyle(CircularProgressDrawable.DEFAULT);
        // Colour 0 is fully transparent, so no disc shows until setBackgroundColor is called.
        backgroundPaint.setColor(0);
    }

    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        // invalidateSelf asks the drawable's callback to redraw, so the new colour appears.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The radius is half the shorter side; for example, bounds of 40 by 30 px give a 15 px
        // circle centred in them.
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(),
                Math.min(bounds.width(), bounds.height()) / 2f, backgroundPaint);
        super.draw(canvas);
    }
}
