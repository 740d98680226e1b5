package com.cyteren.jy.bean;

public class UserCenter {

    public static class Contacts {
    }
}
