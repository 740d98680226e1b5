/*
 * Wraps a list item's root view, caches child lookups by id and routes clicks from chosen children
 * to one listener. findView underlies every other accessor. setClickListener makes this holder the
 * click listener of each given view. onClick drops a click that comes within 500 ms of the
 * previous accepted one from any of those views, then passes it on. The many getter and setter
 * aliases delegate unchanged.
 */
package app.util;

import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 用于封装OnClickListener的ViewHolder
 */

public class ClickableViewHolder implements View.OnClickListener,View.OnLongClickListener {
    public View itemView;
    /**
     * Lookup cache keyed by view id, filled lazily by findView.
     */
    public SparseArray<View> views;
    public OnClickListener clickListener;
    public OnLongClickListener longClickListener; //长点击监听
    public Handler handler = new Handler(Looper.getMainLooper());

    public ClickableViewHolder(View itemView) {
        this.itemView = itemView;
        views = new SparseArray<View>();
    }

    /**
     * The cast to T is unchecked, so asking for the wrong view type throws ClassCastException
     * where the result is assigned, not here.
     */
    public <T extends View> T findView(int id) {
        View v = views.get(id);
        // A missing id stores null, so each later call looks it up again.
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        return (T) v;
    }

    public void setClickListener(OnClickListener clickListener, int... viewIds) {
        // Replaces the listener for all views registered so far; only the views named in this call
        // get this holder as their click listener.
        this.clickListener = clickListener;
        //批量添加监听器
        for (int id : viewIds) {
            findView(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

        // The 500 ms window is per holder, shared by all registered views and measured from the
        // last click passed on.
        if (clickListener != null){
            //忽略500毫秒内的重复点击
            if (System.currentTimeMillis() - lastClickTime < 500) return;
            lastClickTime = System.currentTimeMillis();
            clickListener.onClick(v);
        }
    }
    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null){
            longClickListener.onLongClick(v);
        }
        // Returns true even when no listener is set, so the long click is always consumed.
        return true;
    }
    /**
     * 设置RecyclerView 的布局方式
     * @param id id
     * @return RecyclerView
     */
    public RecyclerView setRecyclerLayoutManager(int id, RecyclerView.LayoutManager layOutManger) {
        View view = findView(id);
        if ((view instanceof RecyclerView)) {
            ((RecyclerView) view).setLayoutManager(layOutManger);
        }
        // A missing view returns null; a view of another type makes this cast throw
        // ClassCastException.
        return (RecyclerView) view;
    }
    public String getText2(int id){
        View view = findView(id);
        if (view instanceof TextView){
            return ((TextView) view).getText().toString();
        }
        // Also null when the view is absent.
        return null;
    }
    public TextView findTextView(int id){
        TextView textView = findView(id);
        return textView;
    }
    public View getView(int id) {
        return findView(id);
    }
    public String getText(int id) {
        return getText2(id);
    }
    public void setClickListeners(OnClickListener clickListener, int... viewIds) {
        setClickListener(clickListener, viewIds);
    }
    public void setOnClickListener(OnClickListener clickListener, int... viewIds) {
        setClickListener(clickListener, viewIds);
    }
    public RecyclerView setLayoutManager(int id, RecyclerView.LayoutManager layOutManger) {
        return setRecyclerLayoutManager(id, layOutManger);
    }
    public RecyclerView initRecyclerView(int id, RecyclerView.LayoutManager layOutManger) {
        return setRecyclerLayoutManager(id, layOutManger);
    }
    public long lastClickTime = 0L;
    public TextView setText(int id,CharSequence text){
        // A view that is not a TextView throws ClassCastException here; only a missing view is
        // skipped and returned as null.
        TextView textView = findView(id);
        if (textView != null){
            textView.setText(text);
        }
        return textView;
    }
}
