/*
 * Location row built on the default chat holder. It inflates the shared text layout into flContent
 * and prefixes the attachment's address with a label. A tap builds a geo URI from the coordinates
 * and opens it in any app that can handle it, and a long press goes to the adapter's action
 * listener. The style overrides add the send or receive bubble background and text color on top of
 * the base alignment.
 */
package com.cyteren.jy.message.chat.holder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyteren.jy.R;
import com.cyteren.jy.message.chat.ChatMessageAdapter;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Locale;

/**
 * 位置消息：显示地址，点击用地图应用打开
 */
public class ChatMessageLocationViewHolder extends ChatMessageDefaultViewHolder {

    public TextView textView;

    public ChatMessageLocationViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        View root = View.inflate(context, R.layout.chat_message_item_text, null);
        textView = root.findViewById(R.id.tv_text);
        flContent.addView(root);
    }

    @Override
    public void bindData(IMMessage message, int position) {
        super.bindData(message, position);
        // The cast relies on the adapter routing only location messages here. A null attachment
        // ends the bind early.
        LocationAttachment attachment = (LocationAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        textView.setText("[位置] " + attachment.getAddress());
        // The lambda captures this bind's attachment; the next bind replaces the listener with one
        // for the new attachment.
        textView.setOnClickListener(v -> openMap(attachment));
        textView.setOnLongClickListener(v -> {
            ChatMessageAdapter.ChatActionListener actionListener = adapter.getActionListener();
            if (actionListener != null) {
                actionListener.onMessageLongClick(this.message);
            }
            return true;
        });
    }

    @Override
    public void applySendStyle() {
        super.applySendStyle();
        // Both style overrides run during bind before bindData, so the bubble and text color
        // always match the direction of the current message.
        flContent.setBackgroundResource(R.drawable.shape_chat_send);
        textView.setTextColor(context.getResources().getColor(R.color.white));
    }

    @Override
    public void applyReceiveStyle() {
        super.applyReceiveStyle();
        flContent.setBackgroundResource(R.drawable.shape_chat_receive);
        textView.setTextColor(context.getResources().getColor(R.color.black));
    }

    private void openMap(LocationAttachment attachment) {
        // Locale.US keeps a dot as the decimal separator in %f; under a comma locale the URI would
        // not parse. For example, a latitude of 31.2 becomes 31.200000. The address is URI-encoded
        // so spaces or brackets in it cannot break the query.
        Uri uri = Uri.parse(String.format(Locale.US, "geo:%f,%f?q=%f,%f(%s)", attachment.getLatitude(), attachment.getLongitude(),
                attachment.getLatitude(), attachment.getLongitude(), Uri.encode(attachment.getAddress())));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Checking resolveActivity first avoids ActivityNotFoundException when no installed app
        // handles geo URIs; in that case the tap does nothing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
