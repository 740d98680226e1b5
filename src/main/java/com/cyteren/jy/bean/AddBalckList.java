/*
 * Carries an int code and the new flag in public fields filled by the constructor.
 */
package com.cyteren.jy.bean;

/** EventBus event: a profile's blacklist state changed */
public class AddBalckList {
    public int startCode;
    public boolean isBlack;

    public AddBalckList(int startCode, boolean isBlack) {
        this.startCode = startCode;
        this.isBlack = isBlack;
    }
}
