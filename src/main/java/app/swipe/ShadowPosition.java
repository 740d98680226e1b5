/*
 * The positions a shadow can take, including None.
 */
package app.swipe;

public enum ShadowPosition {
  None,  Top, TopAndLeft, TopAndRight, Bottom, BottomAndLeft, BottomAndRight, Left, Right;

   private ShadowPosition() {
   }
}
