/*
 * Bottom-anchored member-centre dialog that spans the screen width, is as tall as its content, and
 * slides with the menu animation style. Tapping the title or outside the dialog closes it. Unlike
 * TaskDialog, its show and dismiss guards check only isFinishing and not isDestroyed.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.cyteren.jy.R;

import utils.DisplayUtils;

/**
 * 会员中心
 */
public class VipDialog2 extends Dialog {
    public Activity activity;

    public View contentView;

    public VipDialog2(@NonNull Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        // contentView is always null at this point in the constructor, so the layout is inflated
        // on every new instance.
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_member_center_vip, null);
        }

        contentView.findViewById(R.id.tv_title).setOnClickListener(this::onTitleClick);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // The screen width in pixels is passed as the width and WRAP_CONTENT as the height.
        window.setLayout(DisplayUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_anim_style);

    }

    @Override
    public void dismiss() {
        if (activity == null || activity.isFinishing()) return;
        if (isShowing()) super.dismiss();
    }


    @Override
    public void show() {
        if (activity == null || activity.isFinishing()) return;
        if (!isShowing()) super.show();
    }

    /**
     * Tapping the title is the dialog's own close action, through the guarded dismiss.
     */
    private void onTitleClick(View view) {
        dismiss();
    }
}
