/*
 * Shows the message as a placeholder picture rather than its content: one image once the message
 * status is read, another before that. Tapping opens a viewer activity chosen by whether the
 * current user sent the message, passing the message in the intent. A long-press forwards the
 * bound message to the adapter's action listener. The attachment is stored in a field on each
 * bind, and bind stops after the base binding when it is null.
 */
package com.cyteren.jy.message.chat.holder;

import utils.DisplayUtils;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.message.chat.ChatMessageAdapter;
import com.cyteren.jy.message.chat.activity.WatchSnapChatActivity;
import com.cyteren.jy.message.chat.activity.WatchSnapChatOutActivity;
import com.cyteren.jy.message.chat.attachment.SnapChatAttachment;
import com.cyteren.jy.widget.RoundAngleImageView;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.dialog2.RoundedCornersTransformation;

import com.bumptech.glide.request.RequestOptions;

/**
 * 阅后即焚viewHolder
 */
public class ChatMessageSnapChatViewHolder extends ChatMessageDefaultViewHolder {
    public RoundAngleImageView imageView;
    public SnapChatAttachment attachment;

    public ChatMessageSnapChatViewHolder(@NonNull View view, ChatMessageAdapter adapter) {
        super(view, adapter);
        View root = View.inflate(context, R.layout.chat_message_item_snapchat, null);
        imageView = root.findViewById(R.id.image_view);
        flContent.addView(root);
    }

    @Override
    public void bind(IMMessage message, int position) {
        super.bind(message, position);
        attachment = (SnapChatAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        // Only MsgStatusEnum.read selects the first image; every other status gets the second.
        if (message.getStatus() == MsgStatusEnum.read) {
            Glide.with(App.getInstance()).asBitmap()
                    .load(R.mipmap.btn_yifenhui).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(20)))
                    .into(imageView);
        } else {
            Glide.with(App.getInstance()).asBitmap()
                    .load(R.mipmap.btn_yhjfzp).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(20)))
                    .into(imageView);
        }
        // Corners are rounded twice: once on the bitmap by the Glide transformation, and once on
        // all four corners of the view with 20dp radii.
        imageView.setTopLeftRadius(DisplayUtils.dp(20.0F)).setTopRightRadius(DisplayUtils.dp(20.0F))
                .setBottomLeftRadius(DisplayUtils.dp(20.0F)).setBottomRightRadius(DisplayUtils.dp(20.0F));

        imageView.setOnClickListener(this::onImageClick);

        imageView.setOnLongClickListener(this::onImageLongClick);


    }

    private void onImageClick(View view) {
        if (isMine()) {
            Intent intent = new Intent(context, WatchSnapChatActivity.class);
            // The message is stored under IMMessage's simple class name, so the receiving activity
            // must read it with that same key.
            intent.putExtra(IMMessage.class.getSimpleName(), message);
            // Own messages start with request code 1 so a result can come back to the hosting
            // activity; received ones start without expecting a result.
            context.startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(context, WatchSnapChatOutActivity.class);
            intent.putExtra(IMMessage.class.getSimpleName(), message);
            context.startActivity(intent);
        }
    }

    /**
     * Returns true so the long-press counts as handled.
     */
    private boolean onImageLongClick(View v) {
        ChatMessageAdapter.ChatActionListener actionListener = this.adapter.getActionListener();
        if (actionListener != null) {
            actionListener.onMessageLongClick(message);
        }
        return true;
    }
}
