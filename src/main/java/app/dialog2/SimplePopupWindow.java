/*
 * Popup window that is full width and as tall as its content, takes focus, may extend past the
 * screen edges, and has a transparent background.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 简单的PopupWindow
 */
public class SimplePopupWindow extends PopupWindow {

    public SimplePopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setClippingEnabled(false);
        // A colour of 0 is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
