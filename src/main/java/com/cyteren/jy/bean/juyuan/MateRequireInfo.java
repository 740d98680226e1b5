package com.cyteren.jy.bean.juyuan;

/**
 * My mate-selection conditions (the same fields other users see as DetailBean.mateSelection).
 */
public class MateRequireInfo {
    private int ageMin;
    private int ageMax;
    private int heightMin;
    private int heightMax;
    private int weightMin;
    private int weightMax;
    private String city;
    private EducationBean education1;
    private IncomeBean income;
    private MarriageBean marriage;

    public int getAgeMin() {
        return ageMin;
    }

    public int getAgeMax() {
        return ageMax;
    }

    public int getHeightMin() {
        return heightMin;
    }

    public int getHeightMax() {
        return heightMax;
    }

    public int getWeightMin() {
        return weightMin;
    }

    public int getWeightMax() {
        return weightMax;
    }

    public String getCity() {
        return city;
    }

    public EducationBean getEducation1() {
        return education1;
    }

    public IncomeBean getIncome() {
        return income;
    }

    public MarriageBean getMarriage() {
        return marriage;
    }
}
