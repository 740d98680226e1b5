/*
 * One public integer, openStatus, read directly and 0 when unset.
 */
package com.cyteren.jy.bean.respond;

public class CheckVipDiscountStatusBean {
    public int openStatus;
}
