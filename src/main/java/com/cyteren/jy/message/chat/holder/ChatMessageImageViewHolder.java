/*
 * Image row built on the default chat holder. The constructor inflates the image layout into
 * flContent. bindData shows the local file when one exists; otherwise it shows the remote URL and
 * asks the SDK to download the full attachment while its status is still def. A tap opens
 * WatchImageActivity with the message, and a long press is forwarded to the adapter's action
 * listener.
 */
package com.cyteren.jy.message.chat.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.message.chat.ChatMessageAdapter;
import com.cyteren.jy.message.chat.activity.WatchImageActivity;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 图片消息：本地图片优先，没有时显示网络图片并下载；点击查看大图
 */
public class ChatMessageImageViewHolder extends ChatMessageDefaultViewHolder {

    public ImageView imageView;

    public ChatMessageImageViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        View contentView = View.inflate(context, R.layout.chat_message_item_image, null);
        imageView = contentView.findViewById(R.id.image_view);
        // The inflated layout includes a play icon, which this row always hides.
        contentView.findViewById(R.id.iv_play).setVisibility(View.GONE);
        flContent.addView(contentView);
    }

    @Override
    public void bindData(IMMessage message, int position) {
        super.bindData(message, position);
        // The cast relies on the adapter routing only image messages to this holder. With no
        // attachment, bindData returns before touching the view.
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        Object source;
        // A non-empty local path wins over the URL, so a picture just sent or already downloaded
        // is shown from disk.
        if (!TextUtils.isEmpty(attachment.getPath())) {
            source = attachment.getPath();
        } else {
            source = attachment.getUrl();
            // The download is requested only while the status is def, so repeated binds do not
            // request it again once the status has moved on.
            if (message.getAttachStatus() == AttachStatusEnum.def) {
                downloadAttachment(false);
            }
        }
        // Glide is tied to the application rather than the activity, so the load follows the app's
        // lifecycle instead of the screen's.
        Glide.with(App.getInstance()).load(source)
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_tupian))
                .into(imageView);
        imageView.setOnClickListener(this::openImage);
        imageView.setOnLongClickListener(this::onImageLongClick);
    }

    private void openImage(View v) {
        Intent intent = new Intent(context, WatchImageActivity.class);
        intent.putExtra(IMMessage.class.getSimpleName(), message);
        context.startActivity(intent);
    }

    private boolean onImageLongClick(View v) {
        ChatMessageAdapter.ChatActionListener actionListener = adapter.getActionListener();
        if (actionListener != null) {
            actionListener.onMessageLongClick(message);
        }
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
