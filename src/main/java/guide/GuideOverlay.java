/*
 * Guide overlay builder: with creates it, the setters collect mask colour, HighlightSpecs and a
 * click listener, and show adds an OverlayView filling the decor view. OverlayView paints the mask
 * and clears one hole per spec, and a posted layoutTips places each tips view beside its hole once
 * the overlay has a size. holeOf recomputes hole positions from the anchors' current window
 * positions on every draw. dismiss detaches the view and resets overlay, which show checks to
 * avoid adding a second one.
 */
package guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import highlight.HighlightSpec;

/**
 * First-use guide over the whole screen: a dimmed mask with holes over the highlighted views and
 * their tips views next to them. A tap anywhere closes it and calls the click listener.
 */
public class GuideOverlay {

    public interface OnGuideClickListener {
        void onGuideClick(View view);
    }

    public final Activity activity;
    public final List<HighlightSpec> highlights = new ArrayList<>();
    /**
     * ARGB with alpha 0x80 over black, a half-transparent dark mask; setBackgroundColor and
     * setMaskColor both set it.
     */
    public int maskColor = 0x80000000;
    public OnGuideClickListener clickListener;
    private OverlayView overlay;

    private GuideOverlay(Activity activity) {
        this.activity = activity;
    }

    public static GuideOverlay with(Activity activity) {
        return new GuideOverlay(activity);
    }

    public GuideOverlay setBackgroundColor(int color) {
        maskColor = color;
        return this;
    }

    public GuideOverlay setMaskColor(int color) {
        maskColor = color;
        return this;
    }

    public GuideOverlay addHighlights(HighlightSpec[] specs) {
        if (specs != null) {
            // Appends, so repeated calls add to the earlier highlights.
            highlights.addAll(Arrays.asList(specs));
        }
        return this;
    }

    public GuideOverlay setOnGuideClickListener(OnGuideClickListener listener) {
        clickListener = listener;
        return this;
    }

    /**
     * Shown once the anchors are laid out.
     */
    public void show() {
        // A non-null overlay means it is already shown; a second show would stack another mask.
        if (activity.isFinishing() || overlay != null) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new OverlayView(activity);
        // Added to the decor view so the mask covers the whole window, not only the content view.
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed first, so the listener runs with the overlay gone; v is the overlay view,
                // which also takes taps over the holes because they are only drawn transparent.
                dismiss();
                if (clickListener != null) {
                    clickListener.onGuideClick(v);
                }
            }
        });
        // Posted because right after addView the overlay has not been laid out, so getWidth and
        // getHeight would still be zero for measuring and clamping the tips.
        overlay.post(new Runnable() {
            @Override
            public void run() {
                overlay.layoutTips();
            }
        });
    }

    public void dismiss() {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        // Reset even when it had no parent, so show works again.
        overlay = null;
    }

    /**
     * Returns the anchor's bounds in the overlay's coordinates, grown by the margin, or null when
     * the activity has no view with that id.
     */
    private RectF holeOf(HighlightSpec spec, View overlayView) {
        View anchor = activity.findViewById(spec.anchorId);
        if (anchor == null) {
            return null;
        }
        int[] anchorPos = new int[2];
        int[] overlayPos = new int[2];
        anchor.getLocationInWindow(anchorPos);
        overlayView.getLocationInWindow(overlayPos);
        // Subtracting both window positions lines the hole up even if the overlay is not at the
        // window origin; e.g. anchor at (100, 200), overlay at (0, 0), margin 10 on every side and
        // anchor 50×40 give a hole from (90, 190) to (160, 250).
        float left = anchorPos[0] - overlayPos[0] - spec.margin.left;
        float top = anchorPos[1] - overlayPos[1] - spec.margin.top;
        return new RectF(left, top,
                left + spec.margin.left + anchor.getWidth() + spec.margin.right,
                top + spec.margin.top + anchor.getHeight() + spec.margin.bottom);
    }

    @SuppressLint("ViewConstructor")
    private class OverlayView extends FrameLayout {
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        OverlayView(Context context) {
            super(context);
            // ViewGroups skip onDraw by default; this turns it on.
            setWillNotDraw(false);
            // With a software layer the CLEAR paint punches transparent pixels into the view's own
            // layer, showing the screen beneath, instead of clearing the window buffer.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clearPaint.setColor(Color.TRANSPARENT);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        void layoutTips() {
            for (HighlightSpec spec : highlights) {
                RectF hole = holeOf(spec, this);
                if (hole == null || spec.tipsView == null) {
                    continue;
                }
                // A view can have only one parent and addView throws otherwise, so a tips view
                // from an earlier layout is detached first.
                if (spec.tipsView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) spec.tipsView.getParent()).removeView(spec.tipsView);
                }
                // AT_MOST lets the tips view size itself within the overlay's bounds.
                spec.tipsView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
                int w = spec.tipsView.getMeasuredWidth();
                int h = spec.tipsView.getMeasuredHeight();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
                switch (spec.gravity) {
                    case HighlightSpec.LEFT:
                        // LEFT: the tip ends at the hole's left edge, with tops aligned.
                        params.leftMargin = (int) hole.left - w;
                        params.topMargin = (int) hole.top;
                        break;
                    case HighlightSpec.TOP:
                        params.leftMargin = (int) hole.left;
                        params.topMargin = (int) hole.top - h;
                        break;
                    case HighlightSpec.RIGHT:
                        params.leftMargin = (int) hole.right;
                        params.topMargin = (int) hole.top;
                        break;
                    case HighlightSpec.BOTTOM:
                    default:
                        params.leftMargin = (int) hole.left;
                        params.topMargin = (int) hole.bottom;
                        break;
                }
                // Keeps the tip horizontally inside the overlay: e.g. a LEFT tip 100px wide beside
                // a hole at x = 30 gets −70, clamped to 0, and a tip wider than the overlay also
                // lands at 0. Only the top is clamped vertically, so a tip can run past the
                // bottom.
                params.leftMargin = Math.max(0, Math.min(params.leftMargin, getWidth() - w));
                params.topMargin = Math.max(0, params.topMargin);
                addView(spec.tipsView, params);
            }
            // Redraws so the holes match the anchors.
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Mask first; a FrameLayout draws its children after onDraw, so the tips views sit
            // above the mask.
            canvas.drawColor(maskColor);
            for (HighlightSpec spec : highlights) {
                RectF hole = holeOf(spec, this);
                if (hole == null) {
                    continue;
                }
                if (spec.shape != null) {
                    // Without a shape the hole is a plain rectangle.
                    spec.shape.draw(canvas, hole, clearPaint);
                } else {
                    canvas.drawRect(hole, clearPaint);
                }
            }
        }
    }
}
