package com.cyteren.jy.bean.respond;

public class BannerListBean {

    public static class BannerDataListBean {
    }
}
