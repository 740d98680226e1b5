// Stand-in for mmin18's RealtimeBlurView (com.github.mmin18.widget.RealtimeBlurView): a frosted overlay without the live blur.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Covers what lies behind it with the library's default overlay colour (white at two thirds
 * opacity). The real view also blurs that content; that needs RenderScript and is left out.
 */
public class RealtimeBlurView extends View {
    private static final int OVERLAY_COLOR = 0xAAFFFFFF;

    /**
     * No XML attributes are read here, so a blur radius or overlay colour set in the layout is
     * ignored, unlike the library.
     */
    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(OVERLAY_COLOR);
    }
}
