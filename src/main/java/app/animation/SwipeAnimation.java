/*
 * Implementations only report three values; playing the animation is left to whoever reads them.
 */
package app.animation;

import android.view.animation.Interpolator;

import app.swipe.Direction;

/**
 * A card swipe or rewind animation: where the card goes, how long it takes and its interpolator.
 */
public interface SwipeAnimation {
    Direction getDirection();

    int getDuration();

    Interpolator getInterpolator();
}
