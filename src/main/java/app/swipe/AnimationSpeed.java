/*
 * Three fixed durations, with fromDistance mapping a distance to one of them.
 */
package app.swipe;

public enum AnimationSpeed
{
  Fast(100),  Normal(200),  Slow(500),;
  
  public final int duration;
  
  private AnimationSpeed(int duration)
  {
    this.duration = duration;
  }
  
  public static AnimationSpeed fromDistance(int distance)
  {
    // Shorter distances get longer durations: 999 gives Slow (500), 4999 Normal, 5000 Fast.
    if (distance < 1000) {
      return Slow;
    }
    if (distance < 5000) {
      return Normal;
    }
    return Fast;
  }
}
