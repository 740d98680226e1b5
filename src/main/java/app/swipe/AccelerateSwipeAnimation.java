/*
 * Holds the direction, duration and interpolator that a swipe animation reads through the
 * SwipeAnimation getters, fixed at construction. The nested Builder starts from defaults, and each
 * setter replaces one value and returns the builder for chaining. build copies the current values
 * into a new instance, so one builder can produce several animations.
 */
package app.swipe;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import app.animation.SwipeAnimation;

public class AccelerateSwipeAnimation implements SwipeAnimation {
   public final Direction direction;
   public final int duration;
   public final Interpolator interpolator;

   public AccelerateSwipeAnimation(Direction direction, int duration, Interpolator interpolator) {
      this.direction = direction;
      this.duration = duration;
      this.interpolator = interpolator;
   }

   @Override
   public int getDuration() {
      return this.duration;
   }

   @Override
   public Interpolator getInterpolator() {
      return this.interpolator;
   }

   @Override
   public Direction getDirection() {
      return this.direction;
   }

   public static class Builder {
      public Direction direction;
      public int duration;
      public Interpolator interpolator;

      public Builder() {
         // Defaults: swipe to the right, the Normal speed's duration of 200, and an accelerating
         // interpolator.
         this.direction = Direction.Right;
         this.duration = AnimationSpeed.Normal.duration;
         this.interpolator = new AccelerateInterpolator();
      }

      public AccelerateSwipeAnimation.Builder setDuration(int duration) {
         this.duration = duration;
         return this;
      }

      public AccelerateSwipeAnimation.Builder setDirection(Direction direction) {
         this.direction = direction;
         return this;
      }

      public AccelerateSwipeAnimation.Builder setInterpolator(Interpolator interpolator) {
         this.interpolator = interpolator;
         return this;
      }

      public AccelerateSwipeAnimation build() {
         return new AccelerateSwipeAnimation(this.direction, this.duration, this.interpolator);
      }
   }
}
