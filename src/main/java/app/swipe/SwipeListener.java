/*
 * Callbacks for a swipeable view: press and release, sliding with an offset, starting to open in a
 * direction, and being fully opened or closed.
 */
package app.swipe;

import android.view.View;

public abstract interface SwipeListener
{
  /**
   * Ignores every event, so it can serve as a default listener and callers need not check for
   * null.
   */
  public static final SwipeListener EMPTY = new SwipeListener()
  {
    @Override
    public void onClose() {}
    
    @Override
    public void onOpen() {}
    
    @Override
    public void onPressed(View view, int i) {}
    
    @Override
    public void onReleased(View view, int i) {}
    
    @Override
    public void onSlide(Direction direction, float slideOffset) {}
    
    @Override
    public void onStartOpen(Direction direction) {}
  };
  
  public abstract void onClose();
  
  public abstract void onOpen();
  
  public abstract void onPressed(View view, int i);
  
  public abstract void onReleased(View view, int i);
  
  public abstract void onSlide(Direction direction, float slideOffset);
  
  public abstract void onStartOpen(Direction direction);
}
