package com.cyteren.jy.bean;

public class LookInfo {

    public static class ContactInfoBean {
    }
}
