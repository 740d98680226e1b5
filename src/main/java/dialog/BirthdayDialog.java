/*
 * Extends SheetDialog by adding three NumberPickers to its root and reporting through onConfirm. A
 * change on the year or month wheel recomputes the day wheel's maximum for that month. setDate
 * sets the wheels in the order this needs, and getDate formats the three values for the listener.
 */
package dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;


/**
 * Bottom sheet with year, month and day wheels for the birthday; users are at least 18. Confirming
 * reports the year (as shown on the profile) and the date "yyyy-MM-dd" (as sent to the server).
 */
public class BirthdayDialog extends SheetDialog {

    /**
     * Limits apply by calendar year: with current year Y, the year wheel runs from Y − 70 to Y −
     * 18, and any day of those years is allowed.
     */
    public static final int MIN_AGE = 18;
    public static final int MAX_AGE = 70;

    public interface OnDateSelectedListener {
        void onDateSelected(String year, String date);
    }

    public OnDateSelectedListener listener;
    public final NumberPicker yearPicker;
    public final NumberPicker monthPicker;
    public final NumberPicker dayPicker;

    public BirthdayDialog(Activity activity) {
        super(activity, "选择生日");
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker = picker(activity, thisYear - MAX_AGE, thisYear - MIN_AGE);
        monthPicker = picker(activity, 1, 12);
        dayPicker = picker(activity, 1, 31);
        wheels.addView(yearPicker);
        wheels.addView(monthPicker);
        wheels.addView(dayPicker);
        root.addView(wheels);

        NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        yearPicker.setOnValueChangedListener(fixDays);
        monthPicker.setOnValueChangedListener(fixDays);
        // Twenty-five years back on 1 January, which is inside both limits.
        setDate(thisYear - 25, 1, 1);
    }

    @Override
    public void onConfirm() {
        dismiss();
        if (listener != null) {
            listener.onDateSelected(String.valueOf(yearPicker.getValue()), getDate());
        }
    }

    private static NumberPicker picker(Activity activity, int min, int max) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // No wrapping, so scrolling stops at the first and last values instead of jumping to the
        // other end.
        picker.setWrapSelectorWheel(false);
        // Keeps the picker's inner text field from taking focus and bringing up a keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months start at 0. For February of a leap year this gives 29; if 31 was showing
        // when April is chosen, setMaxValue pulls the day down to 30.
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void setDate(int year, int month, int day) {
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        // setValue does not fire the value-change listener, so the day limit is updated here
        // before the day is set; otherwise a 31 would be clamped to the previous month's maximum.
        updateDays();
        dayPicker.setValue(day);
    }

    private String getDate() {
        // Zero-padded: month 3 and day 7 give "-03-07".
        return String.format(Locale.CHINESE, "%04d-%02d-%02d",
                yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the given "yyyy-MM-dd" date on the wheels; other text is ignored.
     */
    public void setSelectedDate(String date) {
        if (date == null) {
            return;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
            // Strict parsing rejects impossible days such as 30 February, but parse still ignores
            // any text after a valid date.
            format.setLenient(false);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            // A year outside the wheel's range is clamped by setValue, so the wheels and the
            // reported date may differ from the text given.
            setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
            // Like the height picker, a preset is reported to the listener: it is the date the
            // profile already has.
            if (listener != null) {
                listener.onDateSelected(String.valueOf(yearPicker.getValue()), getDate());
            }
        } catch (ParseException e) {
            // Not a date: the wheels stay where they are.
        }
    }
}
