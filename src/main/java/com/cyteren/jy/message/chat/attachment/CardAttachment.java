/*
 * Holds a card style number, a title and a url, read from and written to the custom message data.
 */
package com.cyteren.jy.message.chat.attachment;

import org.json.JSONObject;

/**
 * 卡片消息：card 为卡片样式(1-5)，url 为发送方打开的网页
 */
public class CardAttachment extends CustomAttachment {

    private static final String KEY_CARD = "card";
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";

    private int card;
    private String title;
    private String url;

    public CardAttachment() {
        super(CustomAttachParser.TYPE_CARD);
    }

    public int getCard() {
        return card;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing or non-numeric card value gives 0.
        card = data.optInt(KEY_CARD);
        title = data.optString(KEY_TITLE);
        // Missing text keys give empty strings.
        url = data.optString(KEY_URL);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_CARD, card);
            data.put(KEY_TITLE, title);
            data.put(KEY_URL, url);
        } catch (Exception ignored) {
        }
        return data;
    }
}
