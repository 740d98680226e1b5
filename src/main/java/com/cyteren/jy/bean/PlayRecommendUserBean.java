/*
 * Holds a list of recommended users, each with a uid, an avatar and a local selection flag.
 */
package com.cyteren.jy.bean;

import java.util.List;

public class PlayRecommendUserBean {
    public List<UsersBean> users;

    /**
     * Inside this class the name UsersBean means this nested type, not the top-level UsersBean in
     * the same package.
     */
    public static class UsersBean {
        public long uid;
        public String avatar;
        public boolean isSelect;
    }
}
