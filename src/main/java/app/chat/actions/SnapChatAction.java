/*
 * Sends each picked image as a custom message whose SnapChatAttachment holds the file path and
 * size. Cloud history, roaming and self-sync are all turned off in its config.
 */
package app.chat.actions;

import com.cyteren.jy.R;
import com.cyteren.jy.message.chat.activity.ChatMessageActivity;
import com.cyteren.jy.message.chat.attachment.SnapChatAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class SnapChatAction extends MediaAction {

    public SnapChatAction(ChatMessageActivity activity) {
        super(activity, R.mipmap.btn_yhjf, R.string.input_panel_snapchat, 9);
    }

    @Override
    public void sendFile(File file) {
        // 构建消息附件
        FileAttachment attachment = new SnapChatAttachment();
        attachment.setPath(file.getPath());
        // File.length() returns 0 for a file that does not exist, so in that case the size becomes
        // 0 rather than raising an error.
        attachment.setSize(file.length());
        // 自定义消息转化为IM消息
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;   // 消息是否存云端
        config.enableRoaming = false;   // 消息是否支持漫游
        config.enableSelfSync = false;  // 消息是否支持多端同步
        // The fixed text passed here becomes the message content, and the attachment carries the
        // file itself.
        IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "阅后即焚消息", attachment, config);
        message.setPushContent("给你发了一条消息");
        // 发送
        sendMessage(message);
    }
}
