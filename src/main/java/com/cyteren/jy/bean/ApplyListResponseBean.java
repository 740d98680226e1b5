/*
 * Pairs a user's UserInfo with a nested YunInfoBean holding an accid and a name. Both levels
 * expose getters only, so fields absent from the data stay null.
 */
package com.cyteren.jy.bean;

public class ApplyListResponseBean {
    private UserInfo userInfo;
    private YunInfoBean yunInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public YunInfoBean getYunInfo() {
        return yunInfo;
    }

    public static class YunInfoBean {
        private String accid;
        private String name;

        public String getAccid() {
            return accid;
        }

        public String getName() {
            return name;
        }
    }
}
