/*
 * Wraps RecyclerView so that touch scrolling feeds CardStackLayoutManager's drag offsets, and its
 * own snap helper turns each released drag into a swipe or a cancel. On ACTION_DOWN the grab point
 * is passed to the manager before normal touch interception. The adapter observer adjusts the
 * manager's topPosition after data changes. swipe() and rewind() forward to
 * smoothScrollToPosition, which the manager animates one card at a time. If no manager is set when
 * an adapter arrives, a CardStackLayoutManager is created.
 */
package com.cyteren.jy.widget.cardstackview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.swipe.AccelerateSwipeAnimation;
import app.swipe.AnimationSpeed;

/**
 * A RecyclerView that shows its items as a stack of cards (after the CardStackView library,
 * bundled in the app). It only takes a CardStackLayoutManager. A released drag past the threshold,
 * or a fast fling, swipes the top card away; otherwise it springs back.
 */
public class CardStackView extends RecyclerView {

    public final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            CardStackLayoutManager manager = getCardStackLayoutManager();
            if (manager != null) {
                manager.setTopPosition(0);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            CardStackLayoutManager manager = getCardStackLayoutManager();
            if (manager == null) {
                return;
            }
            // An empty list resets the top to 0. A removal starting before the top moves the top
            // to positionStart, capped at the last index: top 5, removal from 2, gives top 2.
            // Removals at or after the top leave it unchanged.
            int topPosition = manager.getTopPosition();
            if (manager.getItemCount() == 0) {
                manager.setTopPosition(0);
            } else if (positionStart < topPosition) {
                int diff = topPosition - positionStart;
                manager.setTopPosition(Math.min(topPosition - diff, manager.getItemCount() - 1));
            }
        }
    };

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardStackView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The snap helper is attached here, so every instance decides the outcome of a released
        // drag the same way.
        new CardSnapHelper().attachToRecyclerView(this);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager manager) {
        // Null also fails the instanceof check, so it is rejected too.
        if (manager instanceof CardStackLayoutManager) {
            super.setLayoutManager(manager);
        } else {
            throw new IllegalArgumentException("CardStackView must be set CardStackLayoutManager.");
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Creating a default manager first makes sure the observer and the other methods find one.
        if (getLayoutManager() == null) {
            setLayoutManager(new CardStackLayoutManager(getContext()));
        }
        // The old adapter is unregistered, so its changes no longer move this stack's topPosition.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(observer);
            getAdapter().onDetachedFromRecyclerView(this);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            CardStackLayoutManager manager = getCardStackLayoutManager();
            if (manager != null) {
                // Recorded on ACTION_DOWN, before RecyclerView starts a drag, so the rotation
                // during the drag uses this grab point.
                manager.updateProportion(event.getX(), event.getY());
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Swipes the top card away with the manager's swipe animation setting.
     */
    public void swipe() {
        CardStackLayoutManager manager = getCardStackLayoutManager();
        if (manager != null) {
            // The manager ignores the request while an animation runs or when the position would
            // pass the item count.
            smoothScrollToPosition(manager.getTopPosition() + 1);
        }
    }

    /**
     * Brings the last swiped card back on top.
     */
    public void rewind() {
        CardStackLayoutManager manager = getCardStackLayoutManager();
        if (manager != null) {
            // At the first card, the target -1 is rejected by canScrollToPosition.
            smoothScrollToPosition(manager.getTopPosition() - 1);
        }
    }

    private CardStackLayoutManager getCardStackLayoutManager() {
        LayoutManager manager = getLayoutManager();
        return manager instanceof CardStackLayoutManager ? (CardStackLayoutManager) manager : null;
    }

    /**
     * Decides, when a drag ends, whether the top card is swiped away or moved back.
     */
    public static class CardSnapHelper extends SnapHelper {
        /**
         * Absolute fling velocities saved by findTargetSnapPosition and read by
         * calculateDistanceToFinalSnap; cleared once a manual swipe starts.
         */
        public int velocityX = 0;
        public int velocityY = 0;

        @Nullable
        @Override
        public int[] calculateDistanceToFinalSnap(@NonNull LayoutManager layoutManager, @NonNull View targetView) {
            if (layoutManager instanceof CardStackLayoutManager) {
                CardStackLayoutManager manager = (CardStackLayoutManager) layoutManager;
                if (manager.findViewByPosition(manager.getTopPosition()) != null) {
                    int x = (int) targetView.getTranslationX();
                    int y = (int) targetView.getTranslationY();
                    if (x != 0 || y != 0) {
                        float horizontal = Math.abs(x) / (float) targetView.getWidth();
                        float vertical = Math.abs(y) / (float) targetView.getHeight();
                        // The larger of the two velocities picks the speed, and its duration is
                        // used for this swipe.
                        AnimationSpeed speed = AnimationSpeed.fromDistance(velocityY < velocityX ? velocityX : velocityY);
                        CardStackLayoutManager.State state = manager.getCardStackState();
                        if (speed == AnimationSpeed.Fast
                                || manager.swipeThreshold < horizontal
                                || manager.swipeThreshold < vertical) {
                            // The direction comes from the state's dx and dy, so it matches what
                            // update last laid out.
                            if (manager.directions.contains(state.getDirection())) {
                                state.targetPosition = state.topPosition + 1;
                                AccelerateSwipeAnimation setting = new AccelerateSwipeAnimation.Builder()
                                        .setDirection(manager.swipeAnimationSetting.getDirection())
                                        .setDuration(speed.duration)
                                        .setInterpolator(manager.swipeAnimationSetting.getInterpolator())
                                        .build();
                                // The new setting stays on the manager, so later automatic swipes
                                // also use this duration.
                                manager.setSwipeAnimationSetting(setting);
                                this.velocityX = 0;
                                this.velocityY = 0;
                                CardStackLayoutManager.Scroller scroller = new CardStackLayoutManager.Scroller(
                                        CardStackLayoutManager.Scroller.MANUAL_SWIPE, manager);
                                scroller.setTargetPosition(manager.getTopPosition());
                                manager.startSmoothScroll(scroller);
                            } else {
                                cancel(manager);
                            }
                        } else {
                            cancel(manager);
                        }
                    }
                }
            }
            return new int[2];
        }

        private void cancel(CardStackLayoutManager manager) {
            CardStackLayoutManager.Scroller scroller = new CardStackLayoutManager.Scroller(
                    CardStackLayoutManager.Scroller.MANUAL_CANCEL, manager);
            scroller.setTargetPosition(manager.getTopPosition());
            manager.startSmoothScroll(scroller);
        }

        @Nullable
        @Override
        public View findSnapView(LayoutManager layoutManager) {
            if (layoutManager instanceof CardStackLayoutManager) {
                CardStackLayoutManager manager = (CardStackLayoutManager) layoutManager;
                View view = manager.findViewByPosition(manager.getTopPosition());
                if (view != null) {
                    int x = (int) view.getTranslationX();
                    int y = (int) view.getTranslationY();
                    // When the top card is at rest, no snap view is returned, so nothing is
                    // snapped.
                    if (x == 0 && y == 0) {
                        return null;
                    }
                    return view;
                }
            }
            return null;
        }

        @Override
        public int findTargetSnapPosition(LayoutManager layoutManager, int velocityX, int velocityY) {
            // Returning the top position keeps a fling on the current card; the velocities are
            // kept for the snap decision.
            this.velocityX = Math.abs(velocityX);
            this.velocityY = Math.abs(velocityY);
            if (layoutManager instanceof CardStackLayoutManager) {
                return ((CardStackLayoutManager) layoutManager).getTopPosition();
            }
            return RecyclerView.NO_POSITION;
        }
    }
}
