/*
 * Response envelope with a ret code, a message and a list of T. Unlike ResultObject, it has no
 * setters.
 */
package com.cyteren.jy.bean;

import java.util.List;

public class ResultArray<T> {
    private int ret;
    private String msg;
    private List<T> data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
