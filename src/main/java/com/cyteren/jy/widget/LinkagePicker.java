/*
 * Shows a two-wheel picker in a confirm popup. The first wheel lists the keys of data, and the
 * second lists the values mapped to the chosen key. createView reads data and the start indexes
 * once, through populateWheels, so setData and setSelectedIndex must be called before it. After
 * that, turning the first wheel refills the second, and confirm passes only the second wheel's
 * text to the listener.
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.cyteren.jy.R;

import cn.qqtheme.framework.popup.ConfirmPopup;
import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 联动SelectItem
 */
public class LinkagePicker extends ConfirmPopup<View> {
    public Map<String, List<String>> data;
    public WheelView wheelFirst;
    public WheelView wheelSecond;
    public int firstIndex = 0;
    public int secondIndex = 0;
    public OnTextSelectedListener listener;

    public LinkagePicker(Activity activity) {
        super(activity);
        setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
    }

    /**
     * Null or empty data leaves both wheels empty. firstIndex must fit the key list, or get
     * throws. Keys follow the map's iteration order, so a LinkedHashMap {A:[a1,a2], B:[b1]} with
     * indexes (1,0) makes the wheels show B and b1.
     */
    public final void populateWheels() {
        if (data == null || data.isEmpty()) {
            return;
        }
        Set<String> firstKeys = data.keySet();
        List<String> firstList = new ArrayList<>(firstKeys);
        int midIndex = firstList.size() / 2;
        wheelFirst.setItems(firstList, firstIndex);
        String firstSelected = firstList.get(firstIndex);
        List<String> secondList = data.get(firstSelected);
        wheelSecond.setItems(secondList, secondIndex);
    }


    @Override
    @NonNull
    public View createView() {
        LinearLayout layout = new LinearLayout(activity.get());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        wheelFirst = createWheelView();
        wheelSecond = createWheelView();
        wheelFirst.setUseWeight(true);
        wheelSecond.setUseWeight(true);
        wheelFirst.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheelSecond.setLayoutParams(new LinearLayout.LayoutParams(0 ,ViewGroup.LayoutParams.WRAP_CONTENT, 1));


        populateWheels();

        // The listener is attached after populateWheels, so the first fill cannot call it.
        wheelFirst.setOnItemSelectListener((index, item) -> {
            onFirstItemSelected(index, item);
        });

        wheelFirst.setTextSize(16);
        wheelSecond.setTextSize(16);
        layout.addView(wheelFirst);
        layout.addView(wheelSecond);
        return layout;


    }

    private void onFirstItemSelected(int index, String item) {
        // A key with no list leaves the second wheel as it was. Otherwise the wheel restarts at 0,
        // so a position from the old list cannot point past the end of the new one.
        List<String> linkageList = data.get(item);
        if (linkageList == null) {
            return;
        }
        wheelSecond.setItems(linkageList, 0);
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        if (listener != null && data != null && data.get(wheelFirst.getSelectedText()) != null) {
            List<String> secondList = data.get(wheelFirst.getSelectedText());
            // The size check skips the listener when the second wheel's index falls outside the
            // current key's list.
            if (secondList != null && secondList.size() > wheelSecond.getSelectedIndex()) {
                String selected = secondList.get(wheelSecond.getSelectedIndex());
                listener.onTextSelected(selected);
            }
        }
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;

    }

    public LinkagePicker setOnTextSelectedListener(OnTextSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public LinkagePicker setData(@NonNull Map<String, List<String>> data) {
        this.data = data;
        return this;
    }

    public interface OnTextSelectedListener {
        void onTextSelected(String text);
    }
}
