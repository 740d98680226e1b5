/*
 * Holds two integer counts, like_num and comment_num, each 0 when unset.
 */
package com.cyteren.jy.bean.respond;

public class GiveLikeBean {
    private int like_num;
    private int comment_num;

    public int getLike_num() {
        return like_num;
    }

    public int getComment_num() {
        return comment_num;
    }
}
