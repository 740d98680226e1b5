/*
 * Draws a pill under the current tab by splitting its own width evenly among the TabLayout's tabs,
 * so it assumes equal-width tabs lined up with this view. position and offset are the shared
 * state: the ViewPager's callbacks set them while the pages move, and tab selection sets them only
 * when no pager is attached. onDraw reads them. Nothing is drawn until setupWithTabLayout has
 * supplied a tab count.
 */
package com.cyteren.jy.widget.juyuan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.cyteren.jy.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Rounded bar drawn under the selected tab of a TabLayout; it slides along with the ViewPager.
 */
public class ShapeIndicatorView extends View implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    /**
     * Index of the tab the pill starts from; together with offset (0 to 1), it places the pill
     * between that tab and the next.
     */
    public int position;
    public float offset;
    public float indicatorWidthDp = 14f;

    public ShapeIndicatorView(Context context) {
        this(context, null);
    }

    public ShapeIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.themeColor));
    }

    public void setupWithTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        tabLayout.addOnTabSelectedListener(this);
        // getSelectedTabPosition is -1 when no tab is selected, so it is clamped to 0.
        position = Math.max(0, tabLayout.getSelectedTabPosition());
        invalidate();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        position = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabLayout != null ? tabLayout.getTabCount() : 0;
        if (count == 0 || getWidth() == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / count;
        float indicatorWidth = indicatorWidthDp * getResources().getDisplayMetrics().density;
        // With a 1080 px width and four tabs, tabWidth is 270; position 1 with offset 0.5 puts the
        // centre at 270 × 1.5 + 135 = 540.
        float center = tabWidth * (position + offset) + tabWidth / 2f;
        rect.set(center - indicatorWidth / 2f, 0, center + indicatorWidth / 2f, getHeight());
        // A radius of half the height rounds the short ends into semicircles.
        canvas.drawRoundRect(rect, getHeight() / 2f, getHeight() / 2f, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        // Clears any leftover offset so the pill rests exactly under the selected tab.
        this.offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // With a pager attached, its callbacks already move the pill, so tab selection is ignored
        // here.
        if (viewPager == null) {
            position = tab.getPosition();
            offset = 0;
            invalidate();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
