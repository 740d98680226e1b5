package com.cyteren.jy.bean;

public class OSSInfo {

    public static class CredentialsBean {
    }
}
