/*
 * setLabels rebuilds one styled TextView per label. onMeasure and onLayout then walk the children
 * with the same wrap rule: the first to find the height, the second to place the tags. A change to
 * the rule must be made in both, or tags would land outside the measured height.
 */
package com.cyteren.jy.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import utils.DisplayUtils;

/**
 * Shows a list of short labels as rounded tags that wrap onto new lines.
 */
public class LabelView extends ViewGroup {

    /**
     * Holds a copy of what setLabels received; getLabels returns this list itself, not a further
     * copy.
     */
    public List<String> labels = new ArrayList<>();
    public int spacing = DisplayUtils.dp2px(8);

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = DisplayUtils.dp2px(16);
        setPadding(padding, DisplayUtils.dp2px(4), padding, DisplayUtils.dp2px(4));
    }

    public void setLabels(List<String> labels) {
        // null is taken as an empty list, and with no labels the view becomes GONE.
        this.labels = labels == null ? new ArrayList<>() : new ArrayList<>(labels);
        removeAllViews();
        for (String label : this.labels) {
            TextView tag = new TextView(getContext());
            tag.setText(label);
            tag.setTextColor(Color.parseColor("#8A63F9"));
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            int h = DisplayUtils.dp2px(10);
            int v = DisplayUtils.dp2px(4);
            tag.setPadding(h, v, h, v);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(DisplayUtils.dp2px(12));
            // A 1px outline in the same color as the text.
            background.setStroke(1, Color.parseColor("#8A63F9"));
            tag.setBackground(background);
            addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setVisibility(this.labels.isEmpty() ? GONE : VISIBLE);
    }

    public List<String> getLabels() {
        return labels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width of the spec is used as it is, whatever its mode; only the height is worked
        // out.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxRight = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A tag wraps when it would pass the right padding, unless it is first on its line, so
            // a tag wider than the row sits alone on its line. Example: left padding 40, maxRight
            // 400, spacing 20 and widths 150, 150, 100 give x of 40, then 210, then 380, and the
            // third tag wraps because 380+100 > 400.
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // Each tag moves x by its width plus spacing, and the line height becomes the tallest
            // tag on the line.
            x += w + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The height is the top of the last line plus its tallest tag plus the bottom padding.
        // resolveSize then fits it to an AT_MOST or EXACTLY spec.
        int height = y + lineHeight + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same wrap rule as onMeasure, with the width taken from the given bounds.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
