/*
 * Holds one integer isPopup, which reads 0 when the field is unset.
 */
package com.cyteren.jy.bean.respond;

public class CheckPopupBean {
    private int isPopup;

    public int getIsPopup() {
        return isPopup;
    }
}
