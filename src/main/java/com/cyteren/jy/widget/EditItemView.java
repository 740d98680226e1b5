/*
 * Builds its two children in code from three standard attributes read from XML. Only the XML
 * constructor exists, so the view is created by inflation. getText and setText go straight to the
 * inner EditText.
 */
package com.cyteren.jy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 输入item: a label (android:text) and an input box (android:hint, android:inputType; a password
 * box when no inputType is given).
 */
public class EditItemView extends LinearLayout {

    public TextView labelView;
    public EditText editText;

    public EditItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 15dp converted to pixels for this screen, applied on the left and right only.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);

        // Indices 0, 1 and 2 in the calls below follow the order of this array: text, hint,
        // inputType.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.text, android.R.attr.hint, android.R.attr.inputType});
        // When inputType is absent, the default is text with the password variation, so an item
        // without android:inputType hides what is typed.
        int inputType = typedArray.getInt(2, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        CharSequence label = typedArray.getText(0);
        CharSequence hint = typedArray.getText(1);
        typedArray.recycle();

        labelView = new TextView(context);
        labelView.setTextColor(Color.parseColor("#333333"));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        labelView.setText(label);
        // The label keeps its natural width; the input's width of 0 with weight 1 gives it all the
        // remaining space.
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        // No background, so the field blends into the row; single line, so the row does not grow.
        editText.setBackground(null);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        editText.setSingleLine(true);
        editText.setInputType(inputType);
        editText.setHint(hint);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /**
     * The typed text without surrounding spaces; "" when empty.
     */
    public String getText() {
        return editText.getText().toString().trim();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }
}
