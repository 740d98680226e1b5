/*
 * Image loader on the xUtils library. Both entry points set up xUtils with the application,
 * resolve the path to a URL and pass it to x.image(): displayImage binds the result into a view
 * with loading, failure and size options, and preload loads a drawable for a listener. Only
 * success is reported from displayImage, while preload reports success or error; cancellation is
 * not reported by either.
 */
package app.image.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import app.chat.media.ImageFileUtils;

public class XUtilsImageLoader extends BaseAction {
    @Override
    public void displayImage(Activity activity, ImageView view, String path, @DrawableRes int loadingRes, @DrawableRes int failureRes, int width, int height, ImageLoadedCallback callback) {
        x.Ext.init(activity.getApplication());
        ImageOptions options = (new ImageOptions.Builder()).setLoadingDrawableId(loadingRes).setFailureDrawableId(failureRes).setSize(width, height).build();
        String url = this.resolveUrl(path);
        Callback.CommonCallback<Drawable> imageCallback = new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                if (callback != null) {
                    // The callback receives the resolved URL, not the raw path.
                    callback.onImageLoaded(view, url);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        };
        x.image().bind(view, url, options, imageCallback);
    }

    @Override
    public void preload(Context context, String path, LoadResultListener listener) {
        // The application context is cast to Application to match the type passed to x.Ext.init in
        // displayImage.
        x.Ext.init((Application)context.getApplicationContext());
        String url = this.resolveUrl(path);
        // No placeholder, failure image or size limit is set for a preload.
        ImageOptions options = (new ImageOptions.Builder()).build();
        Callback.CommonCallback<Drawable> loadCallback = new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                if (listener != null) {
                    // The loaded drawable is turned into a bitmap for the listener.
                    listener.onLoaded(url, ImageFileUtils.drawableToBitmap(result));
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (listener != null) {
                    // On error only the URL is reported; a cancelled load tells the listener
                    // nothing.
                    listener.onLoadFailed(url);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        };
        x.image().loadDrawable(url, options, loadCallback);
    }
}
