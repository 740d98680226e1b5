/*
 * Presents five complaint reasons as a bottom sheet and returns the chosen one. initView anchors
 * the window at the bottom with full width, registers clicks on the five reason rows and the
 * confirm view, and collects the five check boxes into an array. Clicking a row clears every box,
 * checks that row's box, and stores its code "1" to "5" together with the text of the label view
 * that belongs to it. The rows thus act as a single-choice group. Confirming passes the stored
 * code and text to the listener and dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.cyteren.jy.R;

public class ComplainDialog extends BaseDialog implements ViewHelper.OnViewClickListener {
    /**
     * Starts as "1", so confirming before any row is clicked reports code "1".
     */
    public String reasonCode = "1";
    /**
     * Stays null until a row is clicked, so an immediate confirm sends code "1" with null text.
     */
    public String reasonText;

    /**
     * Called on confirm with the stored code and text; it has to be set before the confirm view is
     * clicked.
     */
    public OnReasonSelectListener listener;

    public CheckBox reasonBox1;
    public CheckBox reasonBox2;
    public CheckBox reasonBox3;
    public CheckBox reasonBox4;
    public CheckBox reasonBox5;

    /**
     * Built at the end of initView; each row click loops over it, so it must exist before any row
     * is clicked.
     */
    public CheckBox reasonBoxes[];

    public ComplainDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_reason_view1:
                // Clearing every box before checking one keeps exactly one box checked, whichever
                // row was chosen before.
                for(int i=0;i<reasonBoxes.length;i++){
                    reasonBoxes[i].setChecked(false);
                }
                reasonBox1.setChecked(true);
                reasonCode = "1";
                // The reported text is read from the label view at the moment of the click, not
                // from the check box.
                reasonText = viewHelper.findTextView(R.id.view1).getText().toString();
                break;
            case R.id.report_reason_view2:
                for(int i=0;i<reasonBoxes.length;i++){
                    reasonBoxes[i].setChecked(false);
                }
                reasonBox2.setChecked(true);
                reasonCode = "2";
                reasonText = viewHelper.findTextView(R.id.view2).getText().toString();

                break;
            case R.id.report_reason_view3:
                for(int i=0;i<reasonBoxes.length;i++){
                    reasonBoxes[i].setChecked(false);
                }
                reasonBox3.setChecked(true);
                reasonCode = "3";
                reasonText = viewHelper.findTextView(R.id.view3).getText().toString();

                break;
            case R.id.report_reason_view4:
                for(int i=0;i<reasonBoxes.length;i++){
                    reasonBoxes[i].setChecked(false);
                }
                reasonBox4.setChecked(true);
                reasonCode = "4";
                reasonText = viewHelper.findTextView(R.id.view4).getText().toString();

                break;
            case R.id.report_reason_view5:
                for(int i=0;i<reasonBoxes.length;i++){
                    reasonBoxes[i].setChecked(false);
                }
                reasonBox5.setChecked(true);
                reasonCode = "5";
                reasonText = viewHelper.findTextView(R.id.view5).getText().toString();

                break;
            // Sends whatever code and text the last row click stored.
            case R.id.tv_login://确定
                listener.onReasonSelected(reasonCode, reasonText);
                dismiss();
                break;
        }
    }

    @Override
    public void initView() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full width with content height at bottom gravity makes the dialog sit as a sheet along
        // the screen's bottom edge.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);

        viewHelper.setClickListeners(this, R.id.report_reason_view1, R.id.report_reason_view2, R.id.report_reason_view3,
                R.id.report_reason_view4, R.id.report_reason_view5,
                R.id.tv_login);

        reasonBox1 = viewHelper.findView(R.id.checkbox_view1);
        reasonBox2 = viewHelper.findView(R.id.checkbox_view2);
        reasonBox3 = viewHelper.findView(R.id.checkbox_view3);
        reasonBox4 = viewHelper.findView(R.id.checkbox_view4);
        reasonBox5 = viewHelper.findView(R.id.checkbox_view5);

        // The array order matches codes "1" to "5", but onClick refers to the named fields for the
        // box to check.
        reasonBoxes = new CheckBox[] {
                reasonBox1, reasonBox2, reasonBox3, reasonBox4, reasonBox5
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_complain_type;
    }

    public void setListener(OnReasonSelectListener listener) {
        this.listener = listener;
    }


    public interface OnReasonSelectListener {
        void onReasonSelected(String reasonCode, String reasonText);
    }
}
