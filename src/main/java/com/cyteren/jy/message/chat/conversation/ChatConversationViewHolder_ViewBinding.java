/*
 * Looks up the ten row views of a ChatConversationViewHolder inside a given root view and stores
 * them in the holder's public fields, then clears those fields again in unbind. The constructor
 * does all the binding, and unbind may run only once per binding: a second call finds target
 * already null and throws.
 */
package com.cyteren.jy.message.chat.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class ChatConversationViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder that receives the views; unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    public ChatConversationViewHolder target;

    @UiThread
    public ChatConversationViewHolder_ViewBinding(ChatConversationViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from source or the view is
        // not of the given class, so a layout lacking any of these ids cannot be bound at all.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvUnreadPoint = Utils.findRequiredViewAsType(source, R.id.tv_unread_point, "field 'tvUnreadPoint'", TextView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.ivVerify = Utils.findRequiredViewAsType(source, R.id.iv_verify, "field 'ivVerify'", ImageView.class);
        target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvVerify'", TextView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.ivFailed = Utils.findRequiredViewAsType(source, R.id.iv_failed, "field 'ivFailed'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatConversationViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields are, so a second unbind throws instead of quietly
        // clearing the fields again.
        this.target = null;

        target.ivAvatar = null;
        target.tvUnreadPoint = null;
        target.tvNickname = null;
        target.ivVerify = null;
        target.tvVerify = null;
        target.ivVip = null;
        target.tvTime = null;
        target.progress = null;
        target.ivFailed = null;
        target.tvContent = null;
    }
}
