/*
 * Groups a PlazaInfo, a UserInfo and two int flags; type is the only field that can change
 * afterwards, through setType.
 */
package com.cyteren.jy.bean;

public class AppointmentInfo {
    private PlazaInfo plazaInfo;
    private UserInfo userInfo;
    private int type;
    private int taskGameSwitch;

    public PlazaInfo getPlazaInfo() {
        return plazaInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTaskGameSwitch() {
        return taskGameSwitch;
    }
}
