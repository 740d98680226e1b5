/*
 * Holds one user's profile as a flat bean: ids, status flags kept as ints, display strings, a
 * float wallet balance and two nested lists, meeting cities and hobbies. Only nine fields have
 * setters: VIP, code verification, privacy, virtual currency, password set, location, wallet,
 * account status and video verification. Every other field can be read but not changed through
 * this class. The chat screen reads the avatar for message rows and the weixin value for the
 * business card it sends, and the card-stack tests compare uid and nickname across users. The
 * class travels between screens as a parcel through CREATOR.
 */
package com.cyteren.jy.bean;

import java.util.List;

public class UserInfo extends ParcelableBean {
    /**
     * Kept as a long, and tests compare it with == across separate UserInfo instances to tell
     * whether two entries are the same user.
     */
    private long uid;
    private int gender;
    private int verifyStatus;
    private int isVip;
    private String avatar;
    private int isNew;
    private String nickname;
    private String profession;
    private int isComplete;
    private int isVerifyCode;
    private String loginLabel;
    private int age;
    private int goddessStatus;
    private int privacyStatus;
    private String blurAvatar;
    private String height;
    private int virtualCurrency;
    private String weight;
    private String weixin;
    private String account;
    private String birthday;
    private int isSetPasswd;
    private String signature;
    private String distance;
    private int locationStatus;
    private List<MeetCityListBean> meetCityList;
    private int photoNum;
    private int qqStatus;
    private String showId;
    private String voice;
    /**
     * wallet is the only float field, while virtualCurrency, which also has a setter, is an int,
     * so the two amounts are kept and updated separately.
     */
    private float wallet;
    private int weixinStatus;
    private int accountStatus;
    private String constellation;
    private int dynamicNum;
    private List<HobbyBean> hobby;
    private String loginCityName;
    private int videoVerifyStatus;
    private int voiceDuration;
    private int favorNum;
    private String marriage;

    /**
     * Android finds a Parcelable's creator through a public static field named CREATOR, so this
     * field's name and modifiers must stay as they are; it is built from UserInfo.class so that it
     * yields this type.
     */
    public static final Creator<UserInfo> CREATOR = new JsonCreator<>(UserInfo.class);

    public long getUid() {
        return uid;
    }

    public int getGender() {
        return gender;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsNew() {
        return isNew;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfession() {
        return profession;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public int getIsVerifyCode() {
        return isVerifyCode;
    }

    public void setIsVerifyCode(int isVerifyCode) {
        this.isVerifyCode = isVerifyCode;
    }

    public String getLoginLabel() {
        return loginLabel;
    }

    public int getAge() {
        return age;
    }

    public int getGoddessStatus() {
        return goddessStatus;
    }

    public int getPrivacyStatus() {
        return privacyStatus;
    }

    public void setPrivacyStatus(int privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    public String getBlurAvatar() {
        return blurAvatar;
    }

    public String getHeight() {
        return height;
    }

    public int getVirtualCurrency() {
        return virtualCurrency;
    }

    public void setVirtualCurrency(int virtualCurrency) {
        this.virtualCurrency = virtualCurrency;
    }

    public String getWeight() {
        return weight;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getAccount() {
        return account;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getIsSetPasswd() {
        return isSetPasswd;
    }

    public void setIsSetPasswd(int isSetPasswd) {
        this.isSetPasswd = isSetPasswd;
    }

    public String getSignature() {
        return signature;
    }

    public String getDistance() {
        return distance;
    }

    public int getLocationStatus() {
        return locationStatus;
    }

    public void setLocationStatus(int locationStatus) {
        this.locationStatus = locationStatus;
    }

    /**
     * Returns the bean's own list rather than a copy, so a caller that changes it changes this
     * UserInfo; getHobby behaves the same way.
     */
    public List<MeetCityListBean> getMeetCityList() {
        return meetCityList;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public int getQqStatus() {
        return qqStatus;
    }

    public String getShowId() {
        return showId;
    }

    public String getVoice() {
        return voice;
    }

    public float getWallet() {
        return wallet;
    }

    public void setWallet(float wallet) {
        this.wallet = wallet;
    }

    public int getWeixinStatus() {
        return weixinStatus;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getConstellation() {
        return constellation;
    }

    public int getDynamicNum() {
        return dynamicNum;
    }

    public List<HobbyBean> getHobby() {
        return hobby;
    }

    public String getLoginCityName() {
        return loginCityName;
    }

    public int getVideoVerifyStatus() {
        return videoVerifyStatus;
    }

    public void setVideoVerifyStatus(int videoVerifyStatus) {
        this.videoVerifyStatus = videoVerifyStatus;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public int getFavorNum() {
        return favorNum;
    }

    public String getMarriage() {
        return marriage;
    }

    /**
     * Declares no members of its own, so every behavior of a hobby entry comes from
     * com.cyteren.jy.bean.juyuan.HobbyBean; it only gives the hobby list a type nested under
     * UserInfo.
     */
    public static class HobbyBean extends com.cyteren.jy.bean.juyuan.HobbyBean {
    }

    /**
     * One entry of meetCityList, a city name with its id, both read-only, and the id is kept as a
     * String rather than a number.
     */
    public static class MeetCityListBean {
        private String cityName;
        private String cityId;

        public String getCityName() {
            return cityName;
        }

        public String getCityId() {
            return cityId;
        }
    }
}
