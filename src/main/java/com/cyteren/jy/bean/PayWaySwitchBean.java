package com.cyteren.jy.bean;

public class PayWaySwitchBean {

    public static class PayTypeSwitchBean {
    }
}
