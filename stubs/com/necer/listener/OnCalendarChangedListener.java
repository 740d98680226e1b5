// Stand-in for NCalendar's date-change callback (com.necer.listener.OnCalendarChangedListener).
package com.necer.listener;

import com.necer.calendar.BaseCalendar;

import java.time.LocalDate;

/**
 * Gets the shown year and month (1 to 12) and the selected date whenever the selection changes.
 * The real library passes Joda-Time's LocalDate; here it is java.time's, which needs no extra
 * library (day of month: getDayOfMonth(), month: getMonthValue(), weekday 1-7 from Monday:
 * getDayOfWeek().getValue()).
 */
public interface OnCalendarChangedListener {
    void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate);
}
