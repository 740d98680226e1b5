/*
 * Holds app-wide settings: the storage bucket and endpoint, legal and service URLs, default
 * avatars, share texts and the nested ShareConfigBean, plus the registration-pay flag and feature
 * switches. Fields are filled without setters except nextPage, which code can overwrite after
 * loading. ShareConfigBean is fully mutable and is also the type of MemberPrice's shareConfig.
 * Unset strings, lists and the map read as null, and unset ints as 0.
 */
package com.cyteren.jy.bean;

import java.util.List;
import java.util.Map;

/** The app's global config */
public class GlobalBean {
    private int nextPage;
    private String bucket;
    private String endPoint;
    private String ossImageUrl;
    private String urlPact;
    private String urlPolicy;
    private String serviceId;
    /** The customer-service page (ServiceIntentBuilder opens it). */
    private String serviceUrl;
    private String defaultAvatar;
    /**
     * Returned as held, so a null or empty list reaches callers unchanged.
     */
    private List<String> defaultAvatars;
    private ShareConfigBean shareConfig;
    /**
     * Text and flag for the friend-circle share step, kept under underscored names.
     */
    private String share_friend_circle_txt;
    private boolean is_need_share_friend_circle;
    /** 1: a new man pays to join (RegisterPayActivity) instead of entering an invitation code. */
    private int registerPay;
    /** FeatureToggle's switches, 1 on, by the keys it reads. */
    private Map<String, Integer> switches;

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public String getBucket() {
        return bucket;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getOssImageUrl() {
        return ossImageUrl;
    }

    public String getUrlPact() {
        return urlPact;
    }

    public String getUrlPolicy() {
        return urlPolicy;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getDefaultAvatar() {
        return defaultAvatar;
    }

    public List<String> getDefaultAvatars() {
        return defaultAvatars;
    }

    public ShareConfigBean getShareConfig() {
        return shareConfig;
    }

    public String getShare_friend_circle_txt() {
        return share_friend_circle_txt;
    }

    /**
     * Named getIs_ rather than isX, so callers must use this exact name; returns false when unset.
     */
    public boolean getIs_need_share_friend_circle() {
        return is_need_share_friend_circle;
    }

    /**
     * Every field has a setter, so a holder can edit the title, URL, content or code in place.
     */
    public static class ShareConfigBean {
        private String img_url;
        private String title;
        private String url;
        private String content;
        private String inviteCode;
        private String poster;
        /**
         * viewType and type are separate ints, each 0 when unset.
         */
        private int viewType;
        private int type;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
