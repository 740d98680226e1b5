/*
 * Base for the custom attachments: stores the type code and delegates the inner data object to
 * subclasses. Serialising wraps that object with the type through CustomAttachParser.packData, and
 * parsing fills a new instance through fromJson.
 */
package com.cyteren.jy.message.chat.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

/**
 * 自定义消息附件：type 区分附件种类，data 由子类打包/解析，外层格式见 CustomAttachParser.packData
 */
public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    public CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        // A null object leaves the fields at their defaults.
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        // The send flag is ignored, so the same JSON is produced for sending and for storage.
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
