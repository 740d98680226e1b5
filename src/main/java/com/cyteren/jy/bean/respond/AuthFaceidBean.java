/*
 * Public string fields only, with no accessors, so callers read and write them directly.
 */
package com.cyteren.jy.bean.respond;

public class AuthFaceidBean {
    public String appId;
    public String appVersion;
    public String faceId;
    public String licence;
    public String nonce;
    public String orderNo;
    public String sign;
    public String userId;
}
