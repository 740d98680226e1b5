/*
 * Lists pay types, each with an int switch read from the JSON key "switch", which Java forbids as
 * a field name.
 */
package com.cyteren.jy.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class PayWaySwitchBean {
    private List<PayTypeSwitchBean> payTypeSwitch;

    public List<PayTypeSwitchBean> getPayTypeSwitch() {
        return payTypeSwitch;
    }

    public static class PayTypeSwitchBean {
        private String payType;
        @SerializedName("switch") private int switchX;

        public String getPayType() {
            return payType;
        }

        public int getSwitchX() {
            return switchX;
        }
    }
}
