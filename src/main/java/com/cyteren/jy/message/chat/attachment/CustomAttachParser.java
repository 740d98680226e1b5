/*
 * Turns the custom message JSON envelope into attachment objects by its type code, and builds that
 * envelope for sending. Known types get their own class, which fills itself from the data object.
 * Codes 101 to 199 become system messages that carry the code, and anything else, or any parse
 * error, gives null.
 */
package com.cyteren.jy.message.chat.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONObject;

/**
 * 自定义消息附件解析：{"type": 类型, "data": {...}}
 * 101-199 为系统通知（type 即通知类型）
 */
public class CustomAttachParser implements MsgAttachmentParser {

    public static final int TYPE_SNAPCHAT = 2;
    public static final int TYPE_STICKER = 3;
    public static final int TYPE_ACCOUNT = 7;
    public static final int TYPE_BIZCARD = 8;
    public static final int TYPE_CARD = 9;
    public static final int TYPE_PLAY = 10;

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    public CustomAttachParser() {
    }

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment;
        try {
            JSONObject object = new JSONObject(json);
            // getInt throws when type is missing or not a number, and the catch below turns that
            // into null.
            int type = object.getInt(KEY_TYPE);
            JSONObject data = object.optJSONObject(KEY_DATA);
            // A missing data object becomes empty, so subclasses parse default values instead of
            // skipping.
            if (data == null) {
                data = new JSONObject();
            }
            switch (type) {
                case TYPE_SNAPCHAT:
                    // Returned directly; this type is built from data by its constructor, not
                    // through fromJson.
                    return new SnapChatAttachment(data);
                case TYPE_STICKER:
                    attachment = new StickerAttachment();
                    break;
                case TYPE_ACCOUNT:
                    attachment = new AccountAttachment();
                    break;
                case TYPE_BIZCARD:
                    attachment = new BizcardAttachment();
                    break;
                case TYPE_CARD:
                    attachment = new CardAttachment();
                    break;
                case TYPE_PLAY:
                    attachment = new PlayAttachment();
                    break;
                default:
                    // Example: {"type":105} becomes a SystemMessageAttachment(105) with empty
                    // data. A type of 200 or 6 returns null.
                    if (type > 100 && type < 200) {
                        attachment = new SystemMessageAttachment(type);
                    } else {
                        return null;
                    }
                    break;
            }
            // A subclass parse failure is caught below and also returns null.
            attachment.fromJson(data);
        } catch (Exception e) {
            return null;
        }
        return attachment;
    }

    /**
     * Builds {"type":..,"data":..}. A null data leaves out the "data" key, which parse treats as
     * empty.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_TYPE, type);
            if (data != null) {
                object.put(KEY_DATA, data);
            }
        } catch (Exception ignored) {
        }
        return object.toString();
    }
}
