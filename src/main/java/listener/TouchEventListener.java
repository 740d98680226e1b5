/*
 * A single-method contract through which a host passes MotionEvents on.
 */
package listener;

import android.view.MotionEvent;

/**
 * Gets the touch events its host activity dispatches; true when the event was used.
 */
public interface TouchEventListener {

    boolean handleTouch(MotionEvent event);
}
