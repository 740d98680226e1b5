/*
 * Keeps a list of labels, one equal-width TextView per label, and the index of the selected item.
 * setData rebuilds the views, and every selection change ends in refresh, which repaints all items
 * from select alone. Taps go through onItemTapped, which saves the previous index in lastSelect,
 * moves the selection and then notifies the listener. setSelect sets both indexes and notifies
 * nobody, and 一键置灰 restores lastSelect.
 */
package com.cyteren.jy.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cyteren.jy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选条: one row of options, one of them selected. A tap selects the option and tells the
 * listener; setSelect from code tells nobody.
 */
public class SingleSelectView extends LinearLayout {

    /**
     * A copy of the labels last given to setData; itemViews holds the matching views at the same
     * indexes.
     */
    public List<String> data = new ArrayList<>();
    public List<TextView> itemViews = new ArrayList<>();
    /**
     * -1 means nothing is selected, and refresh then paints every item unselected. An index
     * outside the list has the same effect.
     */
    public int select = -1;
    /**
     * The option selected before the last tap, shown again by 一键置灰.
     */
    public int lastSelect = -1;
    public OnChooseListener chooseListener;

    public SingleSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(15);
        setPadding(padding, dp(8), padding, dp(8));
    }

    public void setData(List<String> data) {
        // The list is copied, so later changes to the caller's list do not affect the views. null
        // becomes an empty list and leaves the row empty.
        this.data = data == null ? new ArrayList<String>() : new ArrayList<>(data);
        removeAllViews();
        itemViews.clear();
        for (int i = 0; i < this.data.size(); i++) {
            // Captured per item so that each click listener reports its own position.
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(this.data.get(i));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setPadding(dp(8), dp(8), dp(8), dp(8));
            item.setOnClickListener(v -> onItemTapped(index));
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            if (i > 0) {
                params.leftMargin = dp(10);
            }
            addView(item, params);
            itemViews.add(item);
        }
        // select survives setData, so an old index is applied to the new items, or selects nothing
        // if it is now out of range.
        refresh();
    }

    public void setSelect(int select) {
        this.select = select;
        // lastSelect is set too, so calling 一键置灰 right after this leaves the selection unchanged.
        this.lastSelect = select;
        refresh();
    }

    public int getSelect() {
        return select;
    }

    public void setChooseListener(OnChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    /**
     * Grays the option the user just picked again: the selection goes back to the one before the
     * last tap.
     */
    public void 一键置灰() {
        // Example: with select at 0, tapping item 2 sets lastSelect to 0 and select to 2, and
        // calling this returns select to 0. The listener is not told.
        select = lastSelect;
        refresh();
    }

    public void onItemTapped(int index) {
        // A tap on the selected item is ignored, so lastSelect is not overwritten and the listener
        // is not called again for the same choice.
        if (index == select) {
            return;
        }
        lastSelect = select;
        select = index;
        refresh();
        if (chooseListener != null) {
            chooseListener.onChoose(index);
        }
    }

    public void refresh() {
        int accent = ContextCompat.getColor(getContext(), R.color.zise);
        for (int i = 0; i < itemViews.size(); i++) {
            boolean selected = i == select;
            // Every refresh creates a new rounded background per item, filled with the accent
            // colour when selected and light grey otherwise.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(16));
            background.setColor(selected ? accent : Color.parseColor("#F2F2F2"));
            itemViews.get(i).setBackground(background);
            itemViews.get(i).setTextColor(selected ? Color.WHITE : Color.parseColor("#999999"));
        }
    }

    public int dp(float value) {
        // Converts dp to pixels for this view's display; the cast truncates, e.g. 15dp at density
        // 2.75 gives 41.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnChooseListener {
        void onChoose(int index);
    }
}
