/*
 * Holds one WeChat id under a single key in the custom message data.
 */
package com.cyteren.jy.message.chat.attachment;

import org.json.JSONObject;

/**
 * 微信名片消息
 */
public class BizcardAttachment extends CustomAttachment {

    private static final String KEY_WECHAT = "bizcard_wechat";

    private String bizcard_wechat;

    public BizcardAttachment() {
        super(CustomAttachParser.TYPE_BIZCARD);
    }

    /**
     * Used when sending. The no-arg constructor is what CustomAttachParser uses before parsing.
     */
    public BizcardAttachment(String wechat) {
        this();
        this.bizcard_wechat = wechat;
    }

    public String getBizcard_wechat() {
        return bizcard_wechat;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing key gives an empty string.
        bizcard_wechat = data.optString(KEY_WECHAT);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_WECHAT, bizcard_wechat);
        } catch (Exception ignored) {
        }
        return data;
    }
}
