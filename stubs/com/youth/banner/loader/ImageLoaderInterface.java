// Stand-in for Banner 1.4's image loader contract (com.youth.banner.loader.ImageLoaderInterface).
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * Makes the view for one banner page and loads one of the banner's items (the objects handed to
 * Banner.setImages/update) into it.
 */
public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
