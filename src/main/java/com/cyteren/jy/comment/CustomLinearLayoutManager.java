/*
 * Overrides both scroll checks to combine the scrollEnabled flag with the parent's answer using
 * AND. Turning the flag off stops scrolling on either axis, and turning it back on restores
 * whatever orientation LinearLayoutManager itself allows.
 */
package com.cyteren.jy.comment;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose scrolling can be switched off (for a list inside a scrolling page).
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
