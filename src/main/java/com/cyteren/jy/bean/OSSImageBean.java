/*
 * Describes one uploaded image: its url and path plus the ids of its origin, thumbnail and blur
 * copies. Every field has a getter and a setter, so code can fill it step by step; unset fields
 * read as null.
 */
package com.cyteren.jy.bean;

public class OSSImageBean {
    private String url;
    private String path;
    private String originId;
    private String thumbnailId;
    private String blurId;

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getOriginId() {
        return originId;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public String getBlurId() {
        return blurId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    public void setBlurId(String blurId) {
        this.blurId = blurId;
    }
}
