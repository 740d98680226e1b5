/*
 * Holds the payload of a task-related chat message as six JSON fields: a task id, a title, an
 * action type, an action image, a coin amount and an avatar. parseData reads them with the opt
 * getters and packData writes them back under the same key constants. Java serialization is routed
 * through writeReplace, which swaps the object for a SerialForm holding the packed JSON text.
 * SerialForm.readResolve then rebuilds a new attachment from that text through fromJson, so both
 * directions rely on the keys staying the same.
 */
package com.cyteren.jy.message.chat.attachment;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 点玩消息：任务邀请、作品提交、打赏(actionType 10004)或红包(10005)。taskId 指向任务，coin 为奖励，
 * avatar 为发送方头像；可序列化以便放进 Intent 打开红包页
 */
public class PlayAttachment extends CustomAttachment implements Serializable {

    /**
     * These key constants are used by both parseData and packData, so renaming one changes the
     * JSON format for sent and received messages alike.
     */
    private static final String KEY_TASK_ID = "taskId";
    private static final String KEY_TITLE = "title";
    private static final String KEY_ACTION_TYPE = "actionType";
    private static final String KEY_ACTION_IMG = "actionImg";
    private static final String KEY_COIN = "coin";
    private static final String KEY_AVATAR = "avatar";

    private String taskId;
    private String title;
    private int actionType;
    private String actionImg;
    private int coin;
    private String avatar;

    public PlayAttachment() {
        super(CustomAttachParser.TYPE_PLAY);
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public int getActionType() {
        return actionType;
    }

    public String getActionImg() {
        return actionImg;
    }

    public int getCoin() {
        return coin;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    protected void parseData(JSONObject data) {
        // optString returns an empty string for an absent key and optInt returns 0, so an
        // attachment parsed from incomplete JSON holds empty strings and zeros rather than
        // failing.
        taskId = data.optString(KEY_TASK_ID);
        title = data.optString(KEY_TITLE);
        actionType = data.optInt(KEY_ACTION_TYPE);
        actionImg = data.optString(KEY_ACTION_IMG);
        coin = data.optInt(KEY_COIN);
        avatar = data.optString(KEY_AVATAR);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // Any exception from a put is dropped, and the object is returned holding only the keys
        // written before it.
        try {
            data.put(KEY_TASK_ID, taskId);
            data.put(KEY_TITLE, title);
            data.put(KEY_ACTION_TYPE, actionType);
            data.put(KEY_ACTION_IMG, actionImg);
            data.put(KEY_COIN, coin);
            data.put(KEY_AVATAR, avatar);
        } catch (Exception ignored) {
        }
        return data;
    }

    /**
     * The base class is not serializable, so the attachment travels as its JSON.
     */
    private Object writeReplace() {
        // ObjectOutputStream calls this and writes the returned SerialForm in place of this
        // object, so only the JSON string reaches the stream.
        return new SerialForm(packData().toString());
    }

    private static class SerialForm implements Serializable {
        private final String json;

        SerialForm(String json) {
            this.json = json;
        }

        /**
         * ObjectInputStream calls this after reading a SerialForm and hands back a new
         * PlayAttachment. If the JSON cannot be parsed, the attachment keeps its default field
         * values instead of deserialization failing.
         */
        private Object readResolve() throws java.io.ObjectStreamException {
            PlayAttachment attachment = new PlayAttachment();
            try {
                attachment.fromJson(new JSONObject(json));
            } catch (org.json.JSONException ignored) {
            }
            return attachment;
        }
    }
}
