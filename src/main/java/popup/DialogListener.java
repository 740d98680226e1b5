/*
 * A focusable, wrap-content popup built from a two-entry layout with the text entry hidden. That
 * leaves one delete entry, whose clicks go to the listener given to setOnMenuClickListener.
 * Nothing here dismisses the popup on that click, so the listener must do so.
 */
package popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyteren.jy.R;

/**
 * 会话长按菜单：删除会话
 */
public class DialogListener extends PopupWindow {

    private final View deleteView;

    public DialogListener(Context context) {
        super(View.inflate(context, R.layout.ppw_item_text_two, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Colour 0 is transparent; the background lets outside touches dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        deleteView = getContentView().findViewById(R.id.tv_ppw_delete);
        getContentView().findViewById(R.id.tv_ppw_text).setVisibility(View.GONE);
    }

    public void setOnMenuClickListener(View.OnClickListener listener) {
        deleteView.setOnClickListener(listener);
    }
}
