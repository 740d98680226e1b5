/*
 * Sets each item's offsets from its adapter position and the span count. Every cell loses the same
 * total width, and each gap between columns adds up to SPACING.
 */
package com.cyteren.jy.widget;

import utils.DisplayUtils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for photo grids: 8dp between cells and around the grid, spread evenly over the
 * columns of the GridLayoutManager.
 */
public class GridDecoration extends RecyclerView.ItemDecoration {

    public static final int SPACING = DisplayUtils.dp2px(8.0F);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // An item without an adapter position reports a negative one and gets no offsets.
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        // Any other layout manager is treated as a single column.
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int column = position % spanCount;
        // With 3 columns and SPACING of 24px: column 0 gets left 24 and right 8, column 1 gets 16
        // and 16, and column 2 gets 8 and 24. Each inner gap is 8+16=24, and every cell loses 32
        // in total, so widths stay equal.
        outRect.left = SPACING - column * SPACING / spanCount;
        outRect.right = (column + 1) * SPACING / spanCount;
        // Only the first row gets a top offset. Every row gets a bottom offset, so rows are
        // SPACING apart.
        if (position < spanCount) {
            outRect.top = SPACING;
        }
        outRect.bottom = SPACING;
    }
}
