/*
 * Turns AppBarLayout offset callbacks into two hooks. Every callback passes the positive scroll
 * distance to onScrollOffset. A three-way state is then derived, and onStateChanged fires only
 * when that state differs from the last one. threshold is only stored for subclasses.
 */
package listener;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Follows a collapsing app bar: the scrolled distance (0 at the top, growing as it collapses) and
 * when it becomes expanded, collapsed or in between. The threshold is the distance the caller
 * fades its toolbar over.
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    public final int threshold;
    private State currentState = State.IDLE;

    public AppBarStateListener(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 down to minus the total scroll range, so its absolute value
        // is the distance scrolled; for example, -120 becomes 120.
        int offset = Math.abs(verticalOffset);
        onScrollOffset(offset);
        State state;
        if (offset == 0) {
            state = State.EXPANDED;
        } else if (offset >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        // The state starts as IDLE, so a first callback in the middle of the range reports
        // nothing, while a first callback at 0 reports EXPANDED.
        if (state != currentState) {
            currentState = state;
            onStateChanged(state);
        }
    }

    public abstract void onScrollOffset(int offset);

    public abstract void onStateChanged(State state);
}
