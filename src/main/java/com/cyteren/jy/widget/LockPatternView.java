/*
 * Touch events drive the state. ACTION_DOWN clears and starts a pattern, ACTION_MOVE hit-tests the
 * finger against the dots and adds new ones through addCell, and ACTION_UP reports the result. The
 * ordered pattern list and the drawn grid hold the same cells and are always changed together, and
 * onDraw paints the lines and dots from both. The listener gets copies, so it cannot change the
 * view's pattern.
 */
package com.cyteren.jy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots; the user draws a pattern by dragging through them. The drawn cells are
 * reported to an OnPatternListener, and a Wrong display mode paints the pattern red.
 */
public class LockPatternView extends View {

    /**
     * Only Wrong changes the drawing, to red; Correct and Animate are drawn alike.
     */
    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    /**
     * One dot of the grid, row and column 0..2.
     */
    public static final class Cell {
        /**
         * Each cell exists once, so the same row and column always give the same object and == can
         * compare cells.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    CELLS[i][j] = new Cell(i, j);
                }
            }
        }

        public final int row;
        public final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * row and column must be 0..2; any other value throws ArrayIndexOutOfBoundsException.
         */
        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        /**
         * Position 0..8, row by row.
         */
        public int getIndex() {
            // For example, row 2 and column 1 give 7.
            return row * 3 + column;
        }

        @Override
        public String toString() {
            return "(" + row + "," + column + ")";
        }
    }

    /**
     * Order within one gesture: onPatternCleared and then onPatternStart on touch down, then
     * onPatternCellAdded for each new cell, skipped-over middle cells included. onPatternDetected
     * follows on lift if any cell was drawn, and a cancel gives onPatternCleared instead.
     */
    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * Cells in the order they were drawn; at most 9, since drawn keeps duplicates out.
     */
    private final List<Cell> pattern = new ArrayList<>(9);
    /**
     * drawn[row][column] is true exactly for the cells in pattern.
     */
    private final boolean[][] drawn = new boolean[3][3];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener onPatternListener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean tactileFeedbackEnabled = true;
    /**
     * True from touch down until lift or cancel; moves outside that span add nothing.
     */
    private boolean inProgress;
    /**
     * -1 means no finger position is known yet, and onDraw then skips the line to the finger.
     */
    private float touchX = -1;
    private float touchY = -1;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Round caps and joins let segments meet at a dot without gaps or sharp corners.
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public List<Cell> getPattern() {
        // Returns a copy, so callers may keep or change it.
        return new ArrayList<>(pattern);
    }

    public void clearPattern() {
        pattern.clear();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                drawn[i][j] = false;
            }
        }
        // Clearing also resets the mode to Correct, so a red pattern does not carry over to the
        // next one.
        displayMode = DisplayMode.Correct;
        inProgress = false;
        invalidate();
    }

    private float cellWidth() {
        // Each cell is a third of the area inside the padding: a 300px wide view with 30px padding
        // on each side gives 80px cells.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        // With those 80px cells, column 1 is centred at 30 + 80 + 40 = 150.
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    /**
     * The cell whose dot (a circle of a third of the cell) contains the point, or null.
     */
    private Cell hitCell(float x, float y) {
        // The hit radius is a third of the smaller cell side, about 26.7px for 80px cells, so a
        // point between dots hits nothing. Cells are tested row by row, and the first match wins.
        float radius = Math.min(cellWidth(), cellHeight()) / 3f;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                float dx = x - centerX(j);
                float dy = y - centerY(i);
                if (dx * dx + dy * dy <= radius * radius) {
                    return Cell.of(i, j);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        if (!pattern.isEmpty()) {
            // A cell passed over straight between two dots is taken in too, as on the system lock.
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            // From (0,0) to (0,2), dRow is 0 and dColumn is 2, so (0,1) is added first; (0,0) to
            // (2,2) adds (1,1). From (0,0) to (2,1), dColumn is 1 and nothing is added. A middle
            // cell already drawn is not added again.
            if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1 && (dRow % 2 == 0) && (dColumn % 2 == 0)) {
                Cell middle = Cell.of(last.row + dRow / 2, last.column + dColumn / 2);
                if (!drawn[middle.row][middle.column]) {
                    drawn[middle.row][middle.column] = true;
                    pattern.add(middle);
                }
            }
        }
        // The new cell is marked and appended after any middle cell, which keeps the list in
        // drawing order.
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (onPatternListener != null) {
            // The listener gets a fresh copy after each added cell, following the haptic feedback.
            onPatternListener.onPatternCellAdded(new ArrayList<>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false, so the touch goes to other views.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch discards the previous pattern along with its display mode.
                clearPattern();
                if (onPatternListener != null) {
                    onPatternListener.onPatternCleared();
                }
                inProgress = true;
                if (onPatternListener != null) {
                    onPatternListener.onPatternStart();
                }
                // fall through: the first dot may be under the finger
            case MotionEvent.ACTION_MOVE:
                if (inProgress) {
                    Cell cell = hitCell(x, y);
                    // Dots already drawn are passed over with no effect. The finger position is
                    // stored on every event so the trailing line follows it.
                    if (cell != null && !drawn[cell.row][cell.column]) {
                        addCell(cell);
                    }
                    touchX = x;
                    touchY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (inProgress) {
                    inProgress = false;
                    invalidate();
                    // A touch that hit no dot ends without onPatternDetected. Drawn cells stay on
                    // screen until the next touch or a call to clearPattern.
                    if (!pattern.isEmpty() && onPatternListener != null) {
                        onPatternListener.onPatternDetected(new ArrayList<>(pattern));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel clears the pattern without reporting it.
                if (inProgress) {
                    clearPattern();
                    if (onPatternListener != null) {
                        onPatternListener.onPatternCleared();
                    }
                }
                return true;
            default:
                // Other actions are not consumed.
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With 80px cells, the line is about 6.7px wide, drawn dots have a radius of about 13.3px
        // and the others 8px.
        float size = Math.min(cellWidth(), cellHeight());
        int color = displayMode == DisplayMode.Wrong ? Color.parseColor("#FF4D4F") : Color.parseColor("#A066FF");
        linePaint.setColor(color);
        linePaint.setStrokeWidth(size / 12f);
        if (!pattern.isEmpty()) {
            Cell first = pattern.get(0);
            float lastX = centerX(first.column);
            float lastY = centerY(first.row);
            // Segments join the centres of consecutive cells in list order.
            for (int i = 1; i < pattern.size(); i++) {
                Cell cell = pattern.get(i);
                float cx = centerX(cell.column);
                float cy = centerY(cell.row);
                canvas.drawLine(lastX, lastY, cx, cy, linePaint);
                lastX = cx;
                lastY = cy;
            }
            // While the finger is down, one more segment runs from the last dot to the finger.
            if (inProgress && touchX >= 0) {
                canvas.drawLine(lastX, lastY, touchX, touchY, linePaint);
            }
        }
        // Dots are drawn after the lines so they sit on top of them.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                dotPaint.setColor(drawn[i][j] ? color : Color.parseColor("#DDDDDD"));
                canvas.drawCircle(centerX(j), centerY(i), drawn[i][j] ? size / 6f : size / 10f, dotPaint);
            }
        }
    }
}
