/*
 * Membership price data: a list of ListBean offers, an int type, an optional VipBannerBean, and
 * two public fields read directly, helpConfig and the shared ShareConfigBean. Each offer's price
 * is an int cashPrice, with its monthly averages given as strings.
 */
package com.cyteren.jy.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class MemberPrice {
    private List<ListBean> list;
    private int type;
    private VipBannerBean vipBanner;
    /**
     * Public with no getter, so it is read and written directly.
     */
    public HelpConfigBean helpConfig;
    public GlobalBean.ShareConfigBean shareConfig;

    public List<ListBean> getList() {
        return list;
    }

    public int getType() {
        return type;
    }

    public VipBannerBean getVipBanner() {
        return vipBanner;
    }

    public static class ListBean {
        private int cashPrice;
        private String key;
        private String title;
        private String average_month_cash;
        private String origin_average_month_cash;

        public int getCashPrice() {
            return cashPrice;
        }

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public String getAverage_month_cash() {
            return average_month_cash;
        }

        public String getOrigin_average_month_cash() {
            return origin_average_month_cash;
        }
    }

    public static class VipBannerBean {
        private String content;

        public String getContent() {
            return content;
        }
    }

    public static class HelpConfigBean {
        /**
         * Gson maps the JSON key "switch", which is a Java keyword, onto switchX.
         */
        @SerializedName("switch") public int switchX;
        public int orderType;
    }
}
