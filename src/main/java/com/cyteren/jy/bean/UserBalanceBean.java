/*
 * A single public float, available, that is read and written directly.
 */
package com.cyteren.jy.bean;

public class UserBalanceBean {
    public float available;
}
