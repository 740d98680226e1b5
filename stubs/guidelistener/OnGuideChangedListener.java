// Stand-in for the NewbieGuide library (com.app.hubert.guide.listener.OnGuideChangedListener), under the name the app imports.
package guidelistener;

import guidecore.GuideController;

public interface OnGuideChangedListener {
    void onShowed(GuideController controller);

    void onRemoved(GuideController controller);
}
