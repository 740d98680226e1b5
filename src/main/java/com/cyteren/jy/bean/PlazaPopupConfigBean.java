/*
 * Wraps one desc object holding three texts for a dynamic-comment popup. desc stays null unless it
 * is filled, so callers must check getDesc before reading the texts.
 */
package com.cyteren.jy.bean;

public class PlazaPopupConfigBean {
    private DescBean desc;

    public DescBean getDesc() {
        return desc;
    }

    public static class DescBean {
        private String dynamicCommentMan;
        private String dynamicCommentVip;
        private String dynamicCommentVipButton;

        public String getDynamicCommentMan() {
            return dynamicCommentMan;
        }

        public String getDynamicCommentVip() {
            return dynamicCommentVip;
        }

        public String getDynamicCommentVipButton() {
            return dynamicCommentVipButton;
        }
    }
}
