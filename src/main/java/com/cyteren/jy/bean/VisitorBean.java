/*
 * Visitor summary: a nearby count, a total visitor count, a distance and a list of entries.
 * distance is an int here, unlike the String distance in UserInfo.
 */
package com.cyteren.jy.bean;

import java.util.List;

public class VisitorBean {
    private int nearbyCount;
    private int distance;
    private List<CityForestListBean> list;
    private int visitorTotal;

    public int getNearbyCount() {
        return nearbyCount;
    }

    public int getDistance() {
        return distance;
    }

    public List<CityForestListBean> getList() {
        return list;
    }

    public int getVisitorTotal() {
        return visitorTotal;
    }
}
