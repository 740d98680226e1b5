/*
 * Two stateless lookups: a switch from a numeric type code to its display title, and a test on a
 * NIM message type and its attachment.
 */
package constant;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/**
 * System messages: the title of each message type (the type codes of the push switches) and
 * which chat messages are system messages.
 */
public class MessageTitles {

    public static String getTitle(int messageType) {
        switch (messageType) {
            case 101:
                return "收益提醒";
            case 102:
                return "查看申请";
            case 103:
                return "广播通知";
            case 104:
                return "连麦通知";
            case 105:
                return "评价通知";
            case 107:
                return "账号通知";
            case 108:
                return "点赞通知";
            case 109:
                return "评论通知";
            case 110:
                return "报名通知";
            case 111:
                return "喜欢通知";
            // 106 and any unlisted code share the default title, so getTitle(106) and
            // getTitle(999) return the same text.
            case 106:
            default:
                return "系统消息";
        }
    }

    /**
     * A message the conversation list shows: text, tip, image, video, audio, location, or a custom
     * message whose attachment was parsed (chat attachments and system-message attachments).
     */
    public static boolean isSystemMessage(MsgTypeEnum msgType, MsgAttachment attachment) {
        // A null type never counts.
        if (msgType == null) {
            return false;
        }
        switch (msgType) {
            case text:
            case tip:
            case image:
            case video:
            case audio:
            case location:
                return true;
            case custom:
                // A custom message counts only when its attachment is non-null; any type not
                // listed here gives false.
                return attachment != null;
            default:
                return false;
        }
    }
}
