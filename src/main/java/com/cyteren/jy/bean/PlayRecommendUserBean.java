package com.cyteren.jy.bean;

public class PlayRecommendUserBean {

    public static class UsersBean {
    }
}
