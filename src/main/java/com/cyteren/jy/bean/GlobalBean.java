package com.cyteren.jy.bean;

public class GlobalBean {

    public static class ShareConfigBean {
    }
}
