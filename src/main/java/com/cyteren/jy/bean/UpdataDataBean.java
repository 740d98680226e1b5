package com.cyteren.jy.bean;

public class UpdataDataBean {

    public static class VersionDataBean {

        public static class VersionBean {
        }
    }
}
