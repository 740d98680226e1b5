/*
 * initView wires up cancel and confirm. setup must be called next: it stores the listener, decides
 * the video entry and sets the retry tip. Confirm runs submit, which checks the declaration,
 * closes the dialog and passes the text on.
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.GoddessAuthenticationActivity;

import app.dialog2.BaseDialog;
import app.util.ToastUtils2;

/**
 * Goddess verification: the user writes a declaration and submits it. A status of 2 (refused)
 * asks to submit again. Outside the video screen it also offers the video verification
 * (GoddessAuthenticationActivity), which uploads a video and then asks for the declaration here.
 */
public class GoddessDialog extends BaseDialog {

    public TextView titleView;
    public TextView tipView;
    public EditText contentEdit;
    public OnSubmitListener listener;

    public GoddessDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_goddess;
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.tv_title);
        tipView = findViewById(R.id.tv_tip);
        contentEdit = findViewById(R.id.et_content);
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.confirm).setOnClickListener(v -> submit());
    }

    public void setup(int goddessStatus, OnSubmitListener listener) {
        this.listener = listener;
        View video = findViewById(R.id.tv_video);
        // When already on the video screen, the video entry is hidden. Elsewhere, a tap closes
        // this dialog and starts that screen for a result with request code 18, passing the
        // current status.
        if (activity instanceof GoddessAuthenticationActivity) {
            video.setVisibility(View.GONE);
        } else {
            video.setOnClickListener(v -> {
                dismiss();
                Intent intent = new Intent(activity, GoddessAuthenticationActivity.class);
                intent.putExtra("goddessStatus", goddessStatus);
                activity.startActivityForResult(intent, 18);
            });
        }
        // Any other status keeps the tip from the layout.
        if (goddessStatus == 2) {
            tipView.setText("上次申请未通过，修改女神宣言后可重新提交");
        }
    }

    private void submit() {
        String declaration = contentEdit.getText().toString().trim();
        // Length is counted after trimming, so "  abcd  " has 4 characters and is refused with a
        // toast while the dialog stays open.
        if (declaration.length() < 5) {
            ToastUtils2.show(App.getInstance(), "女神宣言至少5个字");
            return;
        }
        // The dialog closes before the listener runs; with a null listener it only closes.
        dismiss();
        if (listener != null) {
            listener.onSubmit(declaration);
        }
    }

    public interface OnSubmitListener {
        void onSubmit(String declaration);
    }
}
