/*
 * Builds a rounded white card in code, with no layout file: a message line, a horizontal bar from
 * 0 to 100, and a percent line under the bar. setProgress is the only method that writes to the
 * bar and the percent text, so the two always show the same value. updateProgress simply forwards
 * to setProgress. show and dismiss do nothing when the owning activity is gone or the dialog is
 * already in the state being asked for, so callers need no checks of their own.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import utils.DisplayUtils;

/**
 * Upload progress: a message, a bar and the percentage. Not cancelable by touches outside, so the
 * upload can't be left half done by accident.
 */
public class ProgressDialog extends Dialog {

    /**
     * Kept so show and dismiss can check the activity's state.
     */
    public Activity activity;
    public TextView messageText;
    public ProgressBar progressBar;
    public TextView percentText;
    /**
     * Holds the last value passed through setProgress, after clamping.
     */
    public int progress;
    /**
     * Starting text of messageText; setMessage replaces it.
     */
    public String message = "上传中";

    public ProgressDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // dp2px converts dp to pixels for this display; the padding is 20 dp on every side.
        int padding = DisplayUtils.dp2px(20);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DisplayUtils.dp2px(10));
        root.setBackground(background);

        messageText = new TextView(activity);
        messageText.setTextColor(Color.parseColor("#333333"));
        messageText.setTextSize(15);
        messageText.setText(message);
        root.addView(messageText);

        // The horizontal style attribute is needed for a bar that fills to a value; the default
        // ProgressBar style is a spinner with no progress.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The bar has a fixed width of 200 dp and sits 12 dp below the message.
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(200),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.topMargin = DisplayUtils.dp2px(12);
        root.addView(progressBar, barParams);

        percentText = new TextView(activity);
        percentText.setTextColor(Color.parseColor("#999999"));
        percentText.setTextSize(13);
        root.addView(percentText);

        setContentView(root);
        // Only outside touches are ignored; the back key can still cancel, because cancelable
        // keeps its default.
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // The window's own background would show around the rounded corners, so it is made
            // transparent and only the GradientDrawable is visible.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Starts the bar at 0 and fills the percent line with "0%", which would otherwise be
        // blank.
        setProgress(0);
    }

    public void setMessage(String message) {
        // Null or empty becomes an empty string, so the line goes blank instead of keeping the old
        // text.
        this.message = TextUtils.isEmpty(message) ? "" : message;
        messageText.setText(this.message);
    }

    /**
     * progress in percent, clamped to 0..100.
     */
    public void setProgress(int progress) {
        // Clamps before use: 130 becomes 100 and -5 becomes 0, so the bar and the text agree.
        this.progress = Math.max(0, Math.min(100, progress));
        progressBar.setProgress(this.progress);
        percentText.setText(this.progress + "%");
    }

    public void updateProgress(int progress) {
        setProgress(progress);
    }

    @Override
    public void show() {
        // Showing a dialog on the window of a finishing or destroyed activity fails with a bad
        // token. The isShowing check makes a second call do nothing.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing() && activity != null && !activity.isDestroyed()) {
            super.dismiss();
        }
    }
}
