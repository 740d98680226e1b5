/*
 * Carries a single poster string, readable through its getter only.
 */
package com.cyteren.jy.bean;

public class ShareRewardBean {
    private String poster;

    public String getPoster() {
        return poster;
    }
}
