/*
 * Draws an animated pill-shaped on/off switch driven by an integer state, where 1 and 4 are
 * settled and 2 and 3 mark a tap awaiting confirmation. onSizeChanged derives the geometry and
 * track path from the view size. onDraw paints the track, an inner overlay and the thumb, lowering
 * animProgress and animFraction by 0.1 per frame and invalidating until both are 0. A tap moves 1
 * to 2 or 4 to 3 and calls stateListener, whose default finishes through switchTo. getThumbOffset
 * places the thumb from the pair of state and prevState.
 */
package com.cyteren.jy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyteren.jy.R;

public class SwitchView extends View
{

    public final Paint paint = new Paint();
    public final Path trackPath = new Path();
    public final Path thumbPath = new Path();
    public final RectF tempRect = new RectF();

    public int offTrackColor;
    public int onTrackColor;
    public int offThumbColor;
    public int onThumbColor;
    public int borderColor;
    public int borderWidth;

    // 1 = off, 4 = on; 2 and 3 are the pending states after a tap
    public int state = 1;
    public int prevState = 1;

    public int viewWidth;
    public int viewHeight;
    public float trackLeft;
    public float trackRight;
    public float trackEnd;
    public float trackWidth;
    public float trackHeight;
    public float centerX;
    public float centerY;
    public float bottomMargin;
    public float trackStroke;
    public float thumbLeft;
    public float trackRightEdge;
    public float trackEdge;
    public float knobSize;
    public float strokeInset;

    public float minPos;
    public float posHalf;
    public float posLeft;
    public float posEnd;

    /**
     * Each counter is set to 1 when a transition starts and reaches 0 after about ten frames;
     * animProgress drives the overlay color change, animFraction the thumb motion and stretch.
     */
    public float animProgress;
    public float animFraction;
    public float thumbRadius;
    public float thumbShift;
    public float ringWidth;
    public float shrinkRatio;

    public RadialGradient shadowGradient;
    /**
     * The default listener completes a tap itself via switchTo. A replacement listener must call
     * setChecked to leave state 2 or 3, since onTouchEvent ignores taps until then.
     */
    public com.cyteren.jy.widget.SwitchView.OnStateChangedListener stateListener = new com.cyteren.jy.widget.SwitchView.OnStateChangedListener()
    {
        @Override
        public void onSwitchedOn()
        {
            switchFromListener(SwitchView.this, 4);
        }

        @Override
        public void onSwitchedOff()
        {
            switchFromListener(SwitchView.this, 1);
        }
    };

    public SwitchView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        boolean isOn = state == 4 || state == 3;

        if (borderColor != -1)
        {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            canvas.drawPath(trackPath, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isOn ? onTrackColor : offTrackColor);
        canvas.drawPath(trackPath, paint);

        animProgress = animProgress - 0.1f > 0.0f ? animProgress - 0.1f : 0.0f;
        animFraction = animFraction - 0.1f > 0.0f ? animFraction - 0.1f : 0.0f;

        // Inner track overlay in the off color, scaled with the animation
        float scale = shrinkRatio * (isOn ? animProgress : 1.0f - animProgress);
        // Example with w 200, h 100 and no border: posEnd 109, thumbRadius 43.225 and centerX 100
        // give a full shift of 52.225. Settled on, animProgress 0 makes the scale 0, so the on
        // color shows; settled off, the scale is shrinkRatio 0.95 and the off color fills all but
        // a thin rim.
        float thumbDelta = (posEnd + thumbRadius - centerX) * (isOn ? 1.0f - animProgress : animProgress);

        canvas.save();
        canvas.scale(scale, scale, centerX + thumbDelta, centerY);
        paint.setColor(offTrackColor);
        canvas.drawPath(trackPath, paint);
        canvas.restore();

        // Shape of thumb
        canvas.save();
        canvas.translate(getThumbOffset(animFraction), bottomMargin);
        // In states 1 and 4 the thumb starts stretched right by thumbShift and contracts to a
        // circle as animFraction falls; in 2 and 3 it stretches instead.
        buildThumbPath((state == 3 || state == 2) ? 1.0F - animFraction : animFraction);
        canvas.translate(0, -bottomMargin);

        // Draw the thumb slightly smaller than its bounds
        canvas.scale(0.9f, 0.9f, knobSize / 2.0f, knobSize / 2.0f);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isOn ? onThumbColor : offThumbColor);
        canvas.drawPath(thumbPath, paint);
        canvas.restore();

        paint.reset();
        // Repainting while either counter is above 0 is what advances the animation.
        if (animProgress > 0.0f || animFraction > 0.0f)
        {
            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        trackLeft = borderWidth;
        strokeInset = borderWidth;
        trackRight = w - borderWidth;
        // The track takes the top 91% of the height. With h 100 and no border: trackEnd and
        // knobSize are 91, thumbRadius 43.225, ringWidth 4.55 and thumbShift 8.645.
        trackEnd = h * 0.91f;
        trackWidth = trackRight - borderWidth;
        trackHeight = trackEnd - borderWidth;
        centerX = (trackRight + borderWidth) / 2.0f;
        centerY = (trackEnd + borderWidth) / 2.0f;
        bottomMargin = h - trackEnd;
        thumbLeft = trackStroke = borderWidth;
        trackRightEdge = trackEdge = trackEnd;
        knobSize = trackEnd - borderWidth;

        float halfHeight = (trackEnd - borderWidth) / 2.0f;
        thumbRadius = halfHeight * 0.95f;
        thumbShift = 0.2f * thumbRadius;
        ringWidth = 2.0f * (halfHeight - thumbRadius);

        // With w 200 this is 200 - 91 = 109, and posLeft is 100.355.
        posEnd = trackWidth - knobSize;
        posLeft = posEnd - thumbShift;
        minPos = 0.0f;
        posHalf = 0.0f;
        // Sized so the overlay leaves a rim of ringWidth: 1 - 4.55 / 91 = 0.95 in the example.
        shrinkRatio = 1.0f - ringWidth / trackHeight;

        trackPath.reset();
        RectF ring = new RectF(strokeInset, trackLeft, trackEnd, trackEnd);
        trackPath.arcTo(ring, 90.0f, 180.0f);
        ring.left = trackRight - trackEnd;
        ring.right = trackRight;
        trackPath.arcTo(ring, 270.0f, 180.0f);
        trackPath.close();

        // tempRect's top and bottom are set only here; buildThumbPath changes just left and right,
        // so it needs onSizeChanged to have run.
        tempRect.left = thumbLeft;
        tempRect.right = trackRightEdge;
        tempRect.top = trackStroke + ringWidth / 2.0f;
        tempRect.bottom = trackEdge - ringWidth / 2.0f;
        shadowGradient = new RadialGradient(knobSize / 2.0f, knobSize / 2.0f, knobSize / 2.0f, -16777216, 0, Shader.TileMode.CLAMP);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Taps are ignored while state is 2 or 3, or while both counters are still nonzero.
        if ((state != 4 && state != 1) || animProgress * animFraction != 0.0F)
        {
            return super.onTouchEvent(event);

        }
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            return true;
        case MotionEvent.ACTION_CANCEL:
            break;
        case MotionEvent.ACTION_UP:
            prevState = state;

            if (state == 1)
            {
                // Entering a pending state makes state minus prevState 1 or -1, which holds the
                // thumb at posHalf or slides it from posEnd back to posLeft.
                applyState(2);
            }
            else if (state == 4)
            {
                applyState(3);

            }
            animFraction = 1.0F;
            invalidate();
            if (stateListener != null)
            {
                if (state == 2)
                {
                    stateListener.onSwitchedOn();
                }
                else if (state == 3)
                {
                    stateListener.onSwitchedOff();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnStateChangedListener(com.cyteren.jy.widget.SwitchView.OnStateChangedListener listener)
    {
        if (listener == null)
        {
            throw new IllegalArgumentException("empty listener");
        }
        stateListener = listener;
    }

    public final float getThumbOffset(float progress)
    {
        float offset = 0.0F;
        // The difference picks the move: 3 or -3 is a direct switch between 1 and 4, 2 or -2
        // completes a tap, and 1 or -1 starts or reverts one. Progress falls from 1 to 0, so for 2
        // to 4 the offset runs from posHalf (0) to posEnd (109 in the example).
        switch (state - prevState)
        {
        case -3:
            offset = minPos + (posEnd - minPos) * progress;
            break;
        case -2:
            if (state == 1)
            {
                offset = minPos + (posLeft - minPos) * progress;
            }
            else
            {
                if (state != 2)
                {
                    break;
                }
                offset = posHalf + (posEnd - posHalf) * progress;
            }
            break;
        case -1:
            if (state == 3)
            {
                offset = posLeft + (posEnd - posLeft) * progress;
            }
            else
            {
                if (state != 1)
                {
                    break;
                }
                offset = minPos + (posHalf - minPos) * progress;
            }
            break;
        case 1:
            if (state == 2)
            {
                offset = posHalf - (posHalf - minPos) * progress;
            }
            else
            {
                if (state != 4)
                {
                    break;
                }
                offset = posEnd - (posEnd - posLeft) * progress;
            }
            break;
        case 2:
            if (state == 4)
            {
                offset = posEnd - (posEnd - posHalf) * progress;
            }
            else
            {
                if (state != 4)
                {
                    break;
                }
                offset = posLeft - (posLeft - minPos) * progress;
            }
            break;
        case 3:
            offset = posEnd - (posEnd - minPos) * progress;
            break;
        default:
            break;
        }
        return offset - minPos;
    }

    /**
     * The left semicircle stays put and the right one shifts by move times thumbShift, so move 0
     * gives a circle of diameter knobSize minus ringWidth and move 1 a pill 8.645 wider in the
     * example.
     */
    public final void buildThumbPath(float move)
    {
        thumbPath.reset();
        tempRect.left = thumbLeft + ringWidth / 2.0f;
        tempRect.right = trackRightEdge - ringWidth / 2.0f;
        thumbPath.arcTo(tempRect, 90.0f, 180.0f);
        tempRect.left = thumbLeft + move * thumbShift + ringWidth / 2.0f;
        tempRect.right = trackRightEdge + move * thumbShift - ringWidth / 2.0f;
        thumbPath.arcTo(tempRect, 270.0f, 180.0f);
        thumbPath.close();
    }

    public final void applyState(int newState)
    {
        prevState = state;
        state = newState;
        postInvalidate();
    }

    /**
     * animProgress, which recolors the track, is reset only when the switch crosses sides, such as
     * 2 to 4 after a tap from off; reverting 2 to 1 resets only animFraction, and the thumb stays
     * at the left.
     */
    public final synchronized void switchTo(int newState)
    {
        if (newState != state)
        {
            if (newState == 4 || newState == 1)
            {
                if ((newState == 4 && (prevState == 1 || prevState == 2))
                        || (newState == 1 && (prevState == 4 || prevState == 3)))
                {
                    animProgress = 1.0F;
                }
                animFraction = 1.0F;
                applyState(newState);

            }
        }
    }

    /**
     * Leaves the counters unchanged, so when none is running the switch jumps to its end position,
     * unlike setChecked.
     */
    public void setState(boolean on)
    {
        int newState = on ? 4 : 1;
        if (newState == state)
        {
            return;
        }
        applyState(newState);
    }

    public void setChecked(boolean checked)
    {
        int newState = checked ? 4 : 1;
        switchTo(newState);
    }

    public int getState()
    {
        return state;
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Colors are read by index 0 to 4, which must match the attribute order in
        // R.styleable.SwitchView; missing ones fall back to color resources.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchView);

        offTrackColor = a.getColor(2, context.getResources().getColor(R.color.color_CFCFCF));
        onTrackColor = a.getColor(3, context.getResources().getColor(R.color.themeColor));
        offThumbColor = a.getColor(0, context.getResources().getColor(R.color.white));
        onThumbColor = a.getColor(1, context.getResources().getColor(R.color.white));
        borderColor = a.getColor(4, -1);
        if (borderColor != -1)
        {
            // One dp rounded to the nearest pixel, e.g. density 2.75 gives 3.
            borderWidth = (int) (1.0F * context.getResources().getDisplayMetrics().density + 0.5F);
        }
    }

    public interface OnStateChangedListener
    {
        void onSwitchedOn();

        void onSwitchedOff();
    }

    public static void switchFromListener(SwitchView SwitchView, int state)
    {
        SwitchView.switchTo(state);
    }
}
