/*
 * Image loader backed by the Universal Image Loader singleton. Display and preload calls first
 * make sure the shared ImageLoader is set up, then hand it either a content Uri built from the
 * path or a resolved URL. displayImage2 binds an image to a view at a requested size.
 */
package app.image.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import app.chat.media.ImageFileUtils;

public class UniversalImageLoader extends BaseAction {
    @Override
    public void displayImage(Activity activity, ImageView view, String path, @DrawableRes int loadingRes, @DrawableRes int failureRes, int width, int height, ImageLoadedCallback callback) {
        initImageLoader(activity);
        // Unlike preload, the path is turned into a Uri here rather than resolved as a URL.
        Uri uri = ImageFileUtils.toUri(activity, path);
        this.displayImage2(activity, view, uri, loadingRes, failureRes, width, height, callback);
    }

    public final void initImageLoader(Context context) {
        // Setup runs only once per process; later calls find the singleton already set up and do
        // nothing.
        if (!ImageLoader.getInstance().isInited()) {
            DisplayImageOptions options = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true).build();
            // The configuration uses the application context so the singleton does not keep the
            // calling activity. It uses three loading threads, and its default options cache in
            // memory and on disk.
            ImageLoaderConfiguration configuration = (new ImageLoaderConfiguration.Builder(context.getApplicationContext())).threadPoolSize(3).defaultDisplayImageOptions(options).build();
            ImageLoader.getInstance().init(configuration);
        }

    }

    @Override
    public void preload(Context context, String path, LoadResultListener listener) {
        this.initImageLoader(context);
        path = this.resolveUrl(path);
        SimpleImageLoadingListener loadingListener = new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
            }
        };
        // Starts a load of the resolved URL with no target view.
        ImageLoader.getInstance().loadImage(path, loadingListener);
    }

    /**
     * Uses the singleton directly and expects initImageLoader to have run; displayImage makes sure
     * of this.
     */
    public void displayImage2(Activity activity, ImageView view, Uri uri, int loadingRes, int failureRes, int width, int height, ImageLoadedCallback callback) {
        DisplayImageOptions options = (new DisplayImageOptions.Builder()).showImageOnLoading(loadingRes).showImageOnFail(failureRes).cacheInMemory(true).build();
        // The width and height are passed to the loader as the target size for the image.
        ImageSize size = new ImageSize(width, height);
        SimpleImageLoadingListener loadingListener = new SimpleImageLoadingListener() {

        };
        ImageLoader imageLoader = ImageLoader.getInstance();
        String uriString = uri.toString();
        // ImageViewAware wraps the view so the loader can set the result on it; the null progress
        // listener means no progress updates.
        ImageViewAware imageAware = new ImageViewAware(view);
        imageLoader.displayImage(uriString, imageAware, options, size, loadingListener, (ImageLoadingProgressListener)null);
    }
}
