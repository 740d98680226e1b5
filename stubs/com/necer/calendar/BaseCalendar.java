// Stand-in for NCalendar's calendar base (com.necer.calendar.BaseCalendar): a month grid with one selected day.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.necer.listener.OnCalendarChangedListener;

import java.time.LocalDate;

/**
 * Shows one month as six weeks of seven days, Sunday first, with the selected day circled and
 * today in the accent colour. Tapping a day selects it (a day of the next or previous month
 * turns to that month). On a month change the calendar selects today if the month holds it, else
 * the first of the month. Every new selection, including the first one shown, goes to the
 * OnCalendarChangedListener.
 */
public class BaseCalendar extends View {
    private static final int ROWS = 6;
    private static final int COLUMNS = 7;
    private static final int ACCENT = Color.parseColor("#E94C5E");

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private OnCalendarChangedListener listener;
    private LocalDate monthShown;
    private LocalDate selected;
    private boolean firstSelectionReported;

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(15 * density);
        circlePaint.setColor(ACCENT);
        selected = LocalDate.now();
        monthShown = selected.withDayOfMonth(1);
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the given month (1 to 12) of the given year.
     */
    public void jumpMonth(int year, int month) {
        LocalDate first = LocalDate.of(year, month, 1);
        LocalDate today = LocalDate.now();
        select(today.withDayOfMonth(1).equals(first) ? today : first);
    }

    /**
     * Shows the month before the one shown.
     */
    public void toLastPager() {
        LocalDate month = monthShown.minusMonths(1);
        jumpMonth(month.getYear(), month.getMonthValue());
    }

    /**
     * Shows the month after the one shown.
     */
    public void toNextPager() {
        LocalDate month = monthShown.plusMonths(1);
        jumpMonth(month.getYear(), month.getMonthValue());
    }

    public void toToday() {
        select(LocalDate.now());
    }

    private void select(LocalDate date) {
        selected = date;
        monthShown = date.withDayOfMonth(1);
        invalidate();
        firstSelectionReported = true;
        if (listener != null) {
            listener.onCalendarChange(this, date.getYear(), date.getMonthValue(), date);
        }
    }

    /**
     * The first cell: the Sunday on or before the first of the shown month.
     */
    private LocalDate firstCell() {
        return monthShown.minusDays(monthShown.getDayOfWeek().getValue() % 7);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(Math.round(ROWS * 50 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!firstSelectionReported && listener != null) {
            // The default selection is reported once the calendar is first shown.
            post(() -> {
                if (!firstSelectionReported) {
                    select(selected);
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) ROWS;
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;
        LocalDate today = LocalDate.now();
        LocalDate day = firstCell();
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                float cx = cellWidth * column + cellWidth / 2;
                float cy = cellHeight * row + cellHeight / 2;
                boolean inMonth = day.getMonthValue() == monthShown.getMonthValue();
                if (day.equals(selected)) {
                    canvas.drawCircle(cx, cy, radius, circlePaint);
                    textPaint.setColor(Color.WHITE);
                } else if (day.equals(today)) {
                    textPaint.setColor(ACCENT);
                } else {
                    textPaint.setColor(inMonth ? Color.BLACK : Color.LTGRAY);
                }
                float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(String.valueOf(day.getDayOfMonth()), cx, baseline, textPaint);
                day = day.plusDays(1);
            }
        }
    }

    /**
     * Only taps are handled, and a swipe does not turn the month. The library's calendar turns
     * pages by swiping.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int column = (int) (event.getX() / (getWidth() / (float) COLUMNS));
            int row = (int) (event.getY() / (getHeight() / (float) ROWS));
            if (column >= 0 && column < COLUMNS && row >= 0 && row < ROWS) {
                select(firstCell().plusDays(row * COLUMNS + column));
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
