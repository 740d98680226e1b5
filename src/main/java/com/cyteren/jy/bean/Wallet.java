/*
 * Wallet data: cash and coin balances, a coin-to-cash rate, withdrawal limit and flag, coin price
 * options, and switches for the share and VIP entrances. Values are read-only except the withdraw
 * binding's account and full name. Fields are filled from JSON by name using Gson. The switch
 * fields need @SerializedName because "switch" is a Java keyword and cannot be used as a field
 * name.
 */
package com.cyteren.jy.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Wallet {
    private WithdrawBindBean withdrawBind;
    /**
     * availableCash, rechargeBalance and incomeBalance are floats, while availableCoin, totalCoin
     * and available are ints. Nothing in this class applies coinToCashRate to convert between
     * them.
     */
    private float availableCash;
    private int coinToCashRate;
    private int availableCoin;
    private int orderType;
    private int totalCoin;
    private List<CoinPriceConfigBean> coinPriceConfig;
    private ExtendEntranceBean extendEntrance;
    private float rechargeBalance;
    private int available;
    private int coinWithdrawLimit;
    private int enableWithdraw;
    private float incomeBalance;
    private List<String> newPageDesc;
    private String withdrawDesc;

    public WithdrawBindBean getWithdrawBind() {
        return withdrawBind;
    }

    public float getAvailableCash() {
        return availableCash;
    }

    public int getCoinToCashRate() {
        return coinToCashRate;
    }

    public int getAvailableCoin() {
        return availableCoin;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getTotalCoin() {
        return totalCoin;
    }

    public List<CoinPriceConfigBean> getCoinPriceConfig() {
        return coinPriceConfig;
    }

    public ExtendEntranceBean getExtendEntrance() {
        return extendEntrance;
    }

    public float getRechargeBalance() {
        return rechargeBalance;
    }

    public int getAvailable() {
        return available;
    }

    public int getCoinWithdrawLimit() {
        return coinWithdrawLimit;
    }

    public int getEnableWithdraw() {
        return enableWithdraw;
    }

    public float getIncomeBalance() {
        return incomeBalance;
    }

    public List<String> getNewPageDesc() {
        return newPageDesc;
    }

    public String getWithdrawDesc() {
        return withdrawDesc;
    }

    /**
     * One coin price option; key, coin count and float price are separate fields, and nothing here
     * derives the price from num.
     */
    public static class CoinPriceConfigBean {
        private String key;
        private int num;
        private float price;

        public String getKey() {
            return key;
        }

        public int getNum() {
            return num;
        }

        public float getPrice() {
            return price;
        }
    }

    public static class ExtendEntranceBean {
        private ShareEntranceBean shareEntrance;
        private VipEntranceBean vipEntrance;

        public ShareEntranceBean getShareEntrance() {
            return shareEntrance;
        }

        public VipEntranceBean getVipEntrance() {
            return vipEntrance;
        }

        public static class ShareEntranceBean {
            private String skipUrl;
            /**
             * The JSON key is "switch", a reserved word in Java, so the field takes another name
             * and the annotation maps it back to that key.
             */
            @SerializedName("switch") private int switchX;
            private String content;

            public String getSkipUrl() {
                return skipUrl;
            }

            public int getSwitchX() {
                return switchX;
            }

            public String getContent() {
                return content;
            }
        }

        public static class VipEntranceBean {
            /**
             * Same key mapping as in ShareEntranceBean; the VIP entrance carries only this switch.
             */
            @SerializedName("switch") private int switchX;

            public int getSwitchX() {
                return switchX;
            }
        }
    }

    /**
     * No field of Wallet has this type; it holds only a payType string.
     */
    public static class PayTypeSwitchBean {
        private String payType;

        public String getPayType() {
            return payType;
        }
    }

    /**
     * account and fullName can be set after loading, but idCard cannot, so it keeps the value it
     * was built with.
     */
    public static class WithdrawBindBean {
        private String account;
        private String fullName;
        private String idCard;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getIdCard() {
            return idCard;
        }
    }
}
