/*
 * Immutable four-sided inset; GuideOverlay moves the hole's left and top edges out by left and
 * top, and its right and bottom edges by right and bottom.
 */
package highlight;

/**
 * Extra space around a highlighted view, in pixels; negative values shrink the hole.
 */
public class Margin {

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Margin(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
