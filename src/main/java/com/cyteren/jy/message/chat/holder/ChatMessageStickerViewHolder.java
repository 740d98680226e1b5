/*
 * Shows a sticker chat message. The attachment's catalog and chartlet are resolved to a URI
 * through StickerManager, and Glide loads it into an image view placed in the inherited content
 * frame. Only long-press is handled; it forwards the bound message to the adapter's action
 * listener.
 */
package com.cyteren.jy.message.chat.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.cyteren.jy.R;
import com.cyteren.jy.message.chat.ChatMessageAdapter;
import com.cyteren.jy.message.chat.attachment.StickerAttachment;
import com.netease.nim.uikit.emoji.StickerManager;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Priority;

public class ChatMessageStickerViewHolder extends ChatMessageDefaultViewHolder {

    public ImageView imageView;

    public ChatMessageStickerViewHolder(@NonNull View view, ChatMessageAdapter adapter) {
        super(view, adapter);
        View root = View.inflate(context, R.layout.chat_message_item_sticker, null);
        imageView = root.findViewById(R.id.iv_sticker);
        flContent.addView(root);
    }

    @Override
    public void bind(IMMessage message, int position) {
        super.bind(message, position);
        StickerAttachment attachment = (StickerAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        // The load runs at high priority with a failure image, so a URI that cannot load still
        // shows a placeholder. The request here is tied to the holder's context rather than the
        // application.
        Glide.with(context)
                .load(StickerManager.getInstance().getStickerUri(attachment.getCatalog(), attachment.getChartlet()))
                .apply(new RequestOptions().error(R.mipmap.nim_default_img_failed).priority(Priority.HIGH))
                .into(imageView);
        imageView.setOnLongClickListener(this::onStickerLongClick);
    }

    private boolean onStickerLongClick(View v) {
        ChatMessageAdapter.ChatActionListener actionListener = this.adapter.getActionListener();
        if (actionListener != null) {
            actionListener.onMessageLongClick(message);
        }
        return true;
    }
}
