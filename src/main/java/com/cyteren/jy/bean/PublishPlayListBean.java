/*
 * The outer class has no fields; the nested ListBean is the real payload. It pairs a task's
 * display data with the poster's avatar and nickname, and everything is read-only through getters.
 */
package com.cyteren.jy.bean;

public class PublishPlayListBean {

    public static class ListBean {
        private TaskInfoBean taskInfo;
        private UserInfoBean userInfo;

        public TaskInfoBean getTaskInfo() {
            return taskInfo;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class TaskInfoBean {
            private String backgroundImg;
            private int coin;
            private String content;
            /**
             * createTime is a String here, while PlazaInfo keeps createTime as a long, so the two
             * cannot be compared without parsing.
             */
            private String createTime;
            private String iconImg;
            /**
             * lookStatus and lookTag form one status/tag pair. selfLookStatus and selfLookTag
             * below form a second, independent pair, and nothing here derives one pair from the
             * other.
             */
            private int lookStatus;
            private String lookTag;
            private int selfLookStatus;
            private String selfLookTag;

            public String getBackgroundImg() {
                return backgroundImg;
            }

            public int getCoin() {
                return coin;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getIconImg() {
                return iconImg;
            }

            public int getLookStatus() {
                return lookStatus;
            }

            public String getLookTag() {
                return lookTag;
            }

            public int getSelfLookStatus() {
                return selfLookStatus;
            }

            public String getSelfLookTag() {
                return selfLookTag;
            }
        }

        public static class UserInfoBean {
            private String avatar;
            private String nickname;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
