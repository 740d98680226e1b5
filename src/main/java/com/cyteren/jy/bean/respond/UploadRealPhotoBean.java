/*
 * A public list of entries, each holding only one url string.
 */
package com.cyteren.jy.bean.respond;

import java.util.List;

public class UploadRealPhotoBean {
    public List<PhotoListBean> photoList;

    public static class PhotoListBean {
        public String url;
    }
}
