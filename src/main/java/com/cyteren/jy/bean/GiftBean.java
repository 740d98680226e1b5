/*
 * Read-only gift name, price, url and count; the CREATOR lets Android rebuild the gift from the
 * JSON that ParcelableBean writes.
 */
package com.cyteren.jy.bean;

public class GiftBean extends ParcelableBean {
    private String giftName;
    private int price;
    private String url;
    private int num;

    public static final Creator<GiftBean> CREATOR = new JsonCreator<>(GiftBean.class);

    public String getGiftName() {
        return giftName;
    }

    public int getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }

    public int getNum() {
        return num;
    }
}
