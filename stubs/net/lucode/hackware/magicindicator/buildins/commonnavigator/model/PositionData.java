// Stand-in for MagicIndicator's title position record (net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Where one title sits in the navigator, in pixels.
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    /**
     * Lacks MagicIndicator's content-edge fields and their width and height helpers.
     */
    public int mBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
