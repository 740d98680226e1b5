// Stand-in for the NewbieGuide library (com.app.hubert.guide.core.Builder), under the name the app imports.
package guidecore;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import guidelistener.OnGuideChangedListener;
import guidemodel.GuidePage;

/**
 * Collects the pages of a guide. A guide with a label is shown once; alwaysShow shows it every time.
 */
public class GuideBuilder {
    public final Activity activity;
    public String label;
    public boolean alwaysShow;
    public final List<GuidePage> pages = new ArrayList<>();
    public OnGuideChangedListener listener;

    public GuideBuilder(Activity activity) {
        this.activity = activity;
    }

    public GuideBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public GuideBuilder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public GuideBuilder addPage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public GuideBuilder setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideController build() {
        if (label == null || label.isEmpty()) {
            throw new IllegalArgumentException("the param 'label' is missing, please call setLabel()");
        }
        return new GuideController(this);
    }

    public GuideController show() {
        GuideController controller = build();
        controller.show();
        return controller;
    }
}
