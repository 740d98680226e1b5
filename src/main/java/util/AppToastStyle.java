/*
 * Gives the toast library bottom-centre gravity, no horizontal shift and a vertical lift of 64dp.
 */
package util;

import android.app.Application;
import android.view.Gravity;

import com.hjq.toast.IToastStyle;

/**
 * The app's toast placement: centred near the bottom of the screen.
 */
public class AppToastStyle implements IToastStyle {

    public final int yOffset;

    public AppToastStyle(Application application) {
        // Converted to pixels once and truncated; e.g. density 2.75 gives 176.
        this.yOffset = (int) (application.getResources().getDisplayMetrics().density * 64);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }
}
