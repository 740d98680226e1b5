/*
 * Lays out a horizontal row in code: a label sized to its text, then a value view that takes all
 * remaining width, shows its hint when empty and has a down arrow at its end. The row is made
 * clickable so a click listener set on it receives taps. The setters and getValue only touch the
 * two text views.
 */
package com.cyteren.jy.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import utils.DisplayUtils;

/**
 * A form row: a label on the left and the chosen value (or a hint) on the right with an arrow.
 * Tapping the row is handled by whoever owns it.
 */
public class SelectItemView extends LinearLayout {

    public TextView labelView;
    public TextView valueView;
    /**
     * The default hint applied in the constructor. setHint changes the view's hint directly and
     * does not update this field.
     */
    public String hint = "请选择";

    public SelectItemView(Context context) {
        this(context, null);
    }

    public SelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DisplayUtils.dp2px(16);
        setPadding(padding, 0, padding, 0);
        setClickable(true);

        labelView = new TextView(context);
        labelView.setTextColor(Color.parseColor("#333333"));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        valueView = new TextView(context);
        valueView.setTextColor(Color.parseColor("#666666"));
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        valueView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueView.setSingleLine(true);
        valueView.setEllipsize(TextUtils.TruncateAt.END);
        valueView.setHint(hint);
        valueView.setCompoundDrawablePadding(DisplayUtils.dp2px(6));
        valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        // Width 0 with weight 1 lets the value fill the space left after the label. Together with
        // single line and end ellipsis, a long value is cut off with an ellipsis instead of
        // pushing the arrow out.
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setLabel(CharSequence label) {
        labelView.setText(label);
    }

    public void setHint(CharSequence hint) {
        valueView.setHint(hint);
    }

    public void setValue(CharSequence value) {
        valueView.setText(value);
    }

    public String getValue() {
        // Returns only the entered text, never the hint, so a row with no value yields an empty
        // string.
        return valueView.getText().toString();
    }
}
