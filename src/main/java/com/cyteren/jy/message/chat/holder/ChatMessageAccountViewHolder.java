/*
 * Renders an account-type chat message as a centred notice. The constructor inflates a layout with
 * a content line and a clickable line, and adds it to the base holder's flContent. bindData fills
 * both lines from the AccountAttachment and wires the clicks to the adapter's ChatActionListener.
 * Both click handlers read the message field when the click happens, so they report whichever
 * message was bound last.
 */
package com.cyteren.jy.message.chat.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyteren.jy.R;
import com.cyteren.jy.message.chat.ChatMessageAdapter;
import com.cyteren.jy.message.chat.attachment.AccountAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 所属：账号消息
 */
public class ChatMessageAccountViewHolder extends ChatMessageDefaultViewHolder {

    /**
     * Holds the inflated account layout, not the row view passed to the constructor, so the
     * long-press listener below is attached to this content view only.
     */
    public View itemView;

    public final TextView tvContent;

    public final TextView tvClick;


    public ChatMessageAccountViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        this.itemView = View.inflate(context, R.layout.chat_message_item_account, null);
        tvContent = this.itemView.findViewById(R.id.tv_content);
        tvClick = this.itemView.findViewById(R.id.tv_click);
        flContent.addView(this.itemView);
    }

    @Override
    public void bindData(IMMessage message, int position) {
        super.bindData(message, position);
        ChatMessageAdapter.ChatActionListener actionListener = adapter.getActionListener();
        itemView.setOnLongClickListener(v -> onAccountLongClick(actionListener, v));
        tvClick.setOnClickListener(v -> onAccountClick(actionListener, v));
        AccountAttachment attachment = (AccountAttachment) message.getAttachment();
        tvContent.setText(attachment.getContent());
        tvClick.setText(attachment.getClick());

        // Account notices show no avatars and no send status. Removing the start and end alignment
        // rules and adding CENTER_IN_PARENT puts llBody in the middle whatever the message
        // direction.
        ivStartAvatar.setVisibility(View.GONE);
        ivEndAvatar.setVisibility(View.GONE);
        tvStatus.setVisibility(View.GONE);

        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) llBody.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    /**
     * Returns true to consume the long press, so no click fires after it. A null listener is
     * skipped without error.
     */
    private boolean onAccountLongClick(ChatMessageAdapter.ChatActionListener actionListener, View v) {
        if (actionListener != null) {
            actionListener.onItemLongClick(message);
        }
        return true;
    }

    private void onAccountClick(ChatMessageAdapter.ChatActionListener actionListener, View v) {
        if (actionListener != null) {
            actionListener.onAccountClick(message);
        }
    }
}
