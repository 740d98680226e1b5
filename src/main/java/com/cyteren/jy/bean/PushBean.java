/*
 * Two ints, status and type, with getters only and no setters.
 */
package com.cyteren.jy.bean;

public class PushBean {
    private int status;
    private int type;

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
