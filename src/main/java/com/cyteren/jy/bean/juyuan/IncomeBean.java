/*
 * Read-only id and name pair, the same shape as EducationBean and MarriageBean.
 */
package com.cyteren.jy.bean.juyuan;

public class IncomeBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
