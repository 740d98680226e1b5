/*
 * Base for focusable popups inflated from a layout resource. The constructor inflates the layout
 * and calls bindWindow, which adds back-key dismissal and a transparent background and stores the
 * activity, anchor and decor view. It then runs the subclass hooks initViews, bindListeners and
 * setupViews, in that order.
 */
package ui.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

public abstract class BasePopupWindow extends PopupWindow implements View.OnClickListener {
    public Activity activity;
    public View anchorView;
    public View decorView;

    public BasePopupWindow(Activity activity, @LayoutRes int contentView, View anchorView, int maxHeight, int minHeight) {
        // The two int arguments are passed to PopupWindow as the window's width and height, and
        // true makes the window focusable.
        super(View.inflate(activity, contentView, null), maxHeight, minHeight, true);
        bindWindow(activity, anchorView);

        // These hooks run inside this constructor, before any subclass field initializers or
        // constructor body; a value a subclass assigns there is not yet set here.
        initViews();
        bindListeners();
        setupViews();
    }

    public final void bindWindow(Activity activity, View anchorView) {
        getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.anchorView = anchorView;
        this.activity = activity;
        // peekDecorView returns null if the activity's decor view has not been created yet.
        this.decorView = activity.getWindow().peekDecorView();
    }

    /**
     * The unchecked cast takes its type from the assignment target; a wrong type fails with
     * ClassCastException at the caller.
     */
    public <VT extends View> VT findView(@IdRes int viewId) {
        return (VT) getContentView().findViewById(viewId);
    }

    public abstract void initViews();

    public abstract void setupViews();

    public abstract void bindListeners();
}
