/*
 * Works per ViewHolder: the listener gets the card's view holder while it moves, and its adapter
 * position once it has been swiped.
 */
package cardswipe;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipes of the card stack: the top card moving (ratio -1..1 and direction) and swiped away
 * (adapter position and direction). T is the type of the cards' data.
 */
public interface CardSwipeListener<T> {

    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    void onSwiped(RecyclerView.ViewHolder viewHolder, int position, int direction);
}
