/*
 * Per-user status for a list row, parcelled as JSON. ParkAdapter1 shows the distance and city when
 * they are non-empty, the online text when onlineStatus is 1, and a selected like icon when
 * favoriteStatus is 1. blackStatus and favoriteStatus have setters, so a held copy can be updated
 * in place.
 */
package com.cyteren.jy.bean;

public class HomeInfo extends ParcelableBean {
    private int appraiseStatus;
    private int blackStatus;
    private String distance;
    private int favoriteStatus;
    private int onlineStatus;
    private int showDetailStatus;
    private String cityName;

    public static final Creator<HomeInfo> CREATOR = new JsonCreator<>(HomeInfo.class);

    public int getAppraiseStatus() {
        return appraiseStatus;
    }

    public int getBlackStatus() {
        return blackStatus;
    }

    public void setBlackStatus(int blackStatus) {
        this.blackStatus = blackStatus;
    }

    public String getDistance() {
        return distance;
    }

    public int getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public int getShowDetailStatus() {
        return showDetailStatus;
    }

    public String getCityName() {
        return cityName;
    }
}
