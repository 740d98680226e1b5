/*
 * Shows a month calendar in a dialog that accepts only today or later dates and reports each
 * accepted change. initView seeds the year and month-day-weekday texts with today's values, looks
 * up the calendar and routes its change events to updateDateText. A date earlier than today makes
 * the calendar jump back with toToday, and the method stops before touching any text or the
 * listener. An accepted date rewrites three texts and, if a listener is set, reports the
 * description with a zero-padded year-month-day string. The buttons dismiss, send a fixed all-time
 * choice or page the calendar.
 */
package app.dialog;

import java.time.LocalDate;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyteren.jy.R;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.EmuiCalendar;

import app.util.DateUtils;

public class CalendarRangeDialog extends BaseDialog implements ViewHelper.OnViewClickListener {
    /**
     * Receives accepted date changes and the all-time choice; while it is null, accepted dates are
     * only displayed.
     */
    public OnTimeSelectListener listener;
    /**
     * Assigned in initView and used both for paging and for the jump back to today.
     */
    public EmuiCalendar calendar;

    public CalendarRangeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initView() {
        viewHelper.setText(R.id.nianfen_tv, DateUtils.getCurrentYear()+"");
        viewHelper.setText(R.id.time_tv, DateUtils.getCurrentMonth()+"月"+DateUtils.getCurrentDay()+"日"+DateUtils.getTodayWeekday());

        calendar = viewHelper.findView(R.id.liri_view);
        viewHelper.setClickListeners(this, R.id.queding_tv, R.id.quxiao_tv, R.id.alltime_tv,
                R.id.shangyige_img, R.id.xiayige_img);
        calendar.setOnCalendarChangedListener(this::updateDateText);

    }

    /**
     * A past date calls calendar.toToday() and returns before any text or listener update. Today
     * itself passes.
     */
    private void updateDateText(BaseCalendar baseCalendar, int year, int month, LocalDate calendarDay) {
        // Dates before today are not selectable
        if(year<DateUtils.getCurrentYear()){
            calendar.toToday();
            return;
        }
        // Months are compared using the month argument, while days use calendarDay's day of the month.
        if(year==DateUtils.getCurrentYear()&&month<DateUtils.getCurrentMonth()){
            calendar.toToday();
            return;
        }
        int dayOfMonth = calendarDay.getDayOfMonth();
        // Example: if today is day 10 of the current month, a change to day 5 of that month
        // returns here, while day 10 or any later day falls through.
        if(year==DateUtils.getCurrentYear()&&month==DateUtils.getCurrentMonth()&& dayOfMonth<DateUtils.getCurrentDay()){
            calendar.toToday();
            return;
        }
        viewHelper.setText(R.id.nianfen_tv, year+"");

        // The visible texts use calendarDay's month, but the past-date checks above and the
        // reported string use the month argument.
        int monthOfYear = calendarDay.getMonthValue();
        viewHelper.setText(R.id.tv_time, year+"年"+monthOfYear+"月" );
        viewHelper.setText(R.id.time_tv, monthOfYear+"月"+dayOfMonth+"日"+ DateUtils.getWeekdayName(calendarDay.getDayOfWeek().getValue()));

        if (listener != null) {
            // Pads month and day to two digits: month 3 and day 7 give "03" and "07", producing
            // year-03-07.
            String timeStr = "" + month;
            if (month < 10) {
                timeStr = "0" + timeStr;
            }

            String date = "" + dayOfMonth;
            if (dayOfMonth < 10) {
                date = "0" + dayOfMonth;
            }
            timeStr = year+"-"+timeStr+"-"+date;
            // The description is the time_tv text written just above.
            listener.onTimeSelected(viewHelper.getText(R.id.time_tv), timeStr);
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm and cancel only close the dialog, since accepted dates were already reported
            // as they changed.
            case R.id.queding_tv:
                dismiss();
                break;
            case R.id.quxiao_tv:
                dismiss();
                break;
            case R.id.alltime_tv:
                // Sends the same fixed text as both arguments, then closes.
                listener.onTimeSelected("不限时间", "不限时间");
                dismiss();
                break;
            case R.id.shangyige_img:
                // Moves one page back from the month currently shown.
                calendar.toLastPager();
                break;
            case R.id.xiayige_img:
                try {
                    calendar.toNextPager();

                }catch (Exception e){}
                break;


        }
    }


    public void setListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTimeSelectListener {
        void onTimeSelected(String dateDesc, String dateTime);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rili_dilaog;
    }
}
