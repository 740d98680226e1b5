/*
 * Wraps a single LookInfo, returned as stored and possibly null.
 */
package com.cyteren.jy.bean.juyuan;

import com.cyteren.jy.bean.LookInfo;

public class CheckLookInfoBean {
    private LookInfo lookInfo;

    public LookInfo getLookInfo() {
        return lookInfo;
    }
}
