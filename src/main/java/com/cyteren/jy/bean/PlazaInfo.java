/*
 * Mostly read-only model of one plaza post: its media (imgList, video), text, meeting details,
 * like, comment and apply counts and flags, and its comments. Only commentStatus, likeStatus and
 * isApply have setters, so those are the only states a caller can change on a loaded post. Every
 * other field keeps the value the object was built with.
 */
package com.cyteren.jy.bean;

import java.util.List;

public class PlazaInfo {
    private int plazaId;
    private List<LikeListBean> likeList;
    private int commentStatus;
    private List<String> imgList;
    private int type;
    private String content;
    private List<CommentListBean> commentList;
    private int likeStatus;
    private String meetCityName;
    private int applyStatus;
    /**
     * createTime is a long and meetDate is an int; they are separate fields, and nothing here
     * converts one into the other.
     */
    private long createTime;
    private int applyNum;
    private int commentNum;
    private int isComment;
    private int meetDate;
    private int isApply;
    private String atypeName;
    private int meetNum;
    private int likeNum;
    private String meetTimeName;
    private int ptype;
    private String typeName;
    private String video;

    public int getPlazaId() {
        return plazaId;
    }

    public List<LikeListBean> getLikeList() {
        return likeList;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    /**
     * Changes only the flag; commentNum and isComment keep their loaded values.
     */
    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    /**
     * Changes only likeStatus. likeNum is not recounted, so after a like is toggled here a loaded
     * count of 5 still reads 5.
     */
    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getMeetCityName() {
        return meetCityName;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getIsComment() {
        return isComment;
    }

    public int getMeetDate() {
        return meetDate;
    }

    public int getIsApply() {
        return isApply;
    }

    /**
     * Updates isApply only; applyNum and applyStatus are left untouched.
     */
    public void setIsApply(int isApply) {
        this.isApply = isApply;
    }

    public String getAtypeName() {
        return atypeName;
    }

    public int getMeetNum() {
        return meetNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getMeetTimeName() {
        return meetTimeName;
    }

    public int getPtype() {
        return ptype;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getVideo() {
        return video;
    }

    /**
     * One comment on the post. Its author uses the shared UserInfo type, so UserInfo's getters
     * apply to it.
     */
    public static class CommentListBean {
        private int commentId;
        private String content;
        private long createTime;
        private UserInfo userInfo;

        public int getCommentId() {
            return commentId;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }
    }
}
