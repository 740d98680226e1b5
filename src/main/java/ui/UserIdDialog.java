/*
 * Builds the dialog's layout in code: a vertical white panel with the id text above a full-width
 * copy button. Tapping the button copies userId through ClipboardHelper and closes the dialog;
 * touching outside also closes it. Sizes are given in dp and converted with the activity's display
 * metrics.
 */
package ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyteren.jy.R;

import app.util.ClipboardHelper;

/**
 * Shows a user's id from a card, with a button that copies it.
 */
public class UserIdDialog extends Dialog {
    public final Activity activity;
    public final String userId;

    public UserIdDialog(Activity activity, String userId) {
        super(activity, R.style.CommonDialogTheme);
        // Must be assigned before dp is first called below, since dp reads this activity's
        // resources.
        this.activity = activity;
        this.userId = userId;

        int pad = dp(16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        TextView tvId = new TextView(activity);
        tvId.setText("ID：" + userId);
        tvId.setTextColor(0xFF333333);
        tvId.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvId.setGravity(Gravity.CENTER);
        // Bottom padding of one pad spaces the id text from the button.
        tvId.setPadding(0, 0, 0, pad);
        root.addView(tvId, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tvCopy = new TextView(activity);
        tvCopy.setText("复制ID");
        tvCopy.setTextColor(Color.WHITE);
        tvCopy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvCopy.setGravity(Gravity.CENTER);
        tvCopy.setBackgroundColor(0xFFFF5F7E);
        // Vertical padding is half the side padding, e.g. 8dp against 16dp.
        tvCopy.setPadding(pad, pad / 2, pad, pad / 2);
        root.addView(tvCopy, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the id captured at construction, then dismisses so one tap ends the
                // dialog.
                new ClipboardHelper(activity, userId).copyToClipboard();
                dismiss();
            }
        });

        // The panel is fixed at 280dp wide and as tall as its content.
        setContentView(root, new ViewGroup.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates; e.g. 16dp at density 2.0 gives 32.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
