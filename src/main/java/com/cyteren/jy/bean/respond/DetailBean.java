/*
 * Collects everything shown for one user's profile: UserInfo, LookInfo, payment prices, mate
 * conditions, photos, a YunInfoBean, HomeInfo, dating details, unlock texts, a video, a distance,
 * a taskGameSwitch value, comment tabs and a url. The outer object is read-only except for
 * lookInfo and homeInfo, which a screen can swap without rebuilding the rest. Several nested types
 * are shared: MateSelectionBean is the base of MateRequireInfo, BlindDateInfoBean is the type
 * UserOtherInfo wraps, and LoveListBean carries lists of DetailBean. A field change here therefore
 * reaches all of those types as well.
 */
package com.cyteren.jy.bean.respond;

import com.cyteren.jy.bean.HomeInfo;
import com.cyteren.jy.bean.LookInfo;
import com.cyteren.jy.bean.ParcelableBean;
import com.cyteren.jy.bean.PhotoInfo;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.juyuan.EducationBean;
import com.cyteren.jy.bean.juyuan.IncomeBean;
import com.cyteren.jy.bean.juyuan.MarriageBean;
import com.cyteren.jy.bean.juyuan.MarriageTimeBean;
import java.util.List;

public class DetailBean extends ParcelableBean {
    private UserInfo userInfo;
    private LookInfo lookInfo;
    private PaymentInfoBean paymentInfo;
    private MateSelectionBean mateSelection;
    /**
     * The list is returned directly and may be null. Its elements are the same PhotoInfo type that
     * AlbumPhotoFragment renders page by page.
     */
    private List<PhotoInfo> photoList;
    private YunInfoBean yunInfo;
    private HomeInfo homeInfo;
    private BlindDateInfoBean blindDateInfo;
    private UnlockDescBean unlockDesc;
    private VideoBean video;
    /**
     * Distance is kept as a string, so any unit or formatting is already part of the value and
     * nothing is computed from it here.
     */
    private String distance;
    /**
     * A plain int that reads 0 when unset.
     */
    private int taskGameSwitch;
    /**
     * The list may be null or empty, so check it before iterating.
     */
    private List<CommentTab> commentTab;
    private String url;

    /**
     * The parcel machinery finds a creator through a public static field named CREATOR on the
     * concrete class, so this field must keep its name and stay declared on DetailBean itself.
     */
    public static final Creator<DetailBean> CREATOR = new JsonCreator<>(DetailBean.class);

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public LookInfo getLookInfo() {
        return lookInfo;
    }

    /**
     * Stores the given reference as is, so the caller's LookInfo and this bean share one object,
     * and a null argument clears it.
     */
    public void setLookInfo(LookInfo lookInfo) {
        this.lookInfo = lookInfo;
    }

    public PaymentInfoBean getPaymentInfo() {
        return paymentInfo;
    }

    public MateSelectionBean getMateSelection() {
        return mateSelection;
    }

    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }

    public YunInfoBean getYunInfo() {
        return yunInfo;
    }

    public HomeInfo getHomeInfo() {
        return homeInfo;
    }

    /**
     * Works like setLookInfo: the HomeInfo reference is kept rather than copied, and it may be set
     * to null.
     */
    public void setHomeInfo(HomeInfo homeInfo) {
        this.homeInfo = homeInfo;
    }

    public BlindDateInfoBean getBlindDateInfo() {
        return blindDateInfo;
    }

    public UnlockDescBean getUnlockDesc() {
        return unlockDesc;
    }

    public VideoBean getVideo() {
        return video;
    }

    public String getDistance() {
        return distance;
    }

    public int getTaskGameSwitch() {
        return taskGameSwitch;
    }

    public List<CommentTab> getCommentTab() {
        return commentTab;
    }

    public String getUrl() {
        return url;
    }

    /**
     * One comment tab, made of a tab label with an integer num beside it.
     */
    public static class CommentTab {
        private int num;
        private String tab;

        public int getNum() {
            return num;
        }

        public String getTab() {
            return tab;
        }
    }

    /**
     * Prices four unlockable items (album, contact, photo and goddessVideo) using one shared
     * ContactBean shape. Every item therefore has exactly the same two fields, and any field added
     * to ContactBean appears on all four.
     */
    public static class PaymentInfoBean {
        private ContactBean album;
        private ContactBean contact;
        private ContactBean photo;
        private ContactBean goddessVideo;

        public ContactBean getAlbum() {
            return album;
        }

        public ContactBean getContact() {
            return contact;
        }

        public ContactBean getPhoto() {
            return photo;
        }

        public ContactBean getGoddessVideo() {
            return goddessVideo;
        }

        /**
         * coinFee and type are ints read as they are. An item that was never set leaves its
         * ContactBean null rather than zeroed, so check the object before reading its fee.
         */
        public static class ContactBean {
            private int coinFee;
            private int type;

            public int getCoinFee() {
                return coinFee;
            }

            public int getType() {
                return type;
            }
        }
    }

    /**
     * Holds only strings, grouped by what their names concern: chat, contact and album entries,
     * many with a Button sibling, plus Vip, Verify and Woman variants and three chatPage-prefixed
     * chat entries. Unlike the rest of DetailBean, every field here has a setter that stores its
     * argument unchanged, null included, so any text can be overridden after the object is built.
     */
    public static class UnlockDescBean {
        private String unlockChatButton;
        private String unlockContactHide;
        private String unlockAlbumButton;
        private String unlockContactButton;
        private String unlockAlbum;
        private String unlockChatButtonWoman;
        private String unlockChatMan;
        private String unlockChatVip;
        private String unlockChatVipButton;
        private String unlockContact;
        private String unlockAlbumVip;
        private String unlockAlbumVipButton;
        private String unlockChatVerify;
        private String unlockChatVerifyButton;
        private String unlockChatWoman;
        private String unlockChatWomanPay;
        private String unlockChatWomanPower;
        private String unlockContactVip;
        private String unlockContactVipButton;
        private String unlockContactAfter;
        private String chatPageUnlockChatMan;
        private String chatPageUnlockChatVip;
        private String chatPageUnlockChatVipButton;

        public String getUnlockChatButton() {
            return unlockChatButton;
        }

        public void setUnlockChatButton(String unlockChatButton) {
            this.unlockChatButton = unlockChatButton;
        }

        public String getUnlockContactHide() {
            return unlockContactHide;
        }

        public void setUnlockContactHide(String unlockContactHide) {
            this.unlockContactHide = unlockContactHide;
        }

        public String getUnlockAlbumButton() {
            return unlockAlbumButton;
        }

        public void setUnlockAlbumButton(String unlockAlbumButton) {
            this.unlockAlbumButton = unlockAlbumButton;
        }

        public String getUnlockContactButton() {
            return unlockContactButton;
        }

        public void setUnlockContactButton(String unlockContactButton) {
            this.unlockContactButton = unlockContactButton;
        }

        public String getUnlockAlbum() {
            return unlockAlbum;
        }

        public void setUnlockAlbum(String unlockAlbum) {
            this.unlockAlbum = unlockAlbum;
        }

        public String getUnlockChatButtonWoman() {
            return unlockChatButtonWoman;
        }

        public void setUnlockChatButtonWoman(String unlockChatButtonWoman) {
            this.unlockChatButtonWoman = unlockChatButtonWoman;
        }

        public String getUnlockChatMan() {
            return unlockChatMan;
        }

        public void setUnlockChatMan(String unlockChatMan) {
            this.unlockChatMan = unlockChatMan;
        }

        public String getUnlockChatVip() {
            return unlockChatVip;
        }

        public void setUnlockChatVip(String unlockChatVip) {
            this.unlockChatVip = unlockChatVip;
        }

        public String getUnlockChatVipButton() {
            return unlockChatVipButton;
        }

        public void setUnlockChatVipButton(String unlockChatVipButton) {
            this.unlockChatVipButton = unlockChatVipButton;
        }

        public String getUnlockContact() {
            return unlockContact;
        }

        public void setUnlockContact(String unlockContact) {
            this.unlockContact = unlockContact;
        }

        public String getUnlockAlbumVip() {
            return unlockAlbumVip;
        }

        public void setUnlockAlbumVip(String unlockAlbumVip) {
            this.unlockAlbumVip = unlockAlbumVip;
        }

        public String getUnlockAlbumVipButton() {
            return unlockAlbumVipButton;
        }

        public void setUnlockAlbumVipButton(String unlockAlbumVipButton) {
            this.unlockAlbumVipButton = unlockAlbumVipButton;
        }

        public String getUnlockChatVerify() {
            return unlockChatVerify;
        }

        public void setUnlockChatVerify(String unlockChatVerify) {
            this.unlockChatVerify = unlockChatVerify;
        }

        public String getUnlockChatVerifyButton() {
            return unlockChatVerifyButton;
        }

        public void setUnlockChatVerifyButton(String unlockChatVerifyButton) {
            this.unlockChatVerifyButton = unlockChatVerifyButton;
        }

        public String getUnlockChatWoman() {
            return unlockChatWoman;
        }

        public void setUnlockChatWoman(String unlockChatWoman) {
            this.unlockChatWoman = unlockChatWoman;
        }

        public String getUnlockChatWomanPay() {
            return unlockChatWomanPay;
        }

        public void setUnlockChatWomanPay(String unlockChatWomanPay) {
            this.unlockChatWomanPay = unlockChatWomanPay;
        }

        public String getUnlockChatWomanPower() {
            return unlockChatWomanPower;
        }

        public void setUnlockChatWomanPower(String unlockChatWomanPower) {
            this.unlockChatWomanPower = unlockChatWomanPower;
        }

        public String getUnlockContactVip() {
            return unlockContactVip;
        }

        public void setUnlockContactVip(String unlockContactVip) {
            this.unlockContactVip = unlockContactVip;
        }

        public String getUnlockContactVipButton() {
            return unlockContactVipButton;
        }

        public void setUnlockContactVipButton(String unlockContactVipButton) {
            this.unlockContactVipButton = unlockContactVipButton;
        }

        public String getUnlockContactAfter() {
            return unlockContactAfter;
        }

        public void setUnlockContactAfter(String unlockContactAfter) {
            this.unlockContactAfter = unlockContactAfter;
        }

        public String getChatPageUnlockChatMan() {
            return chatPageUnlockChatMan;
        }

        public void setChatPageUnlockChatMan(String chatPageUnlockChatMan) {
            this.chatPageUnlockChatMan = chatPageUnlockChatMan;
        }

        public String getChatPageUnlockChatVip() {
            return chatPageUnlockChatVip;
        }

        public void setChatPageUnlockChatVip(String chatPageUnlockChatVip) {
            this.chatPageUnlockChatVip = chatPageUnlockChatVip;
        }

        public String getChatPageUnlockChatVipButton() {
            return chatPageUnlockChatVipButton;
        }

        public void setChatPageUnlockChatVipButton(String chatPageUnlockChatVipButton) {
            this.chatPageUnlockChatVipButton = chatPageUnlockChatVipButton;
        }
    }

    /**
     * Two strings: a background image and the video url.
     */
    public static class VideoBean {
        private String videoBgimg;
        private String videoUrl;

        public String getVideoBgimg() {
            return videoBgimg;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }

    /**
     * Two strings, accid and name, each null when absent.
     */
    public static class YunInfoBean {
        private String accid;
        private String name;

        public String getAccid() {
            return accid;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Holds one chosen value for each of four option types. Each value uses the same bean classes
     * that fill BasicData's lists, so each carries the same id and name pair those lists are made
     * of.
     */
    public static class BlindDateInfoBean {
        private IncomeBean income;
        private EducationBean education;
        private MarriageBean marriage;
        private MarriageTimeBean marriageTime;

        public IncomeBean getIncome() {
            return income;
        }

        public EducationBean getEducation() {
            return education;
        }

        public MarriageBean getMarriage() {
            return marriage;
        }

        public MarriageTimeBean getMarriageTime() {
            return marriageTime;
        }
    }

    /**
     * The six numeric bounds are independent ints, each 0 when unset, and nothing here keeps a min
     * at or below its max. City is free text. MateRequireInfo extends this class without adding
     * fields, so a change here changes both.
     */
    public static class MateSelectionBean {
        private int ageMin;
        private int ageMax;
        private int heightMin;
        private int heightMax;
        private int weightMin;
        private int weightMax;
        private String city;
        /**
         * Named education1, unlike education in BlindDateInfoBean and BasicData, so any name-based
         * mapping or getter call must use education1 for this field.
         */
        private EducationBean education1;
        private IncomeBean income;
        private MarriageBean marriage;

        public int getAgeMin() {
            return ageMin;
        }

        public int getAgeMax() {
            return ageMax;
        }

        public int getHeightMin() {
            return heightMin;
        }

        public int getHeightMax() {
            return heightMax;
        }

        public int getWeightMin() {
            return weightMin;
        }

        public int getWeightMax() {
            return weightMax;
        }

        public String getCity() {
            return city;
        }

        public EducationBean getEducation1() {
            return education1;
        }

        public IncomeBean getIncome() {
            return income;
        }

        public MarriageBean getMarriage() {
            return marriage;
        }
    }
}
