/*
 * Three strings per entry: avatar, nickname and registerTime, with the time kept as text rather
 * than a parsed date.
 */
package com.cyteren.jy.bean.respond;

public class ShareListBean {
    private String avatar;
    private String nickname;
    private String registerTime;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRegisterTime() {
        return registerTime;
    }
}
