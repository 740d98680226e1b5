/*
 * Holds an int isGoddess flag, which its setter can change, plus two read-only texts. The nested
 * GoddessVideoIntroBean is a title and content pair that can be parcelled.
 */
package com.cyteren.jy.bean;

public class AuthenticateInfo {
    private int isGoddess;
    private String auditContent;
    private String goddessConfirmTxt;

    public int getIsGoddess() {
        return isGoddess;
    }

    public void setIsGoddess(int isGoddess) {
        this.isGoddess = isGoddess;
    }

    public String getAuditContent() {
        return auditContent;
    }

    public String getGoddessConfirmTxt() {
        return goddessConfirmTxt;
    }

    public static class GoddessVideoIntroBean extends ParcelableBean {
        private String title;
        private String content;

        /**
         * Android looks up this public static CREATOR by name when unparcelling, so it must stay.
         */
        public static final Creator<GoddessVideoIntroBean> CREATOR = new JsonCreator<>(GoddessVideoIntroBean.class);

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
