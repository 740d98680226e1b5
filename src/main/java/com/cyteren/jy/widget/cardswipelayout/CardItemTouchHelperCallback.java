/*
 * Drives a swipe-to-dismiss card stack on top of RecyclerView's ItemTouchHelper. While a card is
 * dragged, onChildDraw turns its offset into a progress from -1 to 1 and hands it to
 * applySwipeProgress, which tilts the card, grows and lifts the cards below it and reports
 * progress to the listener. A finished swipe reaches onSwiped, and clearView resets the view.
 * animateSwipeAway plays the same progress from 0 to 1 on a timer, then calls onSwiped and
 * clearView itself.
 */
package com.cyteren.jy.widget.cardswipelayout;

import cardswipe.CardSwipeListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {

    /**
     * Optional receiver of progress and results; every call site checks it for null.
     */
    public CardSwipeListener<T> swipeListener;
    /**
     * Pixels a card is moved at progress 1, used only when applySwipeProgress is asked to
     * translate, as in the animated path.
     */
    public int swipeDistance;

    public CardItemTouchHelperCallback(int swipeDistance) {
        super();
        this.swipeDistance = swipeDistance;
    }

    /**
     * With false, ItemTouchHelper never starts a swipe from touch on its own; one begins only when
     * startSwipe is called on the helper.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * Cards move left or right and are never dragged; under any other layout manager both flag
     * sets are 0, so nothing moves.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof CardLayoutManager) {
            return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        }
        return makeMovementFlags(0, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        return false;
    }

    /**
     * A released card counts as swiped after travelling 30% of its width; getSwipeWidth uses the
     * same factor for full progress.
     */
    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return 0.3f;
    }

    /**
     * Dividing the default by 20 lets a much slower fling dismiss a card.
     */
    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        return defaultValue / 20;
    }

    /**
     * super already moves the view by dX, so progress is applied without translation. Example:
     * width 1000 gives a swipe width of 300; dX 150 gives 0.5, a 7.5 degree tilt, while dX -450 is
     * clamped to -1.
     */
    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            return;
        }
        float ratio = dX / getSwipeWidth(recyclerView, viewHolder);
        if (ratio > 1) {
            ratio = 1;
        } else if (ratio < -1) {
            ratio = -1;
        }
        applySwipeProgress(ratio, recyclerView, viewHolder, false);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        viewHolder.itemView.setOnTouchListener(null);
        // The layout position is taken before the listener runs and sent with direction code 1 for
        // LEFT, 4 for any other direction.
        int layoutPosition = viewHolder.getLayoutPosition();
        if (swipeListener != null) {
            swipeListener.onSwiped(viewHolder, layoutPosition, direction == ItemTouchHelper.LEFT ? 1 : 4);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // super clears translation; these lines return the swiped view's rotation, background,
        // alpha and scale to defaults.
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setRotation(0);
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        viewHolder.itemView.setAlpha(1);
        viewHolder.itemView.setScaleY(1);
        viewHolder.itemView.setScaleX(1);
    }

    public final float getSwipeWidth(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return recyclerView.getWidth() * getSwipeThreshold(viewHolder);
    }

    /**
     * Rotation is 15 degrees per unit of progress, so 1 tilts the card 15 degrees clockwise.
     */
    public final void applySwipeProgress(float progress, RecyclerView parent, RecyclerView.ViewHolder viewHolder,
                                    boolean applyTranslation) {
        View itemView = viewHolder.itemView;
        itemView.setRotation(15 * progress);
        if (applyTranslation) {
            itemView.setTranslationX(swipeDistance * progress);
        }
        // Scale up and lift the cards stacked below the top card as it moves away
        int childCount = parent.getChildCount();
        // Above three children, child 0 is left alone; the last child is never changed by either
        // loop.
        if (childCount > 3) {
            for (int i = 1; i < childCount - 1; i++) {
                View childAt = parent.getChildAt(i);
                // A card with d children above it starts at 1 - 0.11d and grows by 0.11 times
                // |progress|. With 4 children, child 1 goes from 0.78 to 0.89 and child 2 from
                // 0.89 to 1.0.
                childAt.setScaleX((1 - (childCount - i - 1) * 0.11f) + 0.11f * Math.abs(progress));
                childAt.setScaleY((1 - (childCount - i - 1) * 0.11f) + 0.11f * Math.abs(progress));
                // Offset is (d - |progress|) times the card's height over -14; with height 1400,
                // d=1 moves from -100 to 0.
                childAt.setTranslationY(((childCount - i - 1) - Math.abs(progress)) * itemView.getMeasuredHeight() / -14f);
            }
        } else {
            for (int i = 0; i < childCount - 1; i++) {
                View childAt = parent.getChildAt(i);
                childAt.setScaleX((1 - (childCount - i - 1) * 0.11f) + 0.11f * Math.abs(progress));
                childAt.setScaleY((1 - (childCount - i - 1) * 0.11f) + 0.11f * Math.abs(progress));
                childAt.setTranslationY(((childCount - i - 1) - Math.abs(progress)) * itemView.getMeasuredHeight() / -14f);
            }
        }

        if (swipeListener != null) {
            // Code 4 for negative progress, 8 for positive, 1 for exactly 0.
            if (progress != 0) {
                swipeListener.onSwiping(viewHolder, progress, progress < 0 ? 4 : 8);
            } else {
                swipeListener.onSwiping(viewHolder, progress, 1);
            }
        }
    }

    private void applyAnimatedProgress(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                       ValueAnimator valueAnimator) {
        float gradientProgress = (float) valueAnimator.getAnimatedValue();
        applySwipeProgress(gradientProgress, recyclerView, viewHolder, true);
    }

    /**
     * Always moves right over 200 ms, then reports RIGHT (code 4); the helper's threshold and
     * escape velocity do not apply here.
     */
    public void animateSwipeAway(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        ValueAnimator animator = ObjectAnimator.ofFloat(0f, 1f);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> applyAnimatedProgress(recyclerView, viewHolder, animation));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                super.onAnimationEnd(animation, isReverse);
                onSwiped(viewHolder, ItemTouchHelper.RIGHT);
                clearView(recyclerView, viewHolder);
            }
        });
        animator.start();
    }

    public void setSwipeListener(CardSwipeListener<T> listener) {
        this.swipeListener = listener;
    }
}
