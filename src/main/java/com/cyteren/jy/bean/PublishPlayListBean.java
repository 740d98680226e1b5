package com.cyteren.jy.bean;

public class PublishPlayListBean {

    public static class ListBean {

        public static class TaskInfoBean {
        }

        public static class UserInfoBean {
        }
    }
}
