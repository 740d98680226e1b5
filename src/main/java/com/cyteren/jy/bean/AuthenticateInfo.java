package com.cyteren.jy.bean;

public class AuthenticateInfo {

    public static class GoddessVideoIntroBean {
    }
}
