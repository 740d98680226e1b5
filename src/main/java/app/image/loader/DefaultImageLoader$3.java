/*
 * Glide request listener for URI loads: on success it reports the view and a file path to an
 * ImageLoadedCallback, and it does not report failures.
 */
package app.image.loader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class DefaultImageLoader$3 implements RequestListener {
    public final Activity var$activity;
    public final BaseAction.ImageLoadedCallback var$callback;
    public final ImageView var$view;
    public final Uri var$uri;
    public final DefaultImageLoader this$0;

    public DefaultImageLoader$3(DefaultImageLoader this$0, BaseAction.ImageLoadedCallback callback, ImageView view, Activity activity, Uri uri) {
        this.this$0 = this$0;
        this.var$callback = callback;
        this.var$view = view;
        this.var$activity = activity;
        this.var$uri = uri;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        if (var$callback != null) {
            // The path is computed only after a successful load, by passing the captured activity
            // and URI to the enclosing loader's uriToPath.
            var$callback.onImageLoaded(var$view, this$0.uriToPath(var$activity, var$uri));
        }
        // False keeps Glide's default of setting the resource on the target; the failure method
        // also returns false, so Glide shows the error state.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }
}
