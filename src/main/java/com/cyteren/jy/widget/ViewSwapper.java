/*
 * Holds at most one child: swap removes every current child and then adds the given view, and a
 * null argument simply empties the slot.
 */
package com.cyteren.jy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A slot above the main tab bar that shows one child view at a time.
 */
public class ViewSwapper extends FrameLayout {

    public ViewSwapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void swap(android.view.View view) {
        removeAllViews();
        if (view != null) {
            addView(view);
        }
    }
}
