/*
 * Groups five option lists for education, hobby, income, marriage and marriage time. Every getter
 * returns the stored list itself, and no field has an initializer, so a list that was never set
 * comes back null rather than empty.
 */
package com.cyteren.jy.bean.juyuan;

import java.util.List;

public class BasicData {
    private List<EducationBean> education;
    private List<HobbyBean> hobby;
    private List<IncomeBean> income;
    private List<MarriageBean> marriage;
    private List<MarriageTimeBean> marriageTime;

    public List<EducationBean> getEducation() {
        return education;
    }

    public List<HobbyBean> getHobby() {
        return hobby;
    }

    public List<IncomeBean> getIncome() {
        return income;
    }

    public List<MarriageBean> getMarriage() {
        return marriage;
    }

    public List<MarriageTimeBean> getMarriageTime() {
        return marriageTime;
    }
}
