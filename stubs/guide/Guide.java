// Stand-in for the NewbieGuide library (com.app.hubert.guide.NewbieGuide, not served by a registry), under the name the app imports.
package guide;

import android.app.Activity;

import guidecore.GuideBuilder;

/**
 * Entry point: builds a first-use guide over an activity.
 */
public class Guide {

    public static GuideBuilder with(Activity activity) {
        return new GuideBuilder(activity);
    }
}
