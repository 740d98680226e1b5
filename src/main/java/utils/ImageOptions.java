/*
 * Builds Glide RequestOptions presets. Each method returns a new object, so a caller chaining more
 * options onto it changes no other caller's options. Most presets build on defaultOptions and
 * avatars on avatarOptions, while avatarTransform carries only the crop, to be combined with
 * another preset.
 */
package utils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyteren.jy.R;

/**
 * Preset Glide options of the app's pictures: placeholder and error image, and the crop.
 */
public class ImageOptions {

    /**
     * Pictures in lists and detail pages.
     */
    public static RequestOptions defaultOptions() {
        // AUTOMATIC lets Glide choose which of the source data and the resized data to keep on
        // disk.
        return new RequestOptions()
                .placeholder(R.mipmap.img_defaultimg)
                .error(R.mipmap.img_defaultimg)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    public static RequestOptions create() {
        return defaultOptions();
    }

    public static RequestOptions getPlaceholder() {
        return defaultOptions();
    }

    public static RequestOptions coverOptions() {
        return defaultOptions().centerCrop();
    }

    public static RequestOptions circleCrop() {
        return defaultOptions().circleCrop();
    }

    /**
     * Avatars: the default avatar while loading and when there is none.
     */
    public static RequestOptions avatarOptions() {
        // fallback covers a null model, such as a user with no avatar address, which error alone
        // would not.
        return new RequestOptions()
                .placeholder(R.mipmap.icon_mrtx)
                .error(R.mipmap.icon_mrtx)
                .fallback(R.mipmap.icon_mrtx)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    public static RequestOptions getAvatarOptions() {
        return avatarOptions();
    }

    public static RequestOptions defaultAvatar() {
        return avatarOptions();
    }

    /**
     * Avatars cut to a circle.
     */
    public static RequestOptions avatarTransform() {
        // There is no placeholder here, so on its own this shows nothing while loading; apply it
        // on top of avatarOptions for that.
        return new RequestOptions().circleCrop();
    }

    /**
     * Privacy mode: only a tiny version of the picture is loaded, so it shows blurred.
     */
    public static RequestOptions privacyOptions() {
        // Glide decodes the picture at 16x16 pixels and the view stretches it, which gives the
        // blur.
        return defaultOptions().override(16, 16).centerCrop();
    }
}
