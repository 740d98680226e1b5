/*
 * Holds a notice text and a clickable label. Both are read from and written to the "data" object
 * of the custom message envelope.
 */
package com.cyteren.jy.message.chat.attachment;

import org.json.JSONObject;

/**
 * 账号提醒消息：提示内容 + 可点击的文字
 */
public class AccountAttachment extends CustomAttachment {

    private static final String KEY_CONTENT = "content";
    private static final String KEY_CLICK = "click";

    private String content;
    private String click;

    public AccountAttachment() {
        super(CustomAttachParser.TYPE_ACCOUNT);
    }

    public String getContent() {
        return content;
    }

    public String getClick() {
        return click;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Missing keys give an empty string, not null.
        content = data.optString(KEY_CONTENT);
        click = data.optString(KEY_CLICK);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            // org.json drops a key whose value is null, so an unset field is left out and reads
            // back as an empty string.
            data.put(KEY_CONTENT, content);
            data.put(KEY_CLICK, click);
        } catch (Exception ignored) {
        }
        return data;
    }
}
