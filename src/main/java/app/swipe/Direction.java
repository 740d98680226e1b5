/*
 * The four swipe directions, plus ready-made lists grouping them as horizontal, vertical and all.
 */
package app.swipe;

import java.util.Arrays;
import java.util.List;

public enum Direction
{
  Left, Right, Top, Bottom;
  
  /**
   * Arrays.asList lists are fixed-size: add or remove throws UnsupportedOperationException.
   */
  public static final List<Direction> horizontalDirections = Arrays.asList(new Direction[] { Left, Right });
  public static final List<Direction> verticalDirections = Arrays.asList(new Direction[] { Top, Bottom });
  public static final List<Direction> allDirections = Arrays.asList(values());
  
  private Direction() {}
}
