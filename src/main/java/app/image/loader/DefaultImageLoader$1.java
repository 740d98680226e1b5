/*
 * Glide request listener that reports a finished load to an ImageLoadedCallback, passing the view
 * and URL captured at construction; failures are not reported.
 */
package app.image.loader;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class DefaultImageLoader$1 implements RequestListener {
    public final BaseAction.ImageLoadedCallback var$callback;
    public final String var$url;
    public final ImageView var$view;
    public final DefaultImageLoader this$0;

    public DefaultImageLoader$1(DefaultImageLoader this$0, BaseAction.ImageLoadedCallback callback, ImageView view, String url) {
        this.this$0 = this$0;
        this.var$callback = callback;
        this.var$view = view;
        this.var$url = url;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // A null callback is skipped. Returning false lets Glide still set the resource on the
        // target itself.
        if (var$callback != null) {
            var$callback.onImageLoaded(var$view, var$url);
        }
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide, which then shows the target's error
        // state.
        return false;
    }
}
