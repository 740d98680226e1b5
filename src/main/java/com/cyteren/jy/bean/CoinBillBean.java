package com.cyteren.jy.bean;

import java.util.List;

/**
 * A page of coin bill entries plus an int next. Each DetailListBean holds a title, an amount and a
 * creation time as strings, and an int type.
 */
public class CoinBillBean {
    private List<DetailListBean> detailList;
    private int next;

    /**
     * Returns the list as held, null if none was set.
     */
    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public int getNext() {
        return next;
    }

    public static class DetailListBean {
        private String title;
        private String amount;
        private String createTime;
        private int type;

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getType() {
            return type;
        }
    }
}
