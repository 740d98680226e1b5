/*
 * Reserves a 1-pixel gap above every RecyclerView item. On each draw pass it paints a 1-pixel-wide
 * filled vertical strip just past the right edge and right margin of each attached child. The
 * strip runs the parent's height inside its top and bottom padding, and its colour is looked up
 * from a resource while drawing.
 */
package com.cyteren.jy.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.R;

public class LineDecoration extends RecyclerView.ItemDecoration {

    public Paint linePaint;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves exactly 1 px above each item, regardless of where onDraw paints its strip.
        outRect.top = 1;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        //RecyclerView父容器的上下边界
        int left = parent.getPaddingTop();

        // Despite their names, left and right hold the vertical bounds handed to drawRect as top
        // and bottom. For example, a height of 800 with padding 10 and 20 gives y from 10 to 780.
        int right = parent.getMeasuredHeight() - parent.getPaddingBottom();
        //RecyclerView子view的数量
        int childCount = parent.getChildCount();
        // Only children currently attached to the parent are visited, so off-screen items get no
        // strip.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            //view通用的获取margin参数的方法子类的LayoutParams参数必须是继承与ViewGroup.MarginLayoutParams
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // These two values are the strip's x range: from the child's right edge plus its right
            // margin to one pixel further. For example, right 300 and margin 8 give x from 308 to
            // 309.
            int bottom = child.getRight() + params.rightMargin;
            int top = bottom + 1;
            // A new anti-aliased fill paint is built for every child and stored in the public
            // field, replacing the previous one.
            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            //设置paint的颜色
            linePaint.setColor(ContextCompat.getColor(parent.getContext(), R.color.color_F8F8FA));
            //设置paint的style为FILL：实心矩形
            linePaint.setStyle(Paint.Style.FILL);
            if (linePaint != null) {
                c.drawRect(bottom, left, top, right, linePaint);
            }
        }
    }

}
