/*
 * Read-only user summary (avatar, nickname, uid and gender) that parcels as JSON through
 * ParcelableBean and is rebuilt by its CREATOR.
 */
package com.cyteren.jy.bean;

public class LikeListBean extends ParcelableBean {
    private String avatar;
    private String nickname;
    private int uid;
    private int gender;

    public static final Creator<LikeListBean> CREATOR = new JsonCreator<>(LikeListBean.class);

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUid() {
        return uid;
    }

    public int getGender() {
        return gender;
    }
}
