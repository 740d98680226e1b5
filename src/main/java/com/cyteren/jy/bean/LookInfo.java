/*
 * Holds status and count ints for another user, plus a nested ContactInfoBean of qq and weixin
 * texts. Only videoUseShowStatus and contactInfo have setters, so those two can change after
 * loading. Everything else is read-only; unset ints are 0 and an unset contactInfo is null.
 */
package com.cyteren.jy.bean;

public class LookInfo {
    private int accountStatus;
    private int albumUseShowStatus;
    private int contactShowStatus;
    private int detailCount;
    private int lookStatus;
    private int useDetailCount;
    private int useLookCount;
    private int videoUseShowStatus;
    private ContactInfoBean contactInfo;

    public int getAccountStatus() {
        return accountStatus;
    }

    public int getAlbumUseShowStatus() {
        return albumUseShowStatus;
    }

    public int getContactShowStatus() {
        return contactShowStatus;
    }

    public int getDetailCount() {
        return detailCount;
    }

    public int getLookStatus() {
        return lookStatus;
    }

    public int getUseDetailCount() {
        return useDetailCount;
    }

    public int getUseLookCount() {
        return useLookCount;
    }

    public int getVideoUseShowStatus() {
        return videoUseShowStatus;
    }

    public void setVideoUseShowStatus(int videoUseShowStatus) {
        this.videoUseShowStatus = videoUseShowStatus;
    }

    public ContactInfoBean getContactInfo() {
        return contactInfo;
    }

    /**
     * Setting contactInfo to null makes getContactInfo return null, so readers must check for null
     * before calling its getters.
     */
    public void setContactInfo(ContactInfoBean contactInfo) {
        this.contactInfo = contactInfo;
    }

    public static class ContactInfoBean {
        private String qq;
        private String weixin;

        public String getQq() {
            return qq;
        }

        public String getWeixin() {
            return weixin;
        }
    }
}
