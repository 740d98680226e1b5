/*
 * Grid item spacing for a RecyclerView: every item gets an 8dp right offset, and only the item at
 * adapter position 0 also gets 16dp on its left. Both sizes are converted from dp once, when the
 * class loads.
 */
package com.cyteren.jy.widget;

import utils.DisplayUtils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PersonalPhotoGridDecoration extends RecyclerView.ItemDecoration {
    public static final int ITEM_RIGHT_OFFSET = DisplayUtils.dp2px(8.0F);
    public static final int FIRST_ITEM_LEFT_OFFSET = DisplayUtils.dp2px(16.0F);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Any position other than 0, including a view with no adapter position, keeps the left
        // offset set by super.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = FIRST_ITEM_LEFT_OFFSET;
        }
        outRect.right = ITEM_RIGHT_OFFSET;
    }
}
