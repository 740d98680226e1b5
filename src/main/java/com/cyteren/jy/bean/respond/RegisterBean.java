/*
 * Wraps one UserInfo, returned as stored and possibly null.
 */
package com.cyteren.jy.bean.respond;

import com.cyteren.jy.bean.UserInfo;

public class RegisterBean {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
