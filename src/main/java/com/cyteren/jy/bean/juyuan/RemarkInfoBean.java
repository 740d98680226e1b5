/*
 * Wraps a nested DetailBean that holds remark and desc strings. That nested class is separate from
 * the respond package's DetailBean, which has the same simple name.
 */
package com.cyteren.jy.bean.juyuan;

public class RemarkInfoBean {
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        private String remark;
        private String desc;

        public String getRemark() {
            return remark;
        }

        public String getDesc() {
            return desc;
        }
    }
}
