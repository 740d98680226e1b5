/*
 * Holds only the info object, with no setter, and returns it directly, so it may be null.
 */
package com.cyteren.jy.bean.juyuan;

import com.cyteren.jy.bean.respond.DetailBean;

/**
 * The signed-in user's dating details (income, education, marriage, marriage time), in the same
 * form as a profile's blindDateInfo.
 */
public class UserOtherInfo {
    private DetailBean.BlindDateInfoBean info;

    public DetailBean.BlindDateInfoBean getInfo() {
        return info;
    }
}
