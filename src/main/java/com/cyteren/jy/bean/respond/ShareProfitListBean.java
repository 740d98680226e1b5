/*
 * Pairs a public total amount string with a list of entries. The nested ShareListBean differs from
 * the top-level ShareListBean in this package: it carries createTime and rewardAmount instead of
 * registerTime, so imports must pick the right one. Amounts are strings and need parsing before
 * any arithmetic.
 */
package com.cyteren.jy.bean.respond;

import java.util.List;

public class ShareProfitListBean {
    public String rewardTotalAmount;
    private List<ShareListBean> shareList;

    public List<ShareListBean> getShareList() {
        return shareList;
    }

    public static class ShareListBean {
        private String avatar;
        private String nickname;
        private String createTime;
        private String rewardAmount;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRewardAmount() {
            return rewardAmount;
        }
    }
}
