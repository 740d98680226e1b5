/*
 * Profile page data: the user's UserInfo, a like count, an update lock and two title/content
 * blocks. It has its own CREATOR, so it can be rebuilt from a Parcel as a UserCenter.
 */
package com.cyteren.jy.bean;

public class UserCenter extends ParcelableBean {
    private UserInfo userInfo;
    private Contacts subscribeInfo;
    private int likeNum;
    private int updateLock;
    private Contacts vipBannerDesc;

    public static final Creator<UserCenter> CREATOR = new JsonCreator<>(UserCenter.class);

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public Contacts getSubscribeInfo() {
        return subscribeInfo;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getUpdateLock() {
        return updateLock;
    }

    public Contacts getVipBannerDesc() {
        return vipBannerDesc;
    }

    /**
     * A plain title/content pair used for both subscribeInfo and vipBannerDesc; it does not extend
     * ParcelableBean itself.
     */
    public static class Contacts {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
