package com.cyteren.jy.bean;

public class CoinBillBean {

    public static class DetailListBean {
    }
}
