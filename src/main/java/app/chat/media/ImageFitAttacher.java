package app.chat.media;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.meiqia.meiqiasdk.third.photoview.PhotoViewAttacher;

public class ImageFitAttacher extends PhotoViewAttacher {

    public boolean centerCropEnabled = false;

    public ImageFitAttacher(ImageView imageView) {
        super(imageView);
    }

    /**
     * Recomputes the base matrix, for example after setCenterCrop changes the mode.
     */
    public void reapply() {
        ImageView imageView = getImageView();
        if (null == imageView) {
            return;
        }
        updateBaseMatrix(imageView.getDrawable());
    }

    /**
     * Scales the drawable so that it covers the whole view
     */
    public final void scaleToCover(Drawable drawable) {
        ImageView imageView = getImageView();
        if (imageView == null || drawable == null) {
            return;
        }

        float vwidth = getImageViewWidth(imageView);
        float vheight = getImageViewHeight(imageView);
        int dwidth = drawable.getIntrinsicWidth();
        int dheight = drawable.getIntrinsicHeight();

        Matrix mScaleMatrix = new Matrix();
        // The larger ratio makes the image cover the view. For example, a 100x200 view and a 50x50
        // drawable give scale 4, so the image is 200x200. The translation centers the image, so
        // the overflow is cut equally from both sides.
        float scale = Math.max(vwidth / dwidth, vheight / dheight);

        float deltaX = (vwidth - dwidth * scale) * 0.5f;
        float deltaY = (vheight - dheight * scale) * 0.5f;

        mScaleMatrix.postScale(scale, scale);
        mScaleMatrix.postTranslate(Math.round(deltaX), Math.round(deltaY));
        setImageViewMatrix(mScaleMatrix);
    }

    @Override
    public void updateBaseMatrix(Drawable drawable) {
        // The flag takes effect only when the base matrix is next rebuilt.
        if (this.centerCropEnabled) {
            scaleToCover(drawable);
        } else {
            super.updateBaseMatrix(drawable);
        }
    }

    public void setCenterCrop(boolean centerCrop) {
        this.centerCropEnabled = centerCrop;
    }
}
