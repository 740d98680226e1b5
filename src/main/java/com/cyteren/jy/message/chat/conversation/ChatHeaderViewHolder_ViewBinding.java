/*
 * Wires a ChatHeaderViewHolder to its layout. It fills the two service text fields and attaches
 * click listeners to the two header entries, which forward to the holder's onClick. It keeps those
 * entry views so unbind can detach the listeners later. unbind clears the fields and the
 * listeners, and may run only once.
 */
package com.cyteren.jy.message.chat.conversation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class ChatHeaderViewHolder_ViewBinding implements Unbinder {
    public ChatHeaderViewHolder target;

    /**
     * view and view1 are kept only so unbind can remove their listeners.
     */
    public View view;

    public View view1;

    @UiThread
    public ChatHeaderViewHolder_ViewBinding(final ChatHeaderViewHolder target, View source) {
        this.target = target;

        target.tvServiceUnreadPoint = Utils.findRequiredViewAsType(source, R.id.tv_serviceUnreadPoint, "field 'tvServiceUnreadPoint'", TextView.class);
        target.tvServiceContent = Utils.findRequiredViewAsType(source, R.id.tv_serviceContent, "field 'tvServiceContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_gftz, "method 'onClick'");
        // DebouncingOnClickListener suppresses rapid repeat clicks before passing a click on as
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so onClick can tell the two entries apart by
                // id.
                target.onClick(p0);
            }
        });
        view1 = Utils.findRequiredView(source, R.id.rl_service, "method 'onClick'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvServiceUnreadPoint = null;
        target.tvServiceContent = null;

        // Removing the listeners drops the anonymous classes' references to the holder.
        view.setOnClickListener(null);
        view = null;
        view1.setOnClickListener(null);
        view1 = null;
    }
}
