/*
 * Public-field model of one page of a task list. list pairs each task with its poster, and next
 * and todayData come with the page. TodayDataBean holds three daily counters. ListBean and
 * TaskInfoBean extend ParcelableBean and have their own CREATOR, so they can be written to a
 * Parcel and rebuilt from it; the page wrapper and the counters cannot.
 */
package com.cyteren.jy.bean;

import java.util.List;

public class PlayListBean {
    public List<ListBean> list;
    public int next;
    public TodayDataBean todayData;

    public static class TodayDataBean {
        public int todayReceive;
        public int todayComplete;
        public int todayAward;
    }

    public static class ListBean extends ParcelableBean {
        public TaskInfoBean taskInfo;
        public UserInfoBean userInfo;

        /**
         * Each Parcelable class here has its own CREATOR typed to itself, so reading a ListBean
         * back gives a ListBean and not a parent type.
         */
        public static final Creator<ListBean> CREATOR = new JsonCreator<>(ListBean.class);

        public static class TaskInfoBean extends ParcelableBean {
            public int id;
            public int type;
            public String content;
            public int publicStatus;
            public String cityName;
            public int playerNum;
            public int coin;
            public int clickType;
            public long expireTime;
            public int isGrant;
            public String backgroundImg;
            public String iconImg;
            public int completedNum;
            public int isThanks;
            public int publishStatus;
            public String lookTag;
            public int lookStatus;
            public int parentId;
            public String works;
            public int duration;

            /**
             * TaskInfoBean has its own CREATOR too, so it can be parcelled alone as well as inside
             * a ListBean.
             */
            public static final Creator<TaskInfoBean> CREATOR = new JsonCreator<>(TaskInfoBean.class);

            /**
             * Returns the public coin field, so this getter and direct field access always agree.
             */
            public int getCoin() {
                return coin;
            }
        }

        /**
         * Unlike the other nested entries, this one does not extend ParcelableBean; uid is a long.
         */
        public static class UserInfoBean {
            public String avatar;
            public String nickname;
            public long uid;
        }
    }
}
