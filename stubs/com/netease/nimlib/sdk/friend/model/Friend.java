// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.friend.model.Friend.
package com.netease.nimlib.sdk.friend.model;

public class Friend {
    private final String account;
    private String alias;

    public Friend(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * Settable here, unlike the NIM SDK's Friend.
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }
}
