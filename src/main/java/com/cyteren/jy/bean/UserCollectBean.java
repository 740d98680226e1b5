/*
 * Only setters exist for uid and favoriteStatus; nothing in this class reads them back.
 */
package com.cyteren.jy.bean;

/** A favourite state change sent to the favourite lists */
public class UserCollectBean {
    private long uid;
    private int favoriteStatus;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setFavoriteStatus(int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }
}
