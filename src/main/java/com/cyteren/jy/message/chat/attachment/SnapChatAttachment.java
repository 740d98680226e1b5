/*
 * Reads and writes a file attachment's local path, md5, url and size as JSON. load takes each key
 * with opt defaults, so missing keys become empty strings or 0. toJson builds the object and hands
 * it to CustomAttachParser.packData with the number 2.
 */
package com.cyteren.jy.message.chat.attachment;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

import org.json.JSONObject;

public class SnapChatAttachment extends FileAttachment {

    private static final String KEY_MD5 = "md5";
    private static final String KEY_PATH = "path";
    private static final String KEY_SIZE = "size";
    private static final String KEY_URL = "url";

    @Override
    public void load(JSONObject attach) {
        path = attach.optString(KEY_PATH);
        md5 = attach.optString(KEY_MD5);
        url = attach.optString(KEY_URL);
        size = attach.optLong(KEY_SIZE);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            // The local path is written only when send is false, so a JSON built for sending
            // carries url, md5 and size but no path.
            if (!send) {
                if (!TextUtils.isEmpty(path)) {
                    json.put(KEY_PATH, path);
                }
            }
            // md5 is skipped when empty or null, while url and size below are put unconditionally.
            if (!TextUtils.isEmpty(md5)) {
                json.put(KEY_MD5, md5);
            }

            json.put(KEY_URL, url);
            json.put(KEY_SIZE, size);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return CustomAttachParser.packData(2, json);
    }


    public SnapChatAttachment() {
    }

    /**
     * Builds the attachment straight from received JSON by running the same load used for
     * deserialization.
     */
    public SnapChatAttachment(JSONObject data) {
        this();
        load(data);
    }
}
