/*
 * Immutable pair: url and path are set once in the constructor and have no setters, so changing
 * either needs a new instance.
 */
package com.cyteren.jy.bean;

/** A photo attached to a report: its shown url and its storage path */
public class ReportPhoto {
    private String url;
    private String path;

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public ReportPhoto(String url, String path) {
        this.url = url;
        this.path = path;
    }
}
