/*
 * Each banner entry carries image and jump URLs, an int isJump, a jump type, an internal URL and a
 * shared HomeIconBean.ParamBean.
 */
package com.cyteren.jy.bean.respond;

import java.util.List;

public class BannerListBean {
    public List<BannerDataListBean> bannerList;

    public static class BannerDataListBean {
        public String imgUrl;
        public String jumpUrl;
        public int isJump;
        public String jumpType;
        public String internalUrl;
        public CityForestObjectBean.HomeIconBean.ParamBean param;
    }
}
