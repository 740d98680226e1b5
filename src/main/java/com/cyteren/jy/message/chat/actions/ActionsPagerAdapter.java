/*
 * Splits the action list into pages of ITEM_COUNT_PER_GRID_VIEW for a ViewPager. Each page is a
 * GridView built on demand from a subList view of the actions, and it is removed when the pager
 * destroys it. A click runs onActionClick on the page's own action at the tapped index.
 */
package com.cyteren.jy.message.chat.actions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.util.List;

import app.chat.actions.ActionsAdapter;

/**
 * 输入框“更多”面板：每页一个4列网格，最多8个按钮
 */
public class ActionsPagerAdapter extends PagerAdapter {

    private static final int ITEM_COUNT_PER_GRID_VIEW = 8;

    private final ViewPager viewPager;
    private final List<BaseAction> actions;
    private int actionCount;
    private int gridViewCount;

    public ActionsPagerAdapter(ViewPager viewPager, List<BaseAction> actions) {
        this.viewPager = viewPager;
        this.actions = actions;
        setActionCount(actions.size());
    }

    public void setActionCount(int actionCount) {
        this.actionCount = actionCount;
        // This is ceiling division: 9 actions give (9 + 7) / 8 = 2 pages, 8 give 1 page, and 0
        // give no pages.
        this.gridViewCount = (actionCount + ITEM_COUNT_PER_GRID_VIEW - 1) / ITEM_COUNT_PER_GRID_VIEW;
    }

    @Override
    public int getCount() {
        return gridViewCount;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key returned by instantiateItem is the GridView itself.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int start = position * ITEM_COUNT_PER_GRID_VIEW;
        // The last page may be partial: with 9 actions, page 1 runs from start 8 to end 9, which
        // is one button.
        int end = Math.min(start + ITEM_COUNT_PER_GRID_VIEW, actionCount);
        final List<BaseAction> pageActions = actions.subList(start, end);
        GridView gridView = new GridView(viewPager.getContext());
        gridView.setAdapter(new ActionsAdapter(viewPager.getContext(), pageActions));
        // With 8 items per page, 4 columns make at most two rows.
        gridView.setNumColumns(4);
        gridView.setSelector(android.R.color.transparent);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // index is the position within this page, so the lookup uses pageActions rather than the
        // full list.
        gridView.setOnItemClickListener((parent, view, index, id) -> pageActions.get(index).onActionClick());
        container.addView(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
