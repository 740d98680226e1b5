package com.cyteren.jy.bean;

public class TaskListBean {

    public static class ListBean {
    }
}
