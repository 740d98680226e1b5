/*
 * Mutable record of an integer time id and its display name, both plain get/set pairs. An unset id
 * reads 0 and an unset name reads null.
 */
package com.cyteren.jy.bean.juyuan;

/** One time-of-day choice on the publish page */
public class TimeTypeBean {
    private int timeId;
    private String timeName;

    public int getTimeId() {
        return timeId;
    }

    public void setTimeId(int timeId) {
        this.timeId = timeId;
    }

    public String getTimeName() {
        return timeName;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }
}
