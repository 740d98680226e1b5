/*
 * Custom attachment that carries a system notice: message id, a user, title, time, action type,
 * image, post id, account and a skip target. packData flattens every field into one JSONObject,
 * together with the type inherited from CustomAttachment. parseData reads the same keys back. user
 * travels as an embedded JSON string through JsonConverter, and skip is converted with fastjson,
 * so the two nested values need decoding on the way in. The getters and setters give callers plain
 * access to the fields that parseData fills.
 */
package com.cyteren.jy.message.chat.attachment;

import com.google.gson.annotations.SerializedName;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonConverter;

public class SystemMessageAttachment extends CustomAttachment {

    /**
     * The key constants are per-instance finals, and packData and parseData both use them, so
     * renaming one changes the wire format for both directions at once.
     */
    private final String KEY_MSG_ID = "msgId";

    private final String KEY_USER = "user";

    private final String KEY_TITLE = "title";

    private final String KEY_TIME = "time";

    private final String KEY_ACTION_TYPE = "actionType";

    private final String KEY_IMAGE = "image";

    private final String KEY_POST_ID = "post_id";

    /**
     * The key is spelled "acount" on the wire. It must stay identical in packData and parseData,
     * which both read this constant.
     */
    private final String KEY_ACCOUNT = "acount";

    private final String KEY_SKIP = "skip";

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    private int msgId;

    public SkipBean getSkip() {
        return skip;
    }

    public void setSkip(SkipBean skip) {
        this.skip = skip;
    }

    private SkipBean skip;

    private User user;

    private String title;

    private long time;

    private int actionType;

    private String image;

    /**
     * SerializedName only affects Gson serialization of this object. packData and parseData use
     * KEY_POST_ID, which holds the same "post_id" text.
     */
    @SerializedName("post_id")
    private String postId;

    private String account;

    /**
     * Leaves every field at its default (null, 0), so this form is meant to be followed by
     * parseData or the setters.
     */
    public SystemMessageAttachment(int type) {
        super(type);
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            // The type is written into the payload so that parseData can restore it onto the
            // inherited type field.
            data.put("type", this.type);
            data.put(KEY_MSG_ID, msgId);
            // user is stored as a JSON string rather than a nested object, which is why parseData
            // reads it with optString and decodes it again.
            data.put(KEY_USER, new JsonConverter().toJsonString(user));
            data.put(KEY_TITLE, title);
            data.put(KEY_TIME, time);
            data.put(KEY_ACTION_TYPE, actionType);
            data.put(KEY_IMAGE, image);
            data.put(KEY_POST_ID, postId);
            data.put(KEY_ACCOUNT, account);
            data.put(KEY_SKIP, JSON.toJSON(skip));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // The opt readers never throw on absent keys: missing ints and longs become 0 and missing
        // strings become empty.
        this.type = data.optInt("type");
        this.msgId = data.optInt(KEY_MSG_ID);
        JsonConverter convert = new JsonConverter();
        this.user = convert.fromJson(data.optString(KEY_USER), User.class);
        this.title = data.optString(KEY_TITLE);
        this.time = data.optLong(KEY_TIME);
        this.actionType = data.optInt(KEY_ACTION_TYPE);
        this.image = data.optString(KEY_IMAGE);
        this.postId = data.optString(KEY_POST_ID);
        this.account = data.optString(KEY_ACCOUNT);
        // skip is rebuilt from its string form by fastjson, which matches SkipBean's public fields
        // and ParamBean's setter by name.
        this.skip = JSON.parseObject(data.optString(KEY_SKIP), SkipBean.class);

    }

    /**
     * This constructor sets every field except skip, which stays null until setSkip or parseData
     * assigns it.
     */
    public SystemMessageAttachment(int type, int msgId, User user, String title, long time, int actionType, String image, String postId, String account) {
        super(type);
        this.msgId = msgId;
        this.user = user;
        this.title = title;
        this.time = time;
        this.actionType = actionType;
        this.image = image;
        this.postId = postId;
        this.account = account;
    }

    /**
     * Plain Serializable holder for the user that JsonConverter encodes to and decodes from the
     * embedded string.
     */
    public static class User implements Serializable {
        public String avatar;
        public int gender;
        public String nickName;
        public String userID;
    }

    /**
     * Target description decoded by fastjson. param nests a further object whose private uid is
     * reached through its getter and setter.
     */
    public static class SkipBean implements Serializable {
        public String content;
        public String internal_url;
        public ParamBean param;
        public String title;
        public String url;

        public static class ParamBean implements Serializable {
            private long uid;

            public long getUid() {
                return uid;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }
        }
    }

}
