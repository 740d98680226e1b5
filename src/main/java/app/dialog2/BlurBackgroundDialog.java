/*
 * Shows a blurred snapshot of the owner activity behind this dialog. The constructor adds a
 * BlurOverlayView at alpha 0 over the whole decor view. onCreate captures the blur. Attaching
 * fades the overlay in only when blurEnabled is set, and detaching fades it out and removes it. On
 * a later attach, the overlay is added back to the owner activity's decor view if an earlier
 * detach removed it.
 */
package app.dialog2;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cyteren.jy.widget.MainDialog;

public class BlurBackgroundDialog extends MainDialog {
    public BlurOverlayView blurView;
    public boolean blurEnabled =false;
    public BlurBackgroundDialog(@NonNull Activity activity) {
        super(activity);
        // Kept so a later show can put the overlay back on this activity's decor view.
        setOwnerActivity(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (blurView == null) {
            blurView = new BlurOverlayView(activity);
            blurView.setAlpha(0f);
            decor.addView(blurView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (blurView != null && blurView.getParent() == null && getOwnerActivity() != null) {
            ViewGroup decor = (ViewGroup) getOwnerActivity().getWindow().getDecorView();
            decor.addView(blurView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // blurEnabled defaults to false, so setBlurEnabled(true) must be called before show for
        // the overlay to become visible.
        if (blurView != null&& blurEnabled) {
            blurView.fadeIn();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (blurView != null) {
            // Dialog.show calls onCreate before it adds this window, so the snapshot shows the
            // activity without this dialog; the overlay itself is drawn at alpha 0.
            blurView.captureBlur();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (blurView != null) {
            blurView.fadeOut();
            // Removing the overlay here lets the getParent() == null check in onAttachedToWindow
            // add it again on the next show.
            if (blurView.getParent() instanceof ViewGroup) {
                ((ViewGroup) blurView.getParent()).removeView(blurView);
            }
        }
    }

    public void setBlurEnabled(boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
    }

}
