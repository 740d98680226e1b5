/*
 * Mutable record of an integer id, a name and the opt flag, each a plain get/set pair with no
 * checks. Until set, opt reads false, the id 0 and the name null.
 */
package com.cyteren.jy.bean.juyuan;

/** One "what I look for" choice on the publish page */
public class DuixiangTypeBean {
    private int duixiangId;
    private String duixiangName;
    private boolean opt;

    public int getDuixiangId() {
        return duixiangId;
    }

    public void setDuixiangId(int duixiangId) {
        this.duixiangId = duixiangId;
    }

    public String getDuixiangName() {
        return duixiangName;
    }

    public boolean isOpt() {
        return opt;
    }

    public void setDuixiangName(String duixiangName) {
        this.duixiangName = duixiangName;
    }

    public void setOpt(boolean opt) {
        this.opt = opt;
    }
}
