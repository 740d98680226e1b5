/*
 * Holds two task lists, daily and novice, which share one ListBean type. Each entry has type,
 * itemType and viewType as three separate ints, plus a title, status, content and coin.
 */
package com.cyteren.jy.bean;

import java.util.List;

public class TaskListBean {
    private List<ListBean> dailyList;
    private List<ListBean> noviceList;

    public List<ListBean> getDailyList() {
        return dailyList;
    }

    public List<ListBean> getNoviceList() {
        return noviceList;
    }

    public static class ListBean {
        private int type;
        private int itemType;
        private String title;
        private int status;
        /**
         * viewType is independent of itemType and type; setting one leaves the others unchanged.
         */
        private int viewType;
        private String content;
        private int coin;

        public int getType() {
            return type;
        }

        public int getItemType() {
            return itemType;
        }

        /**
         * itemType, title, status and viewType have setters and can be changed after loading;
         * type, content and coin stay read-only.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public String getContent() {
            return content;
        }

        public int getCoin() {
            return coin;
        }
    }
}
