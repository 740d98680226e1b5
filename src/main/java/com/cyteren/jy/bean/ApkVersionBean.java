/*
 * Read-only holder of update text, an int update flag and a URL; only deserialization or
 * reflection can fill it.
 */
package com.cyteren.jy.bean;

public class ApkVersionBean {
    private String content;
    private int enableUpdate;
    private String url;

    public String getContent() {
        return content;
    }

    public int getEnableUpdate() {
        return enableUpdate;
    }

    public String getUrl() {
        return url;
    }
}
