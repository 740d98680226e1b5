/*
 * Base for dialogs built from a layout resource: construction applies the shared dialog theme,
 * inflates the subclass's layout as content, wraps it in a ClickableViewHolder and then runs the
 * two view hooks, always in that fixed order.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.cyteren.jy.R;

import app.util.ClickableViewHolder;

/**
 * Dialog whose content is the subclass's layout. The constructor sets the content view, then calls
 * initView and setupView (a subclass overrides one of them); viewHelper reaches the views.
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;
    protected ClickableViewHolder viewHelper;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogTheme);
        this.context = context;
        // These calls run inside the superclass constructor, so a subclass's own field
        // initializers have not run yet when its overrides execute.
        initContentView();
        initView();
        setupView();
    }

    /**
     * Inflates getLayoutId() as the content view; calling it again starts from fresh views.
     */
    public void initContentView() {
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        setContentView(view);
        viewHelper = new ClickableViewHolder(view);
    }

    @LayoutRes
    public abstract int getLayoutId();

    public void initView() {
    }

    public void setupView() {
    }
}
