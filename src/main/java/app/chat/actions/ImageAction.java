/*
 * Image-picking action. MediaAction lets the user pick up to 9 images, and each returned file
 * becomes an image message for the current session, named after the file, with a fixed push text.
 */
package app.chat.actions;

import com.cyteren.jy.R;
import com.cyteren.jy.message.chat.activity.ChatMessageActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class ImageAction extends MediaAction {

    public ImageAction(ChatMessageActivity activity) {
        super(activity, R.mipmap.btn_tupian, R.string.input_panel_photo, 9);
    }

    @Override
    public void sendFile(File temp) {
        IMMessage message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), temp, temp.getName());
        message.setPushContent("给你发了一条消息");
        sendMessage(message);
    }
}
