/*
 * One public string field, inviteCode, which is null until set.
 */
package com.cyteren.jy.bean.respond;

public class ReceiveFreeCodeBean {
    public String inviteCode;
}
