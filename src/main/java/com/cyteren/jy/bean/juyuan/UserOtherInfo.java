package com.cyteren.jy.bean.juyuan;

public class UserOtherInfo {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private IncomeBean income;
        private EducationBean education;
        private MarriageBean marriage;
        private MarriageTimeBean marriageTime;

        public IncomeBean getIncome() {
            return income;
        }

        public EducationBean getEducation() {
            return education;
        }

        public MarriageBean getMarriage() {
            return marriage;
        }

        public MarriageTimeBean getMarriageTime() {
            return marriageTime;
        }
    }
}
