/*
 * Wires ChatConversationFragment's views and click handlers by resource id, the class that
 * ButterKnife.bind locates by the _ViewBinding naming convention. The constructor assigns
 * rvConversation and flNotice on the target and sends clicks on action and iv_close to
 * target.onClick through DebouncingOnClickListener. unbind reverses each step and may be called
 * only once.
 */
package com.cyteren.jy.message.chat.conversation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class ChatConversationFragment_ViewBinding implements Unbinder {
    public ChatConversationFragment target;

    /**
     * The clickable views are kept so that unbind can detach their listeners later.
     */
    public View actionView;

    public View closeView;

    @UiThread
    public ChatConversationFragment_ViewBinding(final ChatConversationFragment target, View source) {
        this.target = target;

        // findRequired* throws, naming the field in the message, if the layout lacks the id, so
        // layout and fragment must agree.
        target.rvConversation = Utils.findRequiredViewAsType(source, R.id.rv_conversation, "field 'rvConversation'", RecyclerView.class);
        target.flNotice = Utils.findRequiredView(source, R.id.fl_notice, "field 'flNotice'");

        View view = Utils.findRequiredView(source, R.id.action, "method 'onClick'");
        actionView = view;
        // The debouncing listener ignores repeated clicks that arrive before the first one is
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatConversationFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields are nulled, so a repeated call fails the check
        // above.
        this.target = null;

        target.rvConversation = null;
        target.flNotice = null;

        actionView.setOnClickListener((View.OnClickListener) null);
        actionView = null;
        closeView.setOnClickListener((View.OnClickListener) null);
        closeView = null;
    }
}
