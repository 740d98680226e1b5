/*
 * Dialog sheet at the bottom of the screen with four actions: anonymous remark, anonymous report,
 * a black toggle and cancel. Each tap goes to the Listener and then dismisses the dialog.
 * setBlackState must run before the black row is tapped, because the click reads the boolean tag
 * that it stores. show and dismiss do nothing when the activity is null or finishing, or when the
 * dialog is already in the requested state.
 */
package com.cyteren.jy.widget;

import utils.DisplayUtils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.R;

public class MoreDialog extends Dialog {

    public View contentView;
    public Activity activity;
    @BindView(com.cyteren.jy.R.id.black)
    public TextView mBlack;
    public Listener listener;

    public MoreDialog(@NonNull Activity activity, Listener listener) {
        super(activity, com.cyteren.jy.R.style.CommonDialogTheme);
        this.activity = activity;
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_personal_detail_more, null);
        }
        this.listener = listener;
        // Binding works against contentView before setContentView because the views are looked up
        // in the inflated tree, not in the window.
        ButterKnife.bind(this, contentView);
        setCanceledOnTouchOutside(true);
        setContentView(contentView);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // The dialog spans the full screen width and wraps its height. A missing window skips all
        // three settings.
        window.setLayout(DisplayUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_anim_style);
    }

    public void setBlackState(boolean isBlacked) {
        // The tag holds the current state. onViewClicked casts it back to boolean, so a tag that
        // was never set makes that cast fail.
        mBlack.setTag(isBlacked);
        mBlack.setText(getContext().getString(isBlacked ?
                R.string.dialog_personal_detail_more_black_del : R.string.dialog_personal_detail_more_black_add));
    }

    @Override
    public void dismiss() {
        if (activity == null || activity.isFinishing()) return;
        if (this.isShowing())
            super.dismiss();
    }

    @OnClick({com.cyteren.jy.R.id.anonymous_remark, com.cyteren.jy.R.id.anonymous_report,
            com.cyteren.jy.R.id.black, com.cyteren.jy.R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.cyteren.jy.R.id.anonymous_remark:
                listener.onAnonymousRemark();
                break;
            case com.cyteren.jy.R.id.anonymous_report:
                listener.onAnonymousReport();
                break;
            case com.cyteren.jy.R.id.black:
                // The value passed is the state before the toggle. The listener decides the new
                // state.
                listener.onBlackToggle((boolean) view.getTag());
                break;
            case com.cyteren.jy.R.id.cancel:
                listener.cancel();
                break;
            default:
                break;
        }
        // Every click dismisses, including ids that fall to default.
        dismiss();
    }

    @Override
    public void show() {
        if (activity == null || activity.isFinishing()) return;
        // The isShowing check stops a second call from showing the dialog twice.
        if (!this.isShowing()) {
            super.show();
        }
    }

    public interface Listener {
        void onAnonymousRemark();

        void onAnonymousReport();

        void onBlackToggle(boolean isBlacked);

        void cancel();
    }
}
