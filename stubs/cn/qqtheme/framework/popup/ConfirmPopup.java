// Stand-in for AndroidPicker's bottom popup with a title bar (cn.qqtheme.framework.popup.ConfirmPopup).
package cn.qqtheme.framework.popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import cn.qqtheme.framework.widget.WheelView;

/**
 * A dialog at the bottom of the screen: a top bar (cancel, title, confirm), a divider and the
 * centre view the subclass builds in createView. Confirm calls onConfirm and closes it.
 */
public abstract class ConfirmPopup<V extends View> {

    protected WeakReference<Activity> activity;
    protected Dialog dialog;
    protected CharSequence title = "";
    protected int topBackgroundColor = Color.WHITE;
    protected int contentBackgroundColor = Color.WHITE;
    protected int backgroundColor = Color.WHITE;
    protected int dividerColor = Color.parseColor("#EEEEEE");
    protected int textColor = Color.parseColor("#333333");
    protected int cancelTextColor = Color.parseColor("#999999");

    public ConfirmPopup(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @NonNull
    protected abstract V createView();

    /**
     * A wheel with the popup's text colour; the subclass sets its items.
     */
    protected WheelView createWheelView() {
        WheelView wheelView = new WheelView(activity.get());
        wheelView.setTextColor(textColor);
        return wheelView;
    }

    protected void onConfirm() {
    }

    protected void onCancel() {
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setTopBackgroundColor(int color) {
        this.topBackgroundColor = color;
    }

    public void setContentBackgroundColor(int color) {
        this.contentBackgroundColor = color;
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        Activity host = activity.get();
        if (host == null || host.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(host);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(buildRootView(host));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    private View buildRootView(Activity host) {
        LinearLayout root = new LinearLayout(host);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);
        int pad = (int) (12 * host.getResources().getDisplayMetrics().density);

        LinearLayout top = new LinearLayout(host);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(topBackgroundColor);
        // In this stub the cancel and confirm labels and the title colour are fixed, and the
        // confirm label takes the wheel text colour; the library's ConfirmPopup lets
        // setCancelText, setSubmitText, setTitleTextColor and setSubmitTextColor change them.
        TextView cancel = new TextView(host);
        cancel.setText("取消");
        cancel.setTextColor(cancelTextColor);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> {
            dismiss();
            onCancel();
        });
        TextView titleView = new TextView(host);
        titleView.setText(title);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setGravity(Gravity.CENTER);
        TextView confirm = new TextView(host);
        confirm.setText("确定");
        confirm.setTextColor(textColor);
        confirm.setPadding(pad, pad, pad, pad);
        confirm.setOnClickListener(v -> {
            dismiss();
            onConfirm();
        });
        top.addView(cancel);
        top.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(confirm);
        root.addView(top);

        View divider = new View(host);
        divider.setBackgroundColor(dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        V center = createView();
        center.setBackgroundColor(contentBackgroundColor);
        root.addView(center, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
