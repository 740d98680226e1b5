// Stand-in for Banner 1.4's page click listener (com.youth.banner.listener.OnBannerListener).
package com.youth.banner.listener;

/**
 * Gets the index of the clicked page in the list handed to the banner.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
