/*
 * A concrete equivalent of ResultArray<String>: ret and msg form the envelope, and data holds
 * plain strings.
 */
package com.cyteren.jy.bean;

import java.util.List;

/** listReports answer: the report reasons */
public class ReportList {
    private int ret;
    private String msg;
    private List<String> data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
