/*
 * Plain data for one guide highlight: mutable fields plus a builder that fills one instance;
 * GuideOverlay reads them on every draw and tips layout.
 */
package highlight;

import android.view.View;

import shapes.RoundedHighlightShape;

/**
 * One highlighted view of a guide: the anchor view id, the hole's shape and margin, and a tips
 * view placed next to it (gravity LEFT, TOP, BOTTOM or RIGHT of the hole).
 */
public class HighlightSpec {

    /**
     * Tip gravity values; GuideOverlay places any other value as BOTTOM.
     */
    public static final int LEFT = 1;
    public static final int TOP = 2;
    public static final int BOTTOM = 3;
    public static final int RIGHT = 4;

    public int anchorId;
    public View tipsView;
    /**
     * Zero by default, so the hole matches the anchor's bounds exactly.
     */
    public Margin margin = new Margin(0, 0, 0, 0);
    public int gravity = BOTTOM;
    /**
     * Left null, a rectangular hole is drawn.
     */
    public RoundedHighlightShape shape;

    public static class Builder {
        /**
         * build returns this same object every time.
         */
        private final HighlightSpec spec = new HighlightSpec();

        public Builder setAnchorId(int anchorId) {
            spec.anchorId = anchorId;
            return this;
        }

        public Builder setTipsView(View tipsView) {
            spec.tipsView = tipsView;
            return this;
        }

        public Builder setMargin(Margin margin) {
            spec.margin = margin;
            return this;
        }

        public Builder setGravity(int gravity) {
            spec.gravity = gravity;
            return this;
        }

        public HighlightSpec build() {
            return spec;
        }
    }
}
