/*
 * Lays up to visibleCount adapter items, starting at state.topPosition, on top of each other, all
 * filling the parent. It redraws them from the shared State on every layout and scroll.
 * RecyclerView's scroll deltas are added into state.dx and dy instead of moving views. update()
 * then moves and rotates the top card, and shifts and scales the cards below by the drag ratio.
 * The nested Scroller runs animated swipes, rewinds and cancels, and its onStart sets
 * state.status. update() finishes a swipe once the top card has moved past a full width or height.
 */
package com.cyteren.jy.widget.cardstackview;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.animation.SwipeAnimation;
import app.swipe.AccelerateSwipeAnimation;
import app.swipe.DecelerateSwipeAnimation;
import app.swipe.Direction;
import app.swipe.LockMode;
import app.swipe.ShadowPosition;
import cardstack.CardStackListener;

/**
 * Lays out the items of a CardStackView as a stack (after the CardStackView library, bundled in
 * the app): the top card follows the finger, the cards below it are offset and scaled, and the top
 * card leaves the screen when swiped.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public final Context context;
    /**
     * The constructors replace a null listener with CardStackListener.DEFAULT, so callbacks are
     * called without null checks.
     */
    public CardStackListener listener;
    /**
     * Shared with Scroller and with CardStackView's snap helper, which read and write its status
     * and positions directly.
     */
    public final State state = new State();
    /**
     * Main-looper handler used to deliver swipe callbacks after the current layout pass.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ShadowPosition stackFrom = ShadowPosition.None;
    /**
     * Number of cards laid out at once, counting the top card; setVisibleCount rejects values
     * below 1.
     */
    public int visibleCount = 3;
    /**
     * Offset step in dp between stacked cards: at rest, the card at index 2 sits 2 ×
     * translationInterval dp from the top card.
     */
    public float translationInterval = 8.0f;
    /**
     * Card i below the top is drawn at scale 1 - i × (1 - scaleInterval), which gives 0.95 and
     * 0.90 for the next two cards with the default.
     */
    public float scaleInterval = 0.95f;
    /**
     * The fraction of the card's width or height that a released drag must pass for the snap
     * helper to swipe the card instead of cancelling it.
     */
    public float swipeThreshold = 0.3f;
    /**
     * Degrees of rotation the top card reaches when dragged one full width with proportion 1.
     */
    public float maxDegree = 20.0f;
    /**
     * Swipe directions the snap helper accepts on release; a drag in any other direction is
     * cancelled.
     */
    public List<Direction> directions = Direction.horizontalDirections;
    public boolean canScrollHorizontal = true;
    public boolean canScrollVertical = true;
    public boolean swipeEnabled = true;
    public LockMode swipeableMethod = LockMode.AutomaticAndManual;
    /**
     * The direction and duration of this setting drive automatic swipes; the snap helper replaces
     * it on each released swipe with a copy whose duration depends on the fling speed.
     */
    public SwipeAnimation swipeAnimationSetting = new AccelerateSwipeAnimation.Builder().build();
    public SwipeAnimation rewindAnimationSetting = new DecelerateSwipeAnimation.Builder().build();
    public Interpolator overlayInterpolator = new LinearInterpolator();

    public CardStackLayoutManager(Context context) {
        this(context, CardStackListener.DEFAULT);
    }

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener == null ? CardStackListener.DEFAULT : listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Every child fills the parent, so all cards share one frame and differ only by
        // translation, scale and rotation.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State s) {
        update(recycler);
        // The stack is rebuilt from state on every pass, but onCardAppeared is only reported when
        // the adapter's structure changed.
        if (s.didStructureChange()) {
            View topView = getTopView();
            if (topView != null) {
                listener.onCardAppeared(topView, state.topPosition);
            }
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return swipeEnabled && swipeableMethod.allowsAny() && canScrollHorizontal;
    }

    @Override
    public boolean canScrollVertically() {
        return swipeEnabled && swipeableMethod.allowsAny() && canScrollVertical;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State s) {
        // Once topPosition equals the item count, every card has been swiped; consuming zero ends
        // the scroll.
        if (state.topPosition == getItemCount()) {
            return 0;
        }
        if (!allowsScroll()) {
            return 0;
        }
        // RecyclerView passes the negative of the finger movement, so subtracting turns it back
        // into the card's translation. A finger moving right 30px gives dx = -30, and state.dx
        // grows by 30. Returning the full dx reports it all as consumed.
        state.dx -= dx;
        update(recycler);
        return dx;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State s) {
        if (state.topPosition == getItemCount()) {
            return 0;
        }
        if (!allowsScroll()) {
            return 0;
        }
        state.dy -= dy;
        update(recycler);
        return dy;
    }

    /**
     * Drags and a release-started swipe are gated by allowsManual(), and automatic swipes by
     * allowsAutomatic(); rewinds always run. The two ANIMATED statuses fall to default and block
     * scrolling until the status is reset.
     */
    private boolean allowsScroll() {
        switch (state.status) {
            case State.IDLE:
            case State.DRAGGING:
            case State.MANUAL_SWIPE_ANIMATING:
                return swipeableMethod.allowsManual();
            case State.REWIND_ANIMATING:
                return true;
            case State.AUTOMATIC_SWIPE_ANIMATING:
                return swipeableMethod.allowsAutomatic();
            default:
                return false;
        }
    }

    @Override
    public void onScrollStateChanged(int s) {
        // When scrolling stops, the stack either goes idle because the target was reached or none
        // was set, or it swipes or rewinds one more card toward targetPosition. For example, with
        // top 2 and target 4, card 2 is swiped; when that stops, top is 3, so card 3 is swiped
        // too.
        switch (s) {
            case RecyclerView.SCROLL_STATE_IDLE:
                if (state.targetPosition == RecyclerView.NO_POSITION) {
                    state.status = State.IDLE;
                    state.targetPosition = RecyclerView.NO_POSITION;
                } else if (state.topPosition == state.targetPosition) {
                    state.status = State.IDLE;
                    state.targetPosition = RecyclerView.NO_POSITION;
                } else if (state.topPosition < state.targetPosition) {
                    smoothScrollToNext(state.targetPosition);
                } else {
                    smoothScrollToPrevious(state.targetPosition);
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                // If manual swipes are not allowed, the status stays as it was, and allowsScroll
                // then blocks the drag's scroll steps.
                if (swipeEnabled && swipeableMethod.allowsManual()) {
                    state.status = State.DRAGGING;
                }
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // No vector is supplied; each Scroller type computes its own distances in onSeekTargetStep
        // and onTargetFound.
        return null;
    }

    @Override
    public void scrollToPosition(int position) {
        // Jumps without animation; canScrollToPosition allows a position equal to the item count,
        // which leaves no card on top.
        if (swipeEnabled && swipeableMethod.allowsAutomatic()
                && state.canScrollToPosition(position, getItemCount())) {
            state.topPosition = position;
            requestLayout();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State s, int position) {
        if (swipeEnabled && swipeableMethod.allowsAutomatic()
                && state.canScrollToPosition(position, getItemCount())) {
            // Each call animates only one card; when a target is more than one card away,
            // onScrollStateChanged continues the remaining steps.
            if (state.topPosition < position) {
                smoothScrollToNext(position);
            } else {
                smoothScrollToPrevious(position);
            }
        }
    }

    /**
     * Remembers how far from the vertical middle the finger went down, so the top card tilts the
     * other way when it is grabbed below the middle.
     */
    public void updateProportion(float x, float y) {
        if (getTopPosition() < getItemCount()) {
            View view = findViewByPosition(getTopPosition());
            if (view != null) {
                float half = getHeight() / 2.0f;
                // The proportion is measured against half the parent's height, offset by the
                // card's top. With height 1000 and the card top at 0, a touch at y=250 gives 0.5,
                // at y=750 gives -0.5, and at y=500 gives 0.
                state.proportion = -(y - half - view.getTop()) / half;
            }
        }
    }

    private void update(RecyclerView.Recycler recycler) {
        // Size is copied into state so getRatio and isSwipeCompleted also work outside layout, for
        // example from the snap helper.
        state.width = getWidth();
        state.height = getHeight();

        // A swipe finishes within the scroll step that carries the top card past a full width or
        // height. The card is recycled and topPosition advanced before the relayout below, so the
        // next card becomes the top in this same pass.
        if (state.isSwipeCompleted()) {
            View topView = getTopView();
            if (topView != null) {
                removeAndRecycleView(topView, recycler);
            }
            final Direction direction = state.getDirection();
            // The status becomes an ANIMATED value, not IDLE, so allowsScroll ignores the rest of
            // this animation's scroll steps until onScrollStateChanged(IDLE) resets it.
            state.status = state.status == State.MANUAL_SWIPE_ANIMATING
                    ? State.MANUAL_SWIPE_ANIMATED : State.AUTOMATIC_SWIPE_ANIMATED;
            state.topPosition++;
            // Offsets are cleared so the new top card starts at rest.
            state.dx = 0;
            state.dy = 0;
            if (state.topPosition == state.targetPosition) {
                // Clearing the reached target stops onScrollStateChanged from starting another
                // swipe.
                state.targetPosition = RecyclerView.NO_POSITION;
            }
            // The listener runs after this layout pass, so it may change the adapter.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCardSwiped(direction);
                    View top = getTopView();
                    if (top != null) {
                        listener.onCardAppeared(top, state.topPosition);
                    }
                }
            });
        }

        // All views are detached and added again on each pass, so the child set and their order
        // always follow topPosition.
        detachAndScrapAttachedViews(recycler);

        int parentTop = getPaddingTop();
        int parentLeft = getPaddingLeft();
        int parentRight = getWidth() - getPaddingLeft();
        int parentBottom = getHeight() - getPaddingBottom();
        // With topPosition 5, visibleCount 3 and 6 items, only position 5 is laid out.
        for (int i = state.topPosition; i < state.topPosition + visibleCount && i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            // Inserting at index 0 puts each deeper card behind the ones already added, so the top
            // position is drawn last, in front.
            addView(child, 0);
            measureChildWithMargins(child, 0, 0);
            layoutDecoratedWithMargins(child, parentLeft, parentTop, parentRight, parentBottom);

            // Recycled views keep their earlier translation, scale and rotation, so these are
            // reset before the new ones are applied.
            child.setTranslationX(0.0f);
            child.setTranslationY(0.0f);
            child.setScaleX(1.0f);
            child.setScaleY(1.0f);
            child.setRotation(0.0f);

            if (i == state.topPosition) {
                child.setTranslationX(state.dx);
                child.setTranslationY(state.dy);
                // With width 1000, maxDegree 20, dx 250 and proportion 0.5, the rotation is 250 ×
                // 20 / 1000 × 0.5 = 2.5 degrees; a grab at the vertical middle never rotates.
                float degree = state.dx * maxDegree / getWidth() * state.proportion;
                child.setRotation(degree);
            } else {
                // Index 1 is the card just below the top.
                int currentIndex = i - state.topPosition;
                updateTranslation(child, currentIndex);
                updateScale(child, currentIndex);
            }
        }

        if (state.status == State.DRAGGING) {
            // Reported only while a finger drags, not during animations, and called from inside
            // layout.
            listener.onCardDragging(state.getDirection(), state.getRatio());
        }
    }

    private void updateTranslation(View view, int index) {
        int nextIndex = index - 1;
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, translationInterval,
                context.getResources().getDisplayMetrics());
        float currentTranslation = index * px;
        float nextTranslation = nextIndex * px;
        // With translationInterval 8 at density 2, px is 16. Card index 2 rests at 32 and moves
        // toward 16; at ratio 0.5 its offset is 32 - 16 × 0.5 = 24. At ratio 1 it reaches the
        // resting offset of the card above.
        float target = currentTranslation - (currentTranslation - nextTranslation) * state.getRatio();
        // Top and Left variants use negative offsets, so deeper cards peek out on that side; None
        // leaves them unshifted, and only scaling shows the stack.
        switch (stackFrom) {
            case Top:
                view.setTranslationY(-target);
                break;
            case TopAndLeft:
                view.setTranslationY(-target);
                view.setTranslationX(-target);
                break;
            case TopAndRight:
                view.setTranslationY(-target);
                view.setTranslationX(target);
                break;
            case Bottom:
                view.setTranslationY(target);
                break;
            case BottomAndLeft:
                view.setTranslationY(target);
                view.setTranslationX(-target);
                break;
            case BottomAndRight:
                view.setTranslationY(target);
                view.setTranslationX(target);
                break;
            case Left:
                view.setTranslationX(-target);
                break;
            case Right:
                view.setTranslationX(target);
                break;
            case None:
            default:
                break;
        }
    }

    private void updateScale(View view, int index) {
        int nextIndex = index - 1;
        float currentScale = 1.0f - index * (1.0f - scaleInterval);
        float nextScale = 1.0f - nextIndex * (1.0f - scaleInterval);
        // With scaleInterval 0.95, index 1 moves from 0.95 toward 1.0; at ratio 0.4 its scale is
        // 0.95 + 0.05 × 0.4 = 0.97.
        float target = currentScale + (nextScale - currentScale) * state.getRatio();
        view.setScaleX(target);
        view.setScaleY(target);
    }

    private void smoothScrollToNext(int position) {
        // Zero proportion keeps an automatic swipe from tilting by an earlier touch point.
        state.proportion = 0.0f;
        state.targetPosition = position;
        Scroller scroller = new Scroller(Scroller.AUTOMATIC_SWIPE, this);
        // The target is the current top card, which is already laid out, so the Scroller's
        // onTargetFound supplies the whole swipe distance.
        scroller.setTargetPosition(state.topPosition);
        startSmoothScroll(scroller);
    }

    private void smoothScrollToPrevious(int position) {
        View topView = getTopView();
        if (topView != null) {
            // The leaving card is reported before topPosition moves back.
            listener.onCardDisappeared(topView, state.topPosition);
        }
        state.proportion = 0.0f;
        state.targetPosition = position;
        // The earlier card has no view yet. The rewind Scroller's seek step first places it
        // off-screen, and onTargetFound then brings it back to zero offset.
        state.topPosition--;
        Scroller scroller = new Scroller(Scroller.AUTOMATIC_REWIND, this);
        scroller.setTargetPosition(state.topPosition);
        startSmoothScroll(scroller);
    }

    public View getTopView() {
        return findViewByPosition(state.topPosition);
    }

    public int getTopPosition() {
        return state.topPosition;
    }

    public void setTopPosition(int topPosition) {
        // No bounds check and no layout request; callers such as the data observer rely on a
        // layout that follows.
        state.topPosition = topPosition;
    }

    public State getCardStackState() {
        return state;
    }

    public CardStackListener getCardStackListener() {
        return listener;
    }

    public void setStackFrom(@NonNull ShadowPosition stackFrom) {
        this.stackFrom = stackFrom;
    }

    public void setVisibleCount(int visibleCount) {
        if (visibleCount < 1) {
            throw new IllegalArgumentException("VisibleCount must be greater than 0.");
        }
        this.visibleCount = visibleCount;
    }

    public void setTranslationInterval(float translationInterval) {
        if (translationInterval < 0.0f) {
            throw new IllegalArgumentException("TranslationInterval must be greater than or equal 0.0f");
        }
        this.translationInterval = translationInterval;
    }

    public void setScaleInterval(float scaleInterval) {
        if (scaleInterval < 0.0f) {
            throw new IllegalArgumentException("ScaleInterval must be greater than or equal 0.0f.");
        }
        this.scaleInterval = scaleInterval;
    }

    public void setSwipeThreshold(float swipeThreshold) {
        // The threshold is compared with translation divided by card size, so it must lie in 0 to
        // 1.
        if (swipeThreshold < 0.0f || 1.0f < swipeThreshold) {
            throw new IllegalArgumentException("SwipeThreshold must be 0.0f to 1.0f.");
        }
        this.swipeThreshold = swipeThreshold;
    }

    public void setMaxDegree(float maxDegree) {
        if (maxDegree < -360.0f || 360.0f < maxDegree) {
            throw new IllegalArgumentException("MaxDegree must be -360.0f to 360.0f");
        }
        this.maxDegree = maxDegree;
    }

    public void setDirections(@NonNull List<Direction> directions) {
        this.directions = directions;
    }

    /**
     * Turns every swipe on or off: dragging, and the swipe and rewind calls of the view.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public void setSwipeableMethod(LockMode swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    public void setSwipeAnimationSetting(@NonNull SwipeAnimation swipeAnimationSetting) {
        this.swipeAnimationSetting = swipeAnimationSetting;
    }

    public void setRewindAnimationSetting(@NonNull SwipeAnimation rewindAnimationSetting) {
        this.rewindAnimationSetting = rewindAnimationSetting;
    }

    public void setOverlayInterpolator(@NonNull Interpolator overlayInterpolator) {
        this.overlayInterpolator = overlayInterpolator;
    }

    /**
     * Where the stack is: offsets of the top card, its position, and what it is doing.
     */
    public static class State {
        public static final int IDLE = 0;
        public static final int DRAGGING = 1;
        public static final int REWIND_ANIMATING = 2;
        public static final int AUTOMATIC_SWIPE_ANIMATING = 3;
        public static final int AUTOMATIC_SWIPE_ANIMATED = 4;
        public static final int MANUAL_SWIPE_ANIMATING = 5;
        public static final int MANUAL_SWIPE_ANIMATED = 6;

        /**
         * Holds one of the constants above. Scroller.onStart, update and onScrollStateChanged move
         * it through a drag or an animation.
         */
        public int status = IDLE;
        public int width = 0;
        public int height = 0;
        /**
         * Current translation in pixels of the top card on each axis, built up from scroll deltas
         * and cleared when a swipe completes.
         */
        public int dx = 0;
        public int dy = 0;
        public int topPosition = 0;
        /**
         * The position the stack is moving toward over several swipes or rewinds; NO_POSITION when
         * nothing is pending.
         */
        public int targetPosition = RecyclerView.NO_POSITION;
        /**
         * When the card fills the parent, this runs from about 1 at the top edge to -1 at the
         * bottom edge.
         */
        public float proportion = 0.0f;

        public Direction getDirection() {
            // The larger axis wins, and ties go vertical: dx -40 with dy 30 gives Left, while dx 0
            // with dy 0 gives Bottom.
            if (Math.abs(dy) < Math.abs(dx)) {
                return dx < 0.0f ? Direction.Left : Direction.Right;
            }
            return dy < 0.0f ? Direction.Top : Direction.Bottom;
        }

        public float getRatio() {
            int absDx = Math.abs(dx);
            int absDy = Math.abs(dy);
            float ratio;
            // Ties use the width. With width 1000 and dx 250 the ratio is 0.5, and any drag of
            // half the width or more gives 1; a zero size gives 0 instead of dividing by zero.
            if (absDx < absDy) {
                ratio = height == 0 ? 0.0f : absDy / (height / 2.0f);
            } else {
                ratio = width == 0 ? 0.0f : absDx / (width / 2.0f);
            }
            return Math.min(ratio, 1.0f);
        }

        /**
         * True only while a swipe animation moves toward a later target: with width 1000, |dx|
         * must exceed 1000.
         */
        public boolean isSwipeCompleted() {
            if (status == AUTOMATIC_SWIPE_ANIMATING || status == MANUAL_SWIPE_ANIMATING) {
                if (topPosition < targetPosition) {
                    return width < Math.abs(dx) || height < Math.abs(dy);
                }
            }
            return false;
        }

        /**
         * Rejects the current position, negatives and anything past itemCount; itemCount itself
         * passes, so the last card can be swiped away. Only resting or finished statuses allow a
         * new scroll.
         */
        public boolean canScrollToPosition(int position, int itemCount) {
            if (position == topPosition) {
                return false;
            }
            if (position < 0) {
                return false;
            }
            if (itemCount < position) {
                return false;
            }
            return status == IDLE || status == DRAGGING
                    || status == AUTOMATIC_SWIPE_ANIMATED || status == MANUAL_SWIPE_ANIMATED;
        }
    }

    /**
     * Runs one card animation: an automatic or manual swipe, a rewind, or a cancelled drag.
     */
    public static class Scroller extends RecyclerView.SmoothScroller {
        public static final int AUTOMATIC_SWIPE = 0;
        public static final int AUTOMATIC_REWIND = 1;
        public static final int MANUAL_SWIPE = 2;
        public static final int MANUAL_CANCEL = 3;

        public final int type;
        public final CardStackLayoutManager manager;

        public Scroller(int type, CardStackLayoutManager manager) {
            this.type = type;
            this.manager = manager;
        }

        @Override
        protected void onSeekTargetStep(int dx, int dy, @NonNull RecyclerView.State state, @NonNull Action action) {
            // Only a rewind needs a seek step, because its target has no view yet. This step
            // places the card twice the width or height off-screen on the side named by
            // rewindAnimationSetting's direction.
            if (type == AUTOMATIC_REWIND) {
                SwipeAnimation setting = manager.rewindAnimationSetting;
                action.update(-getDx(setting), -getDy(setting), setting.getDuration(), setting.getInterpolator());
            }
        }

        @Override
        protected void onTargetFound(@NonNull View targetView, @NonNull RecyclerView.State state, @NonNull Action action) {
            // Current translation of the top card, cut to whole pixels.
            int x = (int) targetView.getTranslationX();
            int y = (int) targetView.getTranslationY();
            SwipeAnimation setting;
            switch (type) {
                case AUTOMATIC_SWIPE:
                    setting = manager.swipeAnimationSetting;
                    // For Right, the scroll is -2 × width, which scrollHorizontallyBy turns into
                    // dx = +2 × width, past the width where update completes the swipe.
                    action.update(-getDx(setting), -getDy(setting), setting.getDuration(), setting.getInterpolator());
                    break;
                case MANUAL_SWIPE:
                    setting = manager.swipeAnimationSetting;
                    // Keeps moving in the drag's own direction: with width 1000, a card released
                    // at x=300 has dx grow by 3000 over the animation, so it crosses 1000 and
                    // completes.
                    action.update(-x * 10, -y * 10, setting.getDuration(), setting.getInterpolator());
                    break;
                case AUTOMATIC_REWIND:
                case MANUAL_CANCEL:
                default:
                    setting = manager.rewindAnimationSetting;
                    // Scrolling by the translation itself removes it from dx and dy, returning the
                    // card to rest.
                    action.update(x, y, setting.getDuration(), setting.getInterpolator());
                    break;
            }
        }

        @Override
        protected void onStart() {
            // The status is set before the first scroll step, so allowsScroll sees the animating
            // status; only swipes report the card disappearing here.
            State state = manager.state;
            switch (type) {
                case AUTOMATIC_SWIPE:
                    state.status = State.AUTOMATIC_SWIPE_ANIMATING;
                    notifyDisappeared();
                    break;
                case MANUAL_SWIPE:
                    state.status = State.MANUAL_SWIPE_ANIMATING;
                    notifyDisappeared();
                    break;
                case AUTOMATIC_REWIND:
                case MANUAL_CANCEL:
                default:
                    state.status = State.REWIND_ANIMATING;
                    break;
            }
        }

        private void notifyDisappeared() {
            View topView = manager.getTopView();
            if (topView != null) {
                manager.listener.onCardDisappeared(topView, manager.getTopPosition());
            }
        }

        @Override
        protected void onStop() {
            // Swipe results are reported by update, so onStop reports only rewinds, together with
            // the card now on top, and cancels.
            if (type == AUTOMATIC_REWIND) {
                manager.listener.onCardRewound();
                View topView = manager.getTopView();
                if (topView != null) {
                    manager.listener.onCardAppeared(topView, manager.getTopPosition());
                }
            } else if (type == MANUAL_CANCEL) {
                manager.listener.onCardCanceled();
            }
        }

        /**
         * Twice the width ensures the movement passes the full width that isSwipeCompleted
         * requires; vertical directions give 0.
         */
        private int getDx(SwipeAnimation setting) {
            switch (setting.getDirection()) {
                case Left:
                    return -manager.state.width * 2;
                case Right:
                    return manager.state.width * 2;
                default:
                    return 0;
            }
        }

        private int getDy(SwipeAnimation setting) {
            switch (setting.getDirection()) {
                case Top:
                    return -manager.state.height * 2;
                case Bottom:
                    return manager.state.height * 2;
                default:
                    return 0;
            }
        }
    }
}
