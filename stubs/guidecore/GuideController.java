// Stand-in for the NewbieGuide library (com.app.hubert.guide.core.Controller), under the name the app imports.
package guidecore;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import guidelistener.OnGuideChangedListener;
import guidemodel.GuidePage;

/**
 * Shows the pages of a guide one after the other over the activity's content. A page goes on when
 * one of its ids is tapped, or anywhere when it is everywhere-cancelable. The label is remembered
 * once the guide has been shown, so it is not shown again.
 */
public class GuideController {
    public static final String PREFS = "NewbieGuide";

    public final Activity activity;
    public final String label;
    public final boolean alwaysShow;
    public final List<GuidePage> pages;
    public final OnGuideChangedListener listener;
    public final SharedPreferences sp;
    public FrameLayout layout;
    public int current = -1;

    GuideController(GuideBuilder builder) {
        this.activity = builder.activity;
        this.label = builder.label;
        this.alwaysShow = builder.alwaysShow;
        this.pages = builder.pages;
        this.listener = builder.listener;
        this.sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void show() {
        // One boolean per label here; NewbieGuide keeps an int count per label and compares it
        // with the builder's show count.
        if (!alwaysShow && sp.getBoolean(label, false)) {
            return;
        }
        if (pages.isEmpty() || activity.isFinishing()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        layout = new FrameLayout(activity);
        layout.setClickable(true);
        content.addView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sp.edit().putBoolean(label, true).apply();
        if (listener != null) {
            listener.onShowed(this);
        }
        showPage(0);
    }

    public void showPage(int index) {
        if (layout == null) {
            return;
        }
        if (index >= pages.size()) {
            remove();
            return;
        }
        current = index;
        GuidePage page = pages.get(index);
        layout.removeAllViews();
        layout.setBackgroundColor(page.backgroundColor);
        View.OnClickListener next = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(current + 1);
            }
        };
        if (page.layoutResId != 0) {
            View view = LayoutInflater.from(activity).inflate(page.layoutResId, layout, false);
            layout.addView(view);
            for (int id : page.clickToDismissIds) {
                View target = view.findViewById(id);
                if (target != null) {
                    target.setOnClickListener(next);
                }
            }
        }
        layout.setOnClickListener(page.everywhereCancelable ? next : null);
        layout.setClickable(true);
    }

    public void remove() {
        if (layout == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) layout.getParent();
        if (parent != null) {
            parent.removeView(layout);
        }
        layout = null;
        if (listener != null) {
            listener.onRemoved(this);
        }
    }

    /**
     * Forgets that the guide with this label was shown.
     */
    public void resetLabel(String label) {
        // Writes false here; NewbieGuide's resetLabel sets the label's count back to 0.
        sp.edit().putBoolean(label, false).apply();
    }
}
