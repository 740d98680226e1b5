// Stand-in for NCalendar's EMUI-style calendar (com.necer.calendar.EmuiCalendar).
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The month calendar as inflated from the app's layouts; the real one can also fold into a
 * week row, which the app does not use.
 */
public class EmuiCalendar extends BaseCalendar {
    public EmuiCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
