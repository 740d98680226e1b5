/*
 * Public fields for verification progress: two int statuses, an imgUrl string and a remark.
 */
package com.cyteren.jy.bean;

public class VerifyProgressBean {
    public int verifyStatus;
    public String imgUrl;
    public int isVerified;
    public String remark;
}
