/*
 * Dialog built entirely in code with no layout file: a title, a city field, a channel line filled
 * in by ChannelPickerDialog, and a submit button. Submit trims both values and checks the city
 * first, then the channel. It toasts on the first one missing, and otherwise dismisses and passes
 * both to the listener. The channel exists only as the text of channelView, written by the picker
 * and read back on submit.
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ToastUtils2;
import dialog.ChannelPickerDialog;
import utils.DisplayUtils;

/**
 * Applies for a free invitation code: the user's city and where they heard of the app (picked
 * from ChannelPickerDialog); "提交申请" hands both to the listener.
 */
public class ApplyInvitaionCodeDialog extends Dialog {

    public interface OnApplyListener {
        void onApply(String city, String channel);
    }

    public final EditText cityEdit;
    public final TextView channelView;
    public final ChannelPickerDialog channelPicker;
    public OnApplyListener listener;

    public ApplyInvitaionCodeDialog(final Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp is used as the outer padding, and half of it as the channel line's vertical
        // padding.
        int pad = DisplayUtils.dp2px(16f);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(activity);
        title.setText("申请邀请码");
        title.setTextSize(17);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        cityEdit = new EditText(activity);
        cityEdit.setHint("请输入所在城市");
        cityEdit.setSingleLine(true);
        root.addView(cityEdit);

        channelView = new TextView(activity);
        channelView.setHint("请选择信息渠道");
        channelView.setTextSize(15);
        channelView.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(channelView);

        channelPicker = new ChannelPickerDialog(activity);
        // The picker writes its selection straight into channelView; there is no separate field
        // for the chosen channel.
        channelPicker.setOnSelectListener(channelView::setText);
        // The picker is created once and shown again on each tap.
        channelView.setOnClickListener(v -> channelPicker.show());

        Button submit = new Button(activity);
        submit.setText("提交申请");
        submit.setOnClickListener(v -> {
            String city = cityEdit.getText().toString().trim();
            String channel = channelView.getText().toString().trim();
            // When both fields are missing, only the city message appears, because the city is
            // checked first.
            if (TextUtils.isEmpty(city)) {
                ToastUtils2.show(activity, "请输入所在城市");
                return;
            }
            if (TextUtils.isEmpty(channel)) {
                ToastUtils2.show(activity, "请选择信息渠道");
                return;
            }
            dismiss();
            // Without setListener, submitting just closes the dialog.
            if (listener != null) {
                listener.onApply(city, channel);
            }
        });
        root.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // The window is fixed at 300dp wide with wrapped height. This is set after
            // setContentView, because the window only exists once the dialog has been set up.
            window.setLayout(DisplayUtils.dp2px(300f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setListener(OnApplyListener listener) {
        this.listener = listener;
    }
}
