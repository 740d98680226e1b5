/*
 * Builds a row with a weighted label and a SwitchCompat, taking the label from the android:text
 * attribute of the layout tag. Taps land on the row: its click listener flips the switch and
 * reports the row's view id with the new state, so one listener can serve several rows and tell
 * them apart by id. setChecked and isChecked read and write the switch directly.
 */
package com.cyteren.jy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

/**
 * 设置页的开关item: a label (android:text) with a switch on the right. Only a tap by the user
 * reaches the listener; setChecked from code changes the state silently.
 */
public class SwitchItem extends LinearLayout {

    public TextView labelView;
    public SwitchCompat switchView;
    public OnCheckedChangeListener onCheckedChangeListener;

    public SwitchItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 15dp of horizontal padding converted to pixels; the cast truncates.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);

        labelView = new TextView(context);
        labelView.setTextColor(Color.parseColor("#333333"));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Reads only the standard text attribute. If the tag has no text, getText returns null and
        // the label stays empty. The TypedArray is recycled once the value is read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        labelView.setText(typedArray.getText(0));
        typedArray.recycle();
        // Width 0 with weight 1 makes the label take all remaining width and pushes the switch to
        // the right edge.
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        switchView = new SwitchCompat(context);
        // The row handles the tap, so the switch itself takes no touches.
        switchView.setClickable(false);
        switchView.setFocusable(false);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the opposite of the current one and is applied before the
                // listener runs, so the listener sees the state after the flip; e.g. an off switch
                // reports true.
                boolean checked = !switchView.isChecked();
                switchView.setChecked(checked);
                if (onCheckedChangeListener != null) {
                    // getId is the row's own id, or View.NO_ID if none was assigned.
                    onCheckedChangeListener.onCheckedChanged(getId(), checked);
                }
            }
        });
    }

    public void setChecked(boolean checked) {
        // The listener is not called here, because only the row's click listener calls it.
        switchView.setChecked(checked);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    /**
     * id is the view id of the item that was toggled.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(int id, boolean checked);
    }
}
