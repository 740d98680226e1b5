package com.cyteren.jy.bean;

public class PlazaPopupConfigBean {

    public static class DescBean {
    }
}
