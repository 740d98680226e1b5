/*
 * Wraps one chat message and reads its attachment as an AudioAttachment to give the local path to
 * play and the duration. Both getters read the attachment again on every call.
 */
package audio;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 一条可播放的语音消息：本地文件与时长(毫秒)
 */
public class BaseAction {

    private final IMMessage message;

    public BaseAction(IMMessage message) {
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }

    public String getPath() {
        // Precondition: the attachment must be audio or null; any other type throws
        // ClassCastException.
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        return attachment == null ? null : attachment.getPath();
    }

    public long getDuration() {
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        // Returns 0 when there is no attachment.
        return attachment == null ? 0 : attachment.getDuration();
    }
}
