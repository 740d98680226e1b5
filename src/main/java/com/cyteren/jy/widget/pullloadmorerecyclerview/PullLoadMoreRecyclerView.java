/*
 * Wraps a vertical RecyclerView in a SwipeRefreshLayout and reports both a pull-down and reaching
 * the last row to one listener. The two states are kept apart: the refresh spinner and loadingMore
 * each block a page load. The caller clears both with setPullLoadMoreCompleted or its aliases, or
 * clears them one at a time with stopRefreshing and stopLoadMore.
 */
package com.cyteren.jy.widget.pullloadmorerecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A list with pull-down refresh and load-more at its end: pulling down asks the listener to
 * refresh, scrolling to the last row (while push refresh is on) asks it for the next page. The
 * caller ends either state with one of the completion calls.
 */
public class PullLoadMoreRecyclerView extends LinearLayout {

    public interface OnPullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Adds nothing to OnPullLoadMoreListener, so either type can be passed to the setter.
     */
    public interface PullLoadMoreListener extends OnPullLoadMoreListener {
    }

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public OnPullLoadMoreListener listener;
    public boolean pullRefreshEnable = true;
    public boolean pushRefreshEnable = true;
    /**
     * Set just before onLoadMore is called; while it is true no further page is asked for, so a
     * caller that never clears it stops all later loads.
     */
    public boolean loadingMore;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (listener != null) {
                listener.onRefresh();
            } else {
                // With no listener to end it, the spinner is stopped at once instead of turning
                // forever.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Only downward scrolls trigger the check; the layout-time call has dy 0, so a
                // list too short to scroll reaches load-more only through a direct checkLoadMore
                // call.
                if (dy > 0) checkLoadMore();
            }
        });
    }

    public final void checkLoadMore() {
        // No page load starts while a refresh is running or while a page load is already pending.
        if (!pushRefreshEnable || loadingMore || swipeRefreshLayout.isRefreshing() || listener == null) return;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // GridLayoutManager extends LinearLayoutManager, so it passes this check too.
        if (!(manager instanceof LinearLayoutManager) || adapter == null) return;
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        // With 20 items, a last visible position of 19 triggers a load; an empty adapter gives -1
        // and never does.
        if (last >= 0 && last >= adapter.getItemCount() - 1) {
            // Set before the call so a scroll event during onLoadMore cannot ask for the page
            // twice.
            loadingMore = true;
            listener.onLoadMore();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnPullLoadMoreListener(OnPullLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter, boolean animate) {
        // Passing true leaves the current animator as it is, so it does not bring back an animator
        // removed earlier.
        if (!animate) recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
    }

    public void setLinearLayout() {
        // Replaces whatever layout manager was set with a new vertical LinearLayoutManager; init,
        // initLayout and initLayoutManager all do only this.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void init() {
        setLinearLayout();
    }

    public void initLayout() {
        setLinearLayout();
    }

    public void initLayoutManager() {
        setLinearLayout();
    }

    public void setRefreshing(boolean refreshing) {
        // Shows or hides the spinner only; it does not call onRefresh.
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Disabling the SwipeRefreshLayout is what blocks the pull gesture.
        swipeRefreshLayout.setEnabled(enable);
    }

    public void setPushRefreshEnable(boolean enable) {
        // Read only by checkLoadMore; turning it off does not clear a load already pending.
        pushRefreshEnable = enable;
    }

    /**
     * Ends a refresh and a page load.
     */
    public void setPullLoadMoreCompleted() {
        loadingMore = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    public void finishLoading() {
        setPullLoadMoreCompleted();
    }

    public void completeLoading() {
        setPullLoadMoreCompleted();
    }

    public void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    /**
     * A page failed to load: the spinner stops so the page can be asked for again.
     */
    public void showLoadError() {
        setPullLoadMoreCompleted();
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }
}
