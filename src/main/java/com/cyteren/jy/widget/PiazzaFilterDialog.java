/*
 * Builds its whole layout in code and shows it as a bottom sheet. The layout is a title, one row
 * per entry of TYPE_IDS labelled from the same index of TYPE_NAMES, a keyword field and a confirm
 * button. Tapping a row stores its id in selectedType and recolours all rows through refreshTypes,
 * which compares each row's tag with that field. Confirm passes selectedType and the trimmed
 * keyword to the listener, if one is set, then dismisses. setSelectedType lets a caller restore an
 * earlier choice before showing.
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyteren.jy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter of the program feed: one plaza type (or all) and a city keyword. Confirm hands both to
 * the listener and closes the dialog.
 */
public class PiazzaFilterDialog extends Dialog {
    /**
     * The two arrays are parallel and must stay the same length. Entry -1 is the show-all row and
     * also the initial selectedType.
     */
    public static final int[] TYPE_IDS = {-1, 1, 2, 3, 4, 5, 6, 7, 8};
    public static final String[] TYPE_NAMES = {"展示全部", "社交聚会", "我是吃货", "看电影", "玩游戏", "休闲旅行", "陪我购物", "下午茶", "图书馆"};

    public Activity activity;
    public OnFilterListener onFilterListener;
    /**
     * Starts at -1, the first entry of TYPE_IDS, so a new dialog opens with the show-all row
     * highlighted. The value persists across show and dismiss on the same instance.
     */
    public int selectedType = -1;
    public EditText etKeyword;
    public final List<TextView> typeViews = new ArrayList<>();

    public interface OnFilterListener {
        void onFilterSelected(int type, String keyword);
    }

    public PiazzaFilterDialog(Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        // dp reads activity, so the field must be set before this call. Example: 12 dp at density
        // 2.0 gives 24 px, and rows use half of that, 12 px, as vertical padding.
        int pad = dp(12);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(activity);
        title.setText("筛选");
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 0, 0, pad);
        root.addView(title, matchWrap());

        for (int i = 0; i < TYPE_IDS.length; i++) {
            // Copied into a final local so each click lambda captures its own id rather than the
            // changing loop index.
            final int typeId = TYPE_IDS[i];
            TextView tv = new TextView(activity);
            tv.setText(TYPE_NAMES[i]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            // The tag carries the row's id for refreshTypes. It is stored boxed as an Integer,
            // which the int cast there relies on.
            tv.setTag(typeId);
            tv.setOnClickListener(v -> {
                selectedType = typeId;
                refreshTypes();
            });
            typeViews.add(tv);
            root.addView(tv, matchWrap());
        }

        etKeyword = new EditText(activity);
        etKeyword.setHint("约会城市");
        etKeyword.setSingleLine(true);
        etKeyword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        root.addView(etKeyword, matchWrap());

        TextView confirm = new TextView(activity);
        confirm.setText("确定");
        confirm.setTextColor(Color.WHITE);
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        confirm.setGravity(Gravity.CENTER);
        confirm.setBackgroundColor(0xFFFF5F7E);
        confirm.setPadding(pad, pad, pad, pad);
        LinearLayout.LayoutParams confirmParams = matchWrap();
        confirmParams.topMargin = pad;
        root.addView(confirm, confirmParams);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFilterListener != null) {
                    // The keyword is trimmed, so blank input arrives as an empty string rather
                    // than null.
                    onFilterListener.onFilterSelected(selectedType, etKeyword.getText().toString().trim());
                }
                dismiss();
            }
        });

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
        setCanceledOnTouchOutside(true);
        // Initial paint, so the row matching the starting selectedType is coloured before any tap.
        refreshTypes();
    }

    private LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(int value) {
        // applyDimension returns a float and the cast truncates. Example: 15 dp at density 1.33
        // gives 19.95, which becomes 19.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    public final void refreshTypes() {
        for (TextView tv : typeViews) {
            // A selectedType that is not in TYPE_IDS leaves every row in the plain colour.
            boolean checked = (int) tv.getTag() == selectedType;
            tv.setTextColor(checked ? 0xFFFF5F7E : 0xFF333333);
        }
    }

    public void setOnFilterListener(OnFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
        refreshTypes();
    }
}
