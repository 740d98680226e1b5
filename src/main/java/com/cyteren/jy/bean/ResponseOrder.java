/*
 * Payment order data: appId, payStr and tradeNo are strings, and payContent and type are ints.
 * Every field has both a getter and a setter.
 */
package com.cyteren.jy.bean;

public class ResponseOrder {
    private String appId;
    /**
     * payStr is kept as an opaque String; nothing in this class parses or checks it.
     */
    private String payStr;
    private String tradeNo;
    private int payContent;
    private int type;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPayStr() {
        return payStr;
    }

    public void setPayStr(String payStr) {
        this.payStr = payStr;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public int getPayContent() {
        return payContent;
    }

    public void setPayContent(int payContent) {
        this.payContent = payContent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
