/*
 * Pairs a list of profile DetailBeans with one LookInfo. Both getters return the stored objects
 * directly, so either may be null.
 */
package com.cyteren.jy.bean.juyuan;

import com.cyteren.jy.bean.LookInfo;
import com.cyteren.jy.bean.respond.DetailBean;
import java.util.List;

public class LoveListBean {
    private List<DetailBean> list;
    private LookInfo lookInfo;

    public List<DetailBean> getList() {
        return list;
    }

    public LookInfo getLookInfo() {
        return lookInfo;
    }
}
