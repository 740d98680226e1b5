/*
 * Mutable order that is filled through setters before use. Fields never set keep Java defaults: 0
 * for the ints and for amount, and null for title and key.
 */
package com.cyteren.jy.bean;

/** What the app asks to pay for: the order it sends to create a payment */
public class RequestOrder {
    private int type;
    /**
     * amount is a float, so decimal prices are approximate; for example, 0.1f is stored as about
     * 0.100000001, and exact equality checks on prices can fail.
     */
    private float amount;
    private String title;
    /**
     * buid is an int, while user ids elsewhere, such as UserInfo.uid, are longs, so a long id must
     * fit the int range before it is set here.
     */
    private int buid;
    private String key;
    private int lookType;
    private int plazaId;
    private int photoId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBuid() {
        return buid;
    }

    public void setBuid(int buid) {
        this.buid = buid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getLookType() {
        return lookType;
    }

    public void setLookType(int lookType) {
        this.lookType = lookType;
    }

    public int getPlazaId() {
        return plazaId;
    }

    public void setPlazaId(int plazaId) {
        this.plazaId = plazaId;
    }

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }
}
