/*
 * Holds just a marker interface; a listener of this type is a plain View.OnClickListener.
 */
package app.dialog;

import android.view.View;

/**
 * Click listener type of the dialogs whose views are wired through BaseDialog.viewHelper
 * (an app.util.ClickableViewHolder).
 */
public class ViewHelper {

    public interface OnViewClickListener extends View.OnClickListener {
    }
}
