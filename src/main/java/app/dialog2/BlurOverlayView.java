/*
 * Full-screen image view that holds a blurred snapshot of its activity's decor view and fades in
 * and out. showCount counts fadeIn calls not yet matched by fadeOut calls, so only the first
 * fadeIn and the fadeOut that brings the count to zero or below animate.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.dialog2.BlurUtils;

public class BlurOverlayView extends AppCompatImageView {
    public int showCount = 0;
    public BlurOverlayView(Context context) {
        super(context);
    }

    public void captureBlur() {
        // The view must be built with an Activity context, or this cast fails.
        Activity activity = (Activity) getContext();
        //需要将showCount变成0
        if (showCount <= 0) {
            // 1. 截屏
            View root = activity.getWindow().getDecorView();
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            root.draw(canvas);

            // 2. 模糊处理
            Bitmap radiusBlur = BlurUtils.blur(activity, bmp, 10,0.2f);
            setBackground(new BitmapDrawable(getResources(), radiusBlur));
            showCount = 0;
        }

    }

    public void fadeIn() {
        // Post-increment: at 0 the test sees 0 and animates, and the count becomes 1; a second
        // call sees 1, does not animate, and the count becomes 2.
        if (showCount++ <= 0) {
            animate().alpha(1f).setDuration(300).start();
        }

    }

    public void fadeOut() {
        if (--showCount <= 0) {
            animate().alpha(0f).setDuration(300).start();
        }
    }
}
