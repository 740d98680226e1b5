package com.cyteren.jy.bean;

public class MemberPrice {

    public static class ListBean {
    }

    public static class VipBannerBean {
    }
}
