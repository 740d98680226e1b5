package com.cyteren.jy.bean;

public class PlayListBean {

    public static class ListBean {

        public static class TaskInfoBean {
        }

        public static class UserInfoBean {
        }
    }
}
