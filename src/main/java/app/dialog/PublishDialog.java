/*
 * Bottom-anchored menu with two publish choices and a cancel row. Each choice asks the hosting
 * MainActivity to open its publish screen with a mode number, 1 or 2, then closes the menu. Cancel
 * only closes it.
 */
package app.dialog;

import android.view.View.OnClickListener;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.cyteren.jy.R;
import com.cyteren.jy.activity.MainActivity;

public class PublishDialog extends BaseDialog implements OnClickListener {


    public PublishDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dilaog_fabu;
    }

    @Override
    public void setupView() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        setCanceledOnTouchOutside(true);
        // All three ids route to onClick below.
        viewHelper.setOnClickListener(this,R.id.tv_dongtai,R.id.tv_jiemu,R.id.quxiao_tv);
    }

    @Override
    public void onClick(View aView) {
        switch (aView.getId()) {
            case R.id.tv_dongtai:
                // The type check avoids a bad cast. A host that is not a MainActivity just sees
                // the menu close.
                if (context instanceof MainActivity){
                    ((MainActivity) context).openPublish(1);
                }
                dismiss();
                break;
            case R.id.tv_jiemu:
                // Same pattern as above, with mode 2 for tv_jiemu.
                if (context instanceof MainActivity){
                    ((MainActivity) context).openPublish(2);
                }
                dismiss();
                break;
            case R.id.quxiao_tv:
                dismiss();
                break;
        }
    }
}
