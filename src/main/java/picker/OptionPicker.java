/*
 * Builds a bottom-anchored dialog in code: a bar with cancel, title and confirm views sits over a
 * NumberPicker whose rows are String.valueOf of each item. setData copies the items and rebuilds
 * the wheel. Confirm dismisses the dialog and reports the wheel's current index with its item,
 * while cancel and outside touches only close it. show opens the dialog only while the activity is
 * alive and the dialog is not already showing.
 */
package picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.cyteren.jy.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom picker of one option out of a list: cancel closes it, confirm hands the shown option and
 * its index to the listener.
 */
public class OptionPicker<T> extends Dialog {

    public interface OnOptionSelectedListener<T> {
        void onOptionSelected(int index, T item);
    }

    public Activity activity;
    public List<T> data = new ArrayList<>();
    public OnOptionSelectedListener<T> listener;
    public TextView titleView;
    public NumberPicker numberPicker;

    public OptionPicker(Activity activity, T[] items) {
        // Arrays.asList only wraps the array, but setData copies it, so later writes to the array
        // don't reach the picker.
        this(activity, Arrays.asList(items));
    }

    public OptionPicker(Activity activity, List<T> items) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消");
        cancel.setOnClickListener(v -> dismiss());
        titleView = button("");
        titleView.setGravity(Gravity.CENTER);
        TextView confirm = button("确定");
        confirm.setOnClickListener(this::onConfirm);
        bar.addView(cancel);
        // Zero width with weight 1 lets the title fill the space between the two buttons.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm);
        root.addView(bar);
        numberPicker = new NumberPicker(activity);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard, so values change only by scrolling.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // With wrapping off, scrolling stops at the first and last option instead of looping.
        numberPicker.setWrapSelectorWheel(false);
        root.addView(numberPicker);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setData(items);
    }

    private TextView button(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(Color.parseColor("#333333"));
        // The padding is 14 dp in pixels; for example, density 3 gives 42 px.
        int padding = (int) (activity.getResources().getDisplayMetrics().density * 14);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public void setTitle(@StringRes int title) {
        titleView.setText(title);
    }

    public void setData(List<T> items) {
        data = items == null ? new ArrayList<>() : new ArrayList<>(items);
        // The wheel's range 0..length-1 cannot be empty, so an empty list still gets one blank
        // row. With data, the loop overwrites that row, and three items give labels 0..2.
        String[] labels = new String[Math.max(1, data.size())];
        labels[0] = "";
        for (int i = 0; i < data.size(); i++) {
            labels[i] = String.valueOf(data.get(i));
        }
        // The displayed values must be replaced while the range still fits them.
        numberPicker.setDisplayedValues(null);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(labels.length - 1);
        numberPicker.setDisplayedValues(labels);
        // The wheel always returns to the first option after new data.
        numberPicker.setValue(0);
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener<T> listener) {
        this.listener = listener;
    }

    private void onConfirm(View view) {
        dismiss();
        int index = numberPicker.getValue();
        // The bounds check covers the blank row of an empty list: index 0 with no data reports
        // nothing.
        if (listener != null && index < data.size()) {
            listener.onOptionSelected(index, data.get(index));
        }
    }

    @Override
    public void show() {
        // A finishing activity's window may already be gone, so showing is skipped there. The
        // isShowing check stops a repeated show call from re-showing the dialog.
        if (activity != null && !activity.isFinishing() && !isShowing()) {
            super.show();
        }
    }
}
