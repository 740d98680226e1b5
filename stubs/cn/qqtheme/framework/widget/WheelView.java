// Stand-in for AndroidPicker's wheel (cn.qqtheme.framework.widget.WheelView): a vertical picker over a list of texts.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one list of texts as a scrolling wheel; the selected entry is reported to the listener.
 */
public class WheelView extends FrameLayout {

    public interface OnItemSelectListener {
        void onSelected(int index, String item);
    }

    private final NumberPicker picker;
    private List<String> items = new ArrayList<>();
    private OnItemSelectListener listener;
    private boolean useWeight;

    public WheelView(Context context) {
        super(context);
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        picker.setOnValueChangedListener((p, oldVal, newVal) -> {
            if (listener != null && newVal < items.size()) {
                listener.onSelected(newVal, items.get(newVal));
            }
        });
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setItems(List<String> list, int index) {
        items = list == null ? new ArrayList<>() : new ArrayList<>(list);
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // With an empty list, min and max are both 0 and no displayed values are set, so the
        // NumberPicker shows the number 0. The library's wheel shows no item.
        picker.setMaxValue(Math.max(0, items.size() - 1));
        if (!items.isEmpty()) {
            picker.setDisplayedValues(items.toArray(new String[0]));
        }
        picker.setValue(Math.max(0, Math.min(index, items.size() - 1)));
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * This flag is stored but never read in this stub, so it changes nothing. In the library it
     * makes the wheel share its row's width by layout weight.
     */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public void setTextSize(float sp) {
        picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
    }

    public void setTextColor(int color) {
        picker.setTextColor(color);
    }

    public int getSelectedIndex() {
        return picker.getValue();
    }

    public String getSelectedText() {
        int index = picker.getValue();
        return index < items.size() ? items.get(index) : "";
    }
}
