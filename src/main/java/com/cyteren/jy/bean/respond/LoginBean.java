/*
 * Holds a UserInfo, an integer oneselfSwitch and a token string. All three are read-only and come
 * back null or 0 when absent.
 */
package com.cyteren.jy.bean.respond;

import com.cyteren.jy.bean.UserInfo;

public class LoginBean {
    private UserInfo userInfo;
    private int oneselfSwitch;
    private String token;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public int getOneselfSwitch() {
        return oneselfSwitch;
    }

    public String getToken() {
        return token;
    }
}
