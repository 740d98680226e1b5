// Stand-in for cncoderx's WheelView (com.cncoderx.wheelview.WheelView): a vertical picker wheel over a list of texts.
package com.cncoderx.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Shows five rows of the entries with the current one in the middle between two lines, in a
 * darker and larger text. Dragging or flinging turns the wheel; when it stops, the row nearest the
 * middle becomes current and the OnWheelChangedListener hears of the change.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private final List<CharSequence> entries = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final float itemHeight;
    private final float textSize;

    private OnWheelChangedListener listener;
    private VelocityTracker velocityTracker;
    private int currentIndex;
    /** Distance turned, in pixels: index times item height when at rest. */
    private float offset;
    private float lastY;
    private boolean flinging;

    /**
     * Only the View attributes are read. The five rows, sizes and colours are fixed, and the wheel
     * never cycles. The library's WheelView takes these from its XML attributes.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = 40 * density;
        textSize = 16 * density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
        scroller = new OverScroller(context);
    }

    public void setEntries(Collection<? extends CharSequence> entries) {
        this.entries.clear();
        if (entries != null) {
            this.entries.addAll(entries);
        }
        currentIndex = clamp(currentIndex);
        offset = currentIndex * itemHeight;
        invalidate();
    }

    public CharSequence getItem(int index) {
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    public void setCurrentIndex(int index) {
        scroller.forceFinished(true);
        flinging = false;
        offset = clamp(index) * itemHeight;
        settle();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(index, entries.size() - 1));
    }

    private float maxOffset() {
        return Math.max(0, entries.size() - 1) * itemHeight;
    }

    /**
     * Snaps to the nearest row and reports a change of the current index.
     */
    private void settle() {
        int index = clamp(Math.round(offset / itemHeight));
        offset = index * itemHeight;
        invalidate();
        if (index != currentIndex) {
            int oldIndex = currentIndex;
            currentIndex = index;
            if (listener != null) {
                listener.onChanged(this, oldIndex, index);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(Math.round(itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        for (int i = 0; i < entries.size(); i++) {
            float y = centerY + i * itemHeight - offset;
            float distance = Math.abs(y - centerY);
            if (distance > getHeight() / 2f + itemHeight) {
                continue;
            }
            boolean middle = distance < itemHeight / 2;
            textPaint.setColor(middle ? Color.BLACK : Color.GRAY);
            textPaint.setTextSize(middle ? textSize * 1.1f : textSize);
            float baseline = y - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(entries.get(i).toString(), centerX, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                flinging = false;
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = Math.max(0, Math.min(offset + lastY - event.getY(), maxOffset()));
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > 300) {
                    scroller.fling(0, (int) offset, 0, velocity, 0, 0, 0, (int) maxOffset());
                    flinging = true;
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void computeScroll() {
        if (!flinging) {
            return;
        }
        boolean more = scroller.computeScrollOffset();
        offset = scroller.getCurrY();
        if (more && !scroller.isFinished()) {
            postInvalidateOnAnimation();
        } else {
            flinging = false;
            settle();
        }
    }
}
