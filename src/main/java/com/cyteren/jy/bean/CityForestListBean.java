/*
 * One list entry. ParkAdapter1 reads its UserInfo and HomeInfo, either of which may be null; id is
 * a boxed Integer, so it can be null too.
 */
package com.cyteren.jy.bean;

public class CityForestListBean {
    private Integer id;
    private UserInfo userInfo;
    private HomeInfo homeInfo;
    private String bannerType;
    private String bannerWeb;

    public Integer getId() {
        return id;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public HomeInfo getHomeInfo() {
        return homeInfo;
    }

    public String getBannerType() {
        return bannerType;
    }

    public String getBannerWeb() {
        return bannerWeb;
    }
}
