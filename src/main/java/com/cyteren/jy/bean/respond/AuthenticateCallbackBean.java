/*
 * One public boolean field, isSuccess, which stays false unless set.
 */
package com.cyteren.jy.bean.respond;

public class AuthenticateCallbackBean {
    public boolean isSuccess;
}
