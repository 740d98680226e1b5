/*
 * MainDialog that shows the given message. Its confirm button opens MemberCenterActivity for a
 * result, and its cancel action dismisses the dialog.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.cyteren.jy.R;
import com.cyteren.jy.activity.MemberCenterActivity;
import com.cyteren.jy.widget.MainDialog;

import listener.DialogCallback;

public class VisitorEmptyDialog extends MainDialog {

    public VisitorEmptyDialog(@NonNull Activity context, String message) {
        super(context);
        showTitle(message);
    }

    @Override
    public void initView() {
        super.initView();
        mConfirm.setText(R.string.visitor_empty_male_dialog_bt);
        setConfirmBackground(R.drawable.shape_appointment_bt_bg);
        setListener(new DialogCallback() {
            @Override
            public void onConfirm(int reason) {//会员中心
                Intent intent = new Intent(activity, MemberCenterActivity.class);
                // Confirm starts the activity with request code 0x1521 but does not dismiss this
                // dialog, and the reason argument is not used.
                activity.startActivityForResult(intent, 0x1521);
            }

            @Override
            public void cancel() {
                dismiss();
            }
        });

    }


}
