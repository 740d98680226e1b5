/*
 * An immutable SwipeAnimation value made through its Builder, which defaults to a swipe toward the
 * bottom with the Normal duration of 200 and a decelerating interpolator.
 */
package app.swipe;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import app.animation.SwipeAnimation;

public class DecelerateSwipeAnimation implements SwipeAnimation {
   public final Direction direction;
   public final int duration;
   public final Interpolator interpolator;

   public DecelerateSwipeAnimation(Direction direction, int duration, Interpolator interpolator) {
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

      /**
       * The Builder has no setters, so changing a default means assigning its public fields before
       * build.
       */
      public Builder() {
         this.direction = Direction.Bottom;
         this.duration = AnimationSpeed.Normal.duration;
         this.interpolator = new DecelerateInterpolator();
      }

      public DecelerateSwipeAnimation build() {
         // The current field values are copied, so later changes to the builder leave an animation
         // already built unchanged.
         return new DecelerateSwipeAnimation(this.direction, this.duration, this.interpolator);
      }
   }
}
