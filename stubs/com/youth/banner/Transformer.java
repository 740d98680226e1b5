// Stand-in for Banner 1.4's transformer list (com.youth.banner.Transformer).
package com.youth.banner;

import androidx.viewpager.widget.ViewPager.PageTransformer;

import com.youth.banner.transformer.DefaultTransformer;

/**
 * The page animations a banner can be given with setBannerAnimation.
 */
public class Transformer {
    /**
     * Banner 1.4 defines many more animations.
     */
    public static Class<? extends PageTransformer> Default = DefaultTransformer.class;
}
