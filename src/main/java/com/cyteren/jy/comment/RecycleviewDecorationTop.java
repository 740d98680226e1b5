/*
 * Sets only the top offset for each child and leaves the other sides of the Rect untouched, so
 * every row, including the first, gets the gap. Because top is public, a later change applies only
 * once the list recomputes item offsets, for example after invalidateItemDecorations.
 */
package com.cyteren.jy.comment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of the given pixels above every row.
 */
public class RecycleviewDecorationTop extends RecyclerView.ItemDecoration {
    public int top;

    public RecycleviewDecorationTop(int top) {
        this.top = top;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.top = top;
    }
}
