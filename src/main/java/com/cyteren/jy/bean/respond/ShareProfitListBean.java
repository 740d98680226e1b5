package com.cyteren.jy.bean.respond;

public class ShareProfitListBean {

    public static class ShareListBean {
    }
}
