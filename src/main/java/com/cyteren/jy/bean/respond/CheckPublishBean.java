/*
 * Holds one integer coin amount, read through getCoin and 0 when unset.
 */
package com.cyteren.jy.bean.respond;

public class CheckPublishBean {
    private int coin;

    public int getCoin() {
        return coin;
    }
}
