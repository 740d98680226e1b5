/*
 * Sticker chat payload made of two strings, a catalog and a chartlet name. parseData reads them
 * with optString, so absent keys become empty strings, and packData writes them back under the
 * same keys.
 */
package com.cyteren.jy.message.chat.attachment;

import org.json.JSONObject;

/**
 * 贴图消息：贴图目录 + 贴图名
 */
public class StickerAttachment extends CustomAttachment {

    private static final String KEY_CATALOG = "catalog";
    private static final String KEY_CHARTLET = "chartlet";

    private String catalog;
    private String chartlet;

    public StickerAttachment() {
        super(CustomAttachParser.TYPE_STICKER);
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }

    @Override
    protected void parseData(JSONObject data) {
        catalog = data.optString(KEY_CATALOG);
        chartlet = data.optString(KEY_CHARTLET);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // If a put throws, the exception is dropped and the object is returned with whatever was
        // written before it.
        try {
            data.put(KEY_CATALOG, catalog);
            data.put(KEY_CHARTLET, chartlet);
        } catch (Exception ignored) {
        }
        return data;
    }
}
