/*
 * Result of publishing a post: the new plazaId, a pay value and paymentInfo with a coin amount and
 * a payment type. paymentInfo stays null unless it is filled.
 */
package com.cyteren.jy.bean;

public class PublishBean {
    private PaymentInfoBean paymentInfo;
    private int pay;
    private int plazaId;

    public PaymentInfoBean getPaymentInfo() {
        return paymentInfo;
    }

    public int getPay() {
        return pay;
    }

    public int getPlazaId() {
        return plazaId;
    }

    public static class PaymentInfoBean {
        private int coin;
        private int type;

        public int getCoin() {
            return coin;
        }

        public int getType() {
            return type;
        }
    }
}
