// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.msg.attachment.VideoAttachment.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAttachment extends FileAttachment {
    /** milliseconds */
    private long duration;
    private int width;
    private int height;
    private String thumbPath;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * No thumbnail is made by the stand-in, so this is null unless set.
     */
    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    @Override
    protected void save(JSONObject json) throws JSONException {
        json.put("dur", duration);
        json.put("w", width);
        json.put("h", height);
    }

    @Override
    protected void load(JSONObject json) {
        super.load(json);
        duration = json.optLong("dur");
        width = json.optInt("w");
        height = json.optInt("h");
    }
}
