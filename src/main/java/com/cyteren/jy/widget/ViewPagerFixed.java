/*
 * Overrides both touch entry points of ViewPager with the same two guards. When noScroll is set,
 * the pager neither intercepts nor handles touches: children still get them, but swiping between
 * pages stops. Otherwise the superclass runs, and any IllegalArgumentException it throws is caught
 * and reported as not handled.
 */
package com.cyteren.jy.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that can have swiping turned off and that ignores the pointer-index errors the
 * platform pager throws on some multi-touch gestures.
 */
public class ViewPagerFixed extends ViewPager {
    public boolean noScroll;

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // noScroll only blocks touch; paging from code, such as setCurrentItem, still works.
        if (noScroll) return false;
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves the gesture to the child views.
        if (noScroll) return false;
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
