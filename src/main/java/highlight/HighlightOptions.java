/*
 * HighlightSpec with a builder using other setter names (view id, tip view, tip gravity), plus
 * setShape, which HighlightSpec's own builder lacks.
 */
package highlight;

import android.view.View;

import shapes.RoundedHighlightShape;

/**
 * A highlight described with the other builder names (view id, tip view, tip gravity, shape).
 */
public class HighlightOptions extends HighlightSpec {

    public static class Builder {
        /**
         * build returns this one instance, so setter calls after build still change the built
         * object.
         */
        private final HighlightOptions options = new HighlightOptions();

        public Builder setViewId(int viewId) {
            options.anchorId = viewId;
            return this;
        }

        public Builder setTipView(View tipView) {
            options.tipsView = tipView;
            return this;
        }

        public Builder setShape(RoundedHighlightShape shape) {
            options.shape = shape;
            return this;
        }

        public Builder setMargin(Margin margin) {
            options.margin = margin;
            return this;
        }

        public Builder setTipGravity(int gravity) {
            // Takes the same values as HighlightSpec's LEFT, TOP, BOTTOM and RIGHT.
            options.gravity = gravity;
            return this;
        }

        public HighlightOptions build() {
            return options;
        }
    }
}
