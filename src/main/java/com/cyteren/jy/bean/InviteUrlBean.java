/*
 * Read-only pair of an int type and a URL string.
 */
package com.cyteren.jy.bean;

public class InviteUrlBean {
    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
