/*
 * One album photo that parcels as JSON, with several URL variants, int flags and a sort string.
 * Most fields have setters; photoId, reviewStatus, isLook, mySelf and isAdd are read-only, while
 * isHead and sort are write-only. getThumbnailUrl chooses among the url fields.
 */
package com.cyteren.jy.bean;

public class PhotoInfo extends ParcelableBean {
    private String url;
    private String host;
    private String fileType;
    private int fire;
    private String imgBlurUrl;
    private String imgNarrowUrl;
    private int photoId;
    private int type;
    private int reviewStatus;
    private int isLook;
    private int mySelf;
    private int isAdd;
    private int isHead;
    private String sort;

    public static final Creator<PhotoInfo> CREATOR = new JsonCreator<>(PhotoInfo.class);

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getFire() {
        return fire;
    }

    public void setFire(int fire) {
        this.fire = fire;
    }

    public String getImgBlurUrl() {
        return imgBlurUrl;
    }

    public void setImgBlurUrl(String imgBlurUrl) {
        this.imgBlurUrl = imgBlurUrl;
    }

    public String getImgNarrowUrl() {
        return imgNarrowUrl;
    }

    public void setImgNarrowUrl(String imgNarrowUrl) {
        this.imgNarrowUrl = imgNarrowUrl;
    }

    public int getPhotoId() {
        return photoId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public int getIsLook() {
        return isLook;
    }

    public int getMySelf() {
        return mySelf;
    }

    public int getIsAdd() {
        return isAdd;
    }

    public void setIsHead(int isHead) {
        this.isHead = isHead;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * What a thumbnail shows: the blurred copy of a paid or burn-after-reading photo, else the
     * narrow copy, else the original.
     */
    public String getThumbnailUrl() {
        // The blurred copy wins only when it is non-empty: type 0, fire 1 and imgBlurUrl set
        // returns imgBlurUrl, but if imgBlurUrl is empty the narrow copy is tried next.
        if ((type == 1 || fire == 1) && imgBlurUrl != null && !imgBlurUrl.isEmpty()) {
            return imgBlurUrl;
        }
        // With type 0, fire 0 and imgNarrowUrl null, the original url is returned, and it may
        // itself be null.
        return imgNarrowUrl != null && !imgNarrowUrl.isEmpty() ? imgNarrowUrl : url;
    }
}
