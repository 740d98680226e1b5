/*
 * A focusable, wrap-content popup with three entries. Any click dismisses it; then the moment
 * entry passes 1 and the program entry passes 2 to the host, while the cancel entry only closes.
 * type is stored as given and not read here.
 */
package popup;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyteren.jy.R;
import com.cyteren.jy.activity.BaseActivity;
import com.cyteren.jy.activity.MyDynamicActivity;

/**
 * Drop-down under the publish button of "my moments": publish a moment (1) or a program (2).
 * The choice goes to MyDynamicActivity.handlePublish, which checks the user and the fee.
 */
public class PublishPopup extends PopupWindow implements View.OnClickListener {
    public final int type;
    public final BaseActivity activity;

    public PublishPopup(int type, BaseActivity activity) {
        // The final true makes the popup focusable, so back presses and outside touches reach it
        // rather than the screen below.
        super(View.inflate(activity, R.layout.dilaog_fabu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.type = type;
        this.activity = activity;
        // A transparent background lets outside touches dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View view = getContentView();
        view.findViewById(R.id.tv_dongtai).setOnClickListener(this);
        view.findViewById(R.id.tv_jiemu).setOnClickListener(this);
        view.findViewById(R.id.quxiao_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        if (id == R.id.tv_dongtai) {
            publish(1);
        } else if (id == R.id.tv_jiemu) {
            publish(2);
        }
    }

    private void publish(int rightRole) {
        // Only a MyDynamicActivity host acts on the choice; with any other BaseActivity the popup
        // simply closes.
        if (activity instanceof MyDynamicActivity) {
            ((MyDynamicActivity) activity).handlePublish(rightRole);
        }
    }
}
