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
}
