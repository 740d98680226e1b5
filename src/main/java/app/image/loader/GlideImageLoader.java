/*
 * Image loader built on Glide that shows images in views, preloads them for a listener and loads
 * content URIs. Each entry point builds a request from the placeholder, error and size values it
 * is given, and reports success through the caller's callback, leaving failures to Glide. If
 * setting up a request throws an Error, the same call is replayed on a DefaultImageLoader that is
 * created on first need and kept in fallbackLoader for later calls.
 */
package app.image.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;

import app.chat.media.ImageFileUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class GlideImageLoader extends BaseAction {
    /**
     * Null until the first Error; after that all three entry points share this one instance.
     */
    public DefaultImageLoader fallbackLoader;

    public GlideImageLoader() {
    }

    @Override
    public void displayImage(Activity activity, ImageView view, String path, @DrawableRes int placeholderRes, @DrawableRes int errorRes, int width, int height, ImageLoadedCallback callback) {
        // On older platforms the callback receives this resolved URL; the Q and later branch
        // instead turns the raw path into a Uri.
        String url = this.resolveUrl(path);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri uri = ImageFileUtils.toUri(activity, path);
                this.loadImage(activity, view, uri, placeholderRes, errorRes, width, height, callback);
            } else {
                // override asks Glide for an image of width by height pixels.
                RequestOptions options = (RequestOptions)((RequestOptions)new RequestOptions()
                        .placeholder(placeholderRes)
                        .error(errorRes))
                        .override(width, height);
                 Glide.with(activity).load(url)
                 .apply(options)
                 .listener(new RequestListener<Drawable>() {
                     @Override
                     public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                         if (callback != null) {
                             callback.onImageLoaded(view, url);
                         }

                         return false;
                     }

                     @Override
                     public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                         return false;
                     }
                 }).into(view);
            }
        } catch (Error e) {
            // fall back to the default loader
            if (this.fallbackLoader == null) {
                this.fallbackLoader = new DefaultImageLoader();
            }

            // Only Errors are caught, so ordinary exceptions reach the caller. The fallback
            // receives the original path, not the resolved URL.
            this.fallbackLoader.displayImage(activity, view, path, placeholderRes, errorRes, width, height, callback);
        }

    }

    @Override
    public void preload(Context context, String path, LoadResultListener listener) {
        // The resolved URL is loaded and is also the value reported back to the listener.
        String url = this.resolveUrl(path);

        try {
            // Loading through the application context ties the request to the application's
            // lifetime rather than to an activity's.
            Glide.with(context.getApplicationContext()).load(url)
           .into(new SimpleTarget<Drawable>() {
               @Override
               public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                   if (listener != null) {
                       // The listener takes a Bitmap, so the loaded drawable is converted first.
                       listener.onLoaded(url, ImageFileUtils.drawableToBitmap(resource));
                   }
               }

               @Override
               public void onLoadFailed(@Nullable Drawable errorDrawable) {
                   if (listener != null) {
                       listener.onLoadFailed(url);
                   }
               }
           });
        } catch (Error e) {
            if (this.fallbackLoader == null) {
                this.fallbackLoader = new DefaultImageLoader();
            }

            this.fallbackLoader.preload(context, path, listener);
        }

    }

    /**
     * Loads a Uri directly, with the same placeholder, error and size options as displayImage.
     */
    public void loadImage(Activity activity, ImageView view, Uri uri, int placeholderRes, int errorRes, int width, int height, ImageLoadedCallback callback) {
        try {
            RequestOptions options = (RequestOptions)((RequestOptions)(new RequestOptions()).placeholder(placeholderRes).error(errorRes)).override(width, height);
            Glide.with(activity).load(uri).apply(options).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (callback != null) {
                        // GlideImageLoader.this reaches the enclosing loader from the anonymous
                        // listener; the path is derived only after a successful load.
                        callback.onImageLoaded(view, GlideImageLoader.this.uriToPath(activity, uri));
                    }

                    return false;
                }
            }).into(view);
        } catch (Error e) {
            if (this.fallbackLoader == null) {
                this.fallbackLoader = new DefaultImageLoader();
            }

            // The fallback receives the same Uri and options, so callers see the same callback
            // contract.
            this.fallbackLoader.loadImage(activity, view, uri, placeholderRes, errorRes, width, height, callback);
        }

    }
}
