package com.cyteren.jy.bean;

public class Wallet {

    public static class CoinPriceConfigBean {
    }

    public static class ExtendEntranceBean {

        public static class ShareEntranceBean {
        }

        public static class VipEntranceBean {
        }
    }

    public static class PayTypeSwitchBean {
    }

    public static class WithdrawBindBean {
    }
}
