/*
 * Arranges the adapter's first items as a centred stack of cards, each deeper card drawn smaller
 * and raised so its top edge shows above the card in front. onLayoutChildren rebuilds the whole
 * stack on every layout pass. Only the top card gets onTouchListener, which hands that card to the
 * ItemTouchHelper to swipe. The listener looks the card up in the RecyclerView passed in, so this
 * manager and the helper must both serve that same RecyclerView.
 */
package com.cyteren.jy.widget.cardswipelayout;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out as a stack of cards for CardItemTouchHelperCallback: the first item on top,
 * each card below it 0.11 smaller and lifted by a fourteenth of its height, at most four cards
 * laid out. Touching the top card starts its swipe.
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Highest adapter position laid out, so up to SHOW_ITEM + 1 views exist at once.
     */
    public static final int SHOW_ITEM = 3;
    public static final float SCALE_GAP = 0.11f;
    /**
     * A divisor, not pixels: each level of depth moves a card by its measured height divided by
     * this.
     */
    public static final int TRANS_Y_GAP = 14;

    public final RecyclerView recyclerView;
    public final ItemTouchHelper itemTouchHelper;

    public CardLayoutManager(@NonNull RecyclerView recyclerView, @NonNull ItemTouchHelper itemTouchHelper) {
        this.recyclerView = recyclerView;
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass starts from scrap, so views are reused rather than created again; with no
        // items, last is -1, the loop is skipped and the stack is empty.
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        int last = Math.min(itemCount - 1, SHOW_ITEM);
        // The deepest card is added first, so the first item ends up drawn on top.
        for (int position = last; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int widthSpace = getWidth() - width;
            int heightSpace = getHeight() - height;
            // Centred horizontally, with a fifth of the free height above: a 1000 px tall list and
            // a 700 px card leave 300 px spare and give a top of 60.
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 5,
                    widthSpace / 2 + width, heightSpace / 5 + height);
            // The hidden fourth card sits where the third is, ready to move up.
            int depth = position == SHOW_ITEM ? position - 1 : position;
            view.setScaleX(1 - depth * SCALE_GAP);
            view.setScaleY(1 - depth * SCALE_GAP);
            // For a 700 px card, depth 1 scales to 0.89 and moves up 50 px, and depth 2 scales to
            // 0.78 and moves up 100 px.
            view.setTranslationY(-depth * view.getMeasuredHeight() / (float) TRANS_Y_GAP);
            // Clearing the listener on the other cards matters because views are reused; onTouch
            // returns false so the event goes on to the view's own handling.
            view.setOnTouchListener(position == 0 ? onTouchListener : null);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                itemTouchHelper.startSwipe(holder);
            }
            return false;
        }
    };
}
