/*
 * Receives the card stack's events. DEFAULT implements every method as a no-op, so a stack with no
 * listener of its own can call it without null checks.
 */
package cardstack;

import android.view.View;

import app.swipe.Direction;

/**
 * Callbacks of the card stack: dragging, swiped away, rewound, cancelled, and a card appearing on
 * top or leaving it.
 */
public interface CardStackListener {
    void onCardDragging(Direction direction, float ratio);

    void onCardSwiped(Direction direction);

    void onCardRewound();

    void onCardCanceled();

    void onCardAppeared(View view, int position);

    void onCardDisappeared(View view, int position);

    /**
     * Shared no-op instance; it holds no state, so one copy serves everywhere.
     */
    CardStackListener DEFAULT = new CardStackListener() {
        @Override
        public void onCardDragging(Direction direction, float ratio) {}

        @Override
        public void onCardSwiped(Direction direction) {}

        @Override
        public void onCardRewound() {}

        @Override
        public void onCardCanceled() {}

        @Override
        public void onCardAppeared(View view, int position) {}

        @Override
        public void onCardDisappeared(View view, int position) {}
    };
}
