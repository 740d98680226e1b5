/*
 * Shows a video message as a rounded thumbnail with a play icon, and opens a player screen on tap.
 * bind runs the base binding and reads the video attachment. It then picks a local image path or
 * asks for a download, loads that path with Glide and sets per-corner radii. Tap and long-press
 * listeners are attached only after a non-null attachment is found. The long press goes to the
 * adapter's action listener.
 */
package com.cyteren.jy.message.chat.holder;

import utils.DisplayUtils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.message.chat.ChatMessageAdapter;
import com.cyteren.jy.message.chat.activity.WatchVideoActivity;
import com.cyteren.jy.widget.RoundAngleImageView;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import transform.RoundedCornersTransformation;

import com.bumptech.glide.request.RequestOptions;

/**
 * <pre>
 *     desc   : 视频消息
 * </pre>
 */
public class ChatMessageVideoViewHolder extends ChatMessageDefaultViewHolder {

    public RoundAngleImageView thumbnailView;
    public ImageView playIconView;

    /**
     * Holds the attachment of the last bound message; it is null when that message had none.
     */
    public VideoAttachment attachment;

    public ChatMessageVideoViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        View contentView = View.inflate(context, R.layout.chat_message_item_image, null);
        this.thumbnailView = contentView.findViewById(R.id.image_view);
        this.playIconView = contentView.findViewById(R.id.iv_play);
        // The image-item layout is reused here, and its play icon is made visible once; bind never
        // changes it.
        playIconView.setVisibility(View.VISIBLE);
        flContent.addView(contentView);
    }

    @Override
    public void bind(IMMessage message, int position) {
        super.bind(message, position);

        // 视频信息
        attachment = (VideoAttachment) message.getAttachment();
        // Without an attachment, bind stops here, before the thumbnail load and before the click
        // listeners are set.
        if (attachment == null) {
            return;
        }
        // The thumbnail path comes first, then the video file path. If neither exists and the
        // status is transferred or def, the inherited downloadAttachment is called and path stays
        // empty for this bind.
        String path = "";
        if (!TextUtils.isEmpty(attachment.getThumbPath())) {
            path = attachment.getThumbPath();
        } else if (!TextUtils.isEmpty(attachment.getPath())) {
            path = attachment.getPath();
        } else if (message.getAttachStatus() == AttachStatusEnum.transferred ||
                message.getAttachStatus() == AttachStatusEnum.def) {
            downloadAttachment(true);
        }

        if (isMine()) {
            // Using the application context keeps the Glide request from being tied to the hosting
            // activity's lifecycle.
            Glide.with(App.getInstance()).asBitmap().load(path)
                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_tupian))
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(20f, false, true, true, true)))
                    .into(thumbnailView);
            // Own messages get a square top-right corner and 20dp on the other corners; incoming
            // messages below square the top-left corner instead.
            thumbnailView.setTopRightRadius(DisplayUtils.dp2px(0.0F))
                    .setBottomRightRadius(DisplayUtils.dp2px(20.0F))
                    .setTopLeftRadius(DisplayUtils.dp2px(20.0F))
                    .setBottomLeftRadius(DisplayUtils.dp2px(20.0F));
        } else {
            Glide.with(App.getInstance()).asBitmap().load(path)
                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_tupian))
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(20f, true, false, true, true)))
                    .into(thumbnailView);
            thumbnailView.setTopRightRadius(DisplayUtils.dp2px(20.0F))
                    .setBottomRightRadius(DisplayUtils.dp2px(20.0F))
                    .setTopLeftRadius(DisplayUtils.dp2px(0.0F))
                    .setBottomLeftRadius(DisplayUtils.dp2px(20.0F));
        }

        thumbnailView.setOnClickListener(this::openVideoPlayer);
        thumbnailView.setOnLongClickListener(this::onContentLongClick);


    }

    private boolean onContentLongClick(View v) {
        ChatMessageAdapter.ChatActionListener actionListener = adapter.getActionListener();
        if (actionListener != null) {
            actionListener.onMessageLongClick(message);
        }
        return true;    // 不传递事件
    }

    /**
     * 查看视频
     */
    private void openVideoPlayer(View v) {
        Intent intent = new Intent(context, WatchVideoActivity.class);
        // The whole message is passed under the key "IMMessage", which is the class's simple name.
        intent.putExtra(IMMessage.class.getSimpleName(), message);
        context.startActivity(intent);
    }

}
