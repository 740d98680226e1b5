/*
 * Builds a titled list of TextViews, one per CHANNELS entry, and sizes its window into a
 * full-width sheet at the bottom of the screen. Each row's click closes the dialog and then passes
 * that row's string to onSelectListener, if one is set.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import utils.DisplayUtils;

/**
 * A bottom sheet listing where the user heard of the app; tapping one hands its name to the
 * listener and closes the sheet.
 */
public class ChannelPickerDialog extends Dialog {

    /**
     * Sets the display order of the rows; the chosen entry is passed on unchanged.
     */
    public static final String[] CHANNELS = {"朋友推荐", "抖音", "快手", "小红书", "微信公众号", "微博", "应用商店", "百度搜索", "其他"};

    public interface OnSelectListener {
        void onSelect(String channel);
    }

    public OnSelectListener onSelectListener;

    public ChannelPickerDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, because a window feature cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = DisplayUtils.dp2px(14f);
        TextView title = new TextView(activity);
        title.setText("请选择信息渠道");
        title.setTextSize(16);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);
        for (final String channel : CHANNELS) {
            TextView item = new TextView(activity);
            item.setText(channel);
            item.setTextSize(15);
            item.setTextColor(Color.parseColor("#333333"));
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            // Each lambda captures its own loop value, so every row reports its own channel.
            item.setOnClickListener(v -> {
                dismiss();
                if (onSelectListener != null) {
                    onSelectListener.onSelect(channel);
                }
            });
            root.addView(item);
        }
        setContentView(root);
        // Set after setContentView to stretch the window to full width at the bottom.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
