/*
 * Each tap writes the static filters, recolors the rows through refreshItems, dismisses the popup
 * and then tells the listener to reload. Because the state is static, every popup instance shares
 * it and it outlives them. show repaints from that state before each display.
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyteren.jy.R;

import utils.DisplayUtils;

/**
 * Filter menu of the home lists. The chosen filters are kept in the static fields, which every
 * list page reads when it loads: menuCodeA the sort order (0 default, 1 online first, 2 newest
 * first), menuCodeB whether only verified users show, menuCodeC the option of the new-user page.
 * selectedProvince / selectedCity / selectedOption are the same filters for the interest pages.
 */
public class HomeMenuPopup extends PopupWindow {

    public static int menuCodeA;
    public static int menuCodeB;
    public static int menuCodeC;
    public static int selectedProvince;
    public static int selectedCity;
    public static int selectedOption;

    /**
     * Index i is the sort code stored in menuCodeA, so the order of the entries fixes the codes.
     */
    public static final String[] SORT_NAMES = {"默认排序", "在线优先", "最新注册"};

    public interface OnMenuChangeListener {
        void onMenuChanged();
    }

    public final Activity activity;
    public final OnMenuChangeListener listener;
    public final TextView[] sortViews = new TextView[SORT_NAMES.length];
    public TextView verifiedView;

    public HomeMenuPopup(Activity activity, OnMenuChangeListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = DisplayUtils.dp2px(12);
        for (int i = 0; i < SORT_NAMES.length; i++) {
            // Copied into a final local so each lambda keeps its own index.
            final int code = i;
            TextView item = createItem(SORT_NAMES[i], pad);
            item.setOnClickListener(v -> {
                // A sort choice also sets selectedOption to the same code.
                menuCodeA = code;
                selectedOption = code;
                refreshItems();
                notifyChanged();
            });
            sortViews[i] = item;
            root.addView(item);
        }
        verifiedView = createItem("只看认证用户", pad);
        verifiedView.setOnClickListener(v -> {
            // Toggles between 0 and 1; any other starting value becomes 1.
            menuCodeB = menuCodeB == 1 ? 0 : 1;
            refreshItems();
            notifyChanged();
        });
        root.addView(verifiedView);
        // Must run after verifiedView is created, because refreshItems colors that row too.
        refreshItems();
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView createItem(String text, int pad) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setTextSize(15);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(pad, pad, pad, pad);
        return item;
    }

    /**
     * The row whose index equals menuCodeA takes the theme color, and so does the verified row
     * when menuCodeB is 1; the rest are dark grey. A menuCodeA outside 0 to 2 leaves every sort
     * row grey.
     */
    public final void refreshItems() {
        int selected = ContextCompat.getColor(activity, R.color.themeColor);
        int normal = Color.parseColor("#333333");
        for (int i = 0; i < sortViews.length; i++) {
            sortViews[i].setTextColor(menuCodeA == i ? selected : normal);
        }
        verifiedView.setTextColor(menuCodeB == 1 ? selected : normal);
    }

    /**
     * The popup is dismissed first. The listener then runs even when nothing changed, for example
     * after a tap on the sort already chosen.
     */
    private void notifyChanged() {
        dismiss();
        if (listener != null) {
            listener.onMenuChanged();
        }
    }

    public void show(View anchor) {
        // Another instance may have changed the static fields since this one was built, so the
        // colors are renewed before showing.
        refreshItems();
        showAsDropDown(anchor);
    }
}
