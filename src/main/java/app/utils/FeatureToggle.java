package app.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Update through an app market.
 */
public class FeatureToggle {

    /**
     * Opens the page of appPackage in the market app marketPackage; throws
     * ActivityNotFoundException when that market is not installed.
     */
    public static void openMarket(Activity activity, String appPackage, String marketPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
        // With no package set, any app that handles market links may open the link, possibly after
        // asking the user to choose.
        if (!TextUtils.isEmpty(marketPackage)) {
            intent.setPackage(marketPackage);
        }
        // NEW_TASK lets the market open in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
