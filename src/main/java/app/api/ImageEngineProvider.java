/*
 * Supplies the picture picker library with Glide-backed image loading through one lazily created
 * object, which getInstance, getEngine and create all return. Plain previews, folder covers and
 * grid thumbnails load straight into the given ImageView, and covers and thumbnails are decoded at
 * a fixed pixel size and center-cropped. The preview path that also gets a long-image view works
 * differently. It decodes to a Bitmap first and reports the start and end of loading to the
 * optional callback. Then it picks the ordinary ImageView or the subsampling view from the
 * bitmap's width and height, and shows only the one it picked.
 */
package app.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Image loading of the picture picker, done by Glide. One shared instance.
 */
public class ImageEngineProvider implements ImageEngine {

    /**
     * The field is volatile so that the unlocked first null check in getInstance sees a fully
     * constructed object published by another thread.
     */
    private static volatile ImageEngineProvider instance;

    /**
     * This is double-checked locking. The outer check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each building one.
     */
    public static ImageEngineProvider getInstance() {
        if (instance == null) {
            synchronized (ImageEngineProvider.class) {
                if (instance == null) {
                    instance = new ImageEngineProvider();
                }
            }
        }
        return instance;
    }

    /**
     * getEngine and create are aliases of getInstance, and neither ever builds a second object.
     */
    public static ImageEngineProvider getEngine() {
        return getInstance();
    }

    public static ImageEngineProvider create() {
        return getInstance();
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle, so Glide clears the
        // request when an Activity context is destroyed.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview: a long image goes into the subsampling view, any other into imageView.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // asBitmap is needed because the choice below reads the decoded pixel width and height.
        // ImageViewTarget binds the request to imageView even when the result ends up in
        // longImageView.
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // The super call shows the placeholder drawable before the callback shows its own
                // loading indicator.
                super.onLoadStarted(placeholder);
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // Loading is hidden before the null check, so a cleared or empty result never
                // leaves the indicator showing.
                if (callback != null) {
                    callback.onHideLoading();
                }
                if (resource == null) {
                    return;
                }
                // Without a long-image view, every bitmap counts as ordinary whatever its
                // proportions. MediaUtils.isLongImg decides from the width and height alone.
                boolean longImage = longImageView != null
                        && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                if (longImageView != null) {
                    longImageView.setVisibility(longImage ? View.VISIBLE : View.GONE);
                }
                // Exactly one of the two views stays visible, so a reused preview page that
                // switches from a long image to an ordinary one hides the old view.
                imageView.setVisibility(longImage ? View.GONE : View.VISIBLE);
                if (longImage) {
                    // longImageView cannot be null here, because longImage is only true when
                    // longImageView was given.
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    longImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER_IMMEDIATE);
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    longImageView.setImage(ImageSource.cachedBitmap(resource),
                            new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    /**
     * Album covers of the folder list.
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // override(180, 180) has Glide decode to a 180 by 180 pixel target, and centerCrop then
        // fills that square by cutting the longer side.
        Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView);
    }

    /**
     * Thumbnails of the picker grid.
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid cells get the same treatment at 200 by 200 pixels, so thumbnails cached for the
        // grid are not reused at the folder size.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
