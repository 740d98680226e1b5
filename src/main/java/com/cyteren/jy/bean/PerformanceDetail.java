/*
 * Read-only strings for add time, grade and source; unset ones read as null.
 */
package com.cyteren.jy.bean;

public class PerformanceDetail {
    private String addTime;
    private String grade;
    private String source;

    public String getAddTime() {
        return addTime;
    }

    public String getGrade() {
        return grade;
    }

    public String getSource() {
        return source;
    }
}
