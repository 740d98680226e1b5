/*
 * Read-only code text with a long time value.
 */
package com.cyteren.jy.bean;

public class InvitationCodeBean {
    private String code;
    private long time;

    public String getCode() {
        return code;
    }

    public long getTime() {
        return time;
    }
}
