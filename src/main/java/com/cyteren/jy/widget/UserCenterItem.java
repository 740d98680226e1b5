/*
 * Settings row that inflates a label, a content text and an arrow into itself, then applies
 * optional XML attributes for icon, texts, colors and arrow visibility. Each attribute is read
 * only if it is set, so unset ones keep the layout's defaults. The setters change text only for
 * non-empty input and toggle the arrow afterwards.
 */
package com.cyteren.jy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyteren.jy.R;

/**
 * 个人中心自定义item
 */
public class UserCenterItem extends FrameLayout {

    public TextView labelView;
    public ImageView arrowView;
    public TextView contentView;

    public UserCenterItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as root attaches the layout and returns this. The local contentView
        // therefore shadows the TextView field, and the lookups run on the row itself.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_user_center, this);

        labelView = contentView.findViewById(R.id.tv_label);
        this.contentView = contentView.findViewById(R.id.tv_content);

        // Indices into R.styleable.UserCenterItem
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserCenterItem);
        boolean hasIcon = typedArray.hasValue(3);
        if (hasIcon) {
            Drawable leftIcon = typedArray.getDrawable(3);
            if (leftIcon != null) {
                // Compound drawables need explicit bounds; the drawable's minimum size is used.
                leftIcon.setBounds(0, 0, leftIcon.getMinimumWidth(), leftIcon.getMinimumHeight());
                labelView.setCompoundDrawables(leftIcon, null, null, null);
            }
        }

        if (typedArray.hasValue(4)) {
            String label = typedArray.getString(4);
            labelView.setText(label);
        }

        if (typedArray.hasValue(0)) {
            String content = typedArray.getString(0);
            this.contentView.setText(content);
        }

        arrowView = contentView.findViewById(R.id.arrow);

        if (typedArray.hasValue(2)) {
            // Here true hides the arrow, the opposite sense of setArrowVisibility.
            boolean hidden = typedArray.getBoolean(2, false);
            arrowView.setVisibility(hidden ? GONE : VISIBLE);
        }

        if (typedArray.hasValue(5)) {
            int labelTextColor = typedArray.getColor(5, Color.parseColor("#333333"));
            labelView.setTextColor(labelTextColor);
        }

        if (typedArray.hasValue(1)) {
            int contentTextColor = typedArray.getColor(1, Color.parseColor("#999999"));
            this.contentView.setTextColor(contentTextColor);
        }

        // recycle hands the TypedArray back for reuse, so it must not be read after this.
        typedArray.recycle();
    }

    /**
     * Null or empty input is ignored, so this method cannot clear the text; setLabel behaves the
     * same way.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            this.contentView.setText(content);
        }
    }

    public void setLabel(String label) {
        if (!TextUtils.isEmpty(label)) {
            this.labelView.setText(label);
        }
    }

    public void setArrowVisibility(boolean visibility) {
        arrowView.setVisibility(visibility ? VISIBLE : GONE);
    }
}
