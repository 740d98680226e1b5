// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.uinfo.model.NimUserInfo (an IM user's profile; extension is the app's JSON).
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

/**
 * A class here; the NIM SDK's NimUserInfo is an interface with more fields.
 */
public class NimUserInfo implements UserInfo, Serializable {
    private final String account;
    private final String name;
    private final String avatar;
    private final String extension;

    public NimUserInfo(String account, String name, String avatar, String extension) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.extension = extension;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public String getExtension() {
        return extension;
    }
}
