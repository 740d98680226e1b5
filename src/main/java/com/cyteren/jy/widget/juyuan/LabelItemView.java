/*
 * Builds one pill-shaped TextView per non-empty label in a horizontal row, and each call replaces
 * the whole row.
 */
package com.cyteren.jy.widget.juyuan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import utils.DisplayUtils;

/**
 * A row of small rounded labels (age, height, city, ...). Empty labels are left out.
 */
public class LabelItemView extends LinearLayout {

    public LabelItemView(Context context) {
        this(context, null);
    }

    public LabelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setLabels(String[] labels) {
        // A null array becomes a null list, which clears the row.
        setLabels(labels == null ? null : Arrays.asList(labels));
    }

    public void setLabels(List<String> labels) {
        // Old labels are removed first, so a null list or an all-empty list leaves the row empty.
        removeAllViews();
        if (labels == null) {
            return;
        }
        // All spacing derives from this 6 dp value: vertical padding is a third of it (integer
        // division, so 18 px gives 6) and the corner radius is twice it.
        int pad = DisplayUtils.dp2px(6);
        for (String label : labels) {
            // isEmpty skips both null and "" entries.
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            TextView tv = new TextView(getContext());
            tv.setText(label);
            tv.setTextSize(12);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setPadding(pad, pad / 3, pad, pad / 3);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(pad * 2);
            bg.setColor(Color.parseColor("#F5F5F5"));
            tv.setBackground(bg);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Every label gets this right margin, the last one too.
            lp.rightMargin = pad;
            addView(tv, lp);
        }
    }
}
