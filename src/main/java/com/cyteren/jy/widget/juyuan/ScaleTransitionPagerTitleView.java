/*
 * Extends the indicator library's colour-blending title with a scale that follows the same enter
 * and leave progress the library reports.
 */
package com.cyteren.jy.widget.juyuan;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Pager title that blends its colour and grows towards full size as its page becomes selected,
 * shrinking to minScale as it is left.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    public float minScale = 0.85f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Linear from minScale at 0 to 1 at 1: with 0.85 and the page half entered, the scale is
        // 0.925.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirror of onEnter: the scale is 1 at 0 and minScale when the page is fully left.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
    }

    public void setMinScale(float minScale) {
        // Takes effect at the next onEnter or onLeave call; the current scale is not changed.
        this.minScale = minScale;
    }
}
