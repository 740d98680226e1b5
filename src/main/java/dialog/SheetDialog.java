/*
 * Base for bottom sheets: the constructor builds a vertical white root with a bar of cancel, title
 * and confirm, sets it as content and pins the window full width to the bottom. Subclasses append
 * their content to root after calling super, so it sits under the bar, and implement onConfirm for
 * the confirm tap; cancel or a tap outside only dismisses.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import utils.DisplayUtils;

/**
 * A picker shown at the bottom of the screen: a bar with cancel, the title and confirm, above the
 * content a subclass adds to root. Cancel closes it; confirm runs onConfirm.
 */
public abstract class SheetDialog extends Dialog {

    public final LinearLayout root;
    /**
     * 15dp in pixels, used for the bar padding and by subclasses; field initializers run before
     * the constructor body, so it is already set when used below.
     */
    public final int padding = DisplayUtils.dp2px(15);

    public SheetDialog(Activity activity, String titleText) {
        super(activity);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setPadding(padding, padding, padding, padding);
        TextView cancel = text(activity, "取消", Color.parseColor("#999999"));
        TextView title = text(activity, titleText, Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        TextView confirm = text(activity, "确定", Color.parseColor("#FF3366"));
        bar.addView(cancel);
        // Zero width with weight 1 gives the title all space left between the two buttons, so its
        // centred text sits between them.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> onConfirm());

        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background drops the default dialog frame, leaving the white
            // root as the only visible surface.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    public abstract void onConfirm();

    private static TextView text(Activity activity, String text, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        // setTextSize without a unit is in sp.
        view.setTextSize(16);
        view.setTextColor(color);
        return view;
    }
}
