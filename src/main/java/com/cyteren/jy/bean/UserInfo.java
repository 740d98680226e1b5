package com.cyteren.jy.bean;

public class UserInfo {

    public static class HobbyBean {
    }

    public static class MeetCityListBean {
    }
}
