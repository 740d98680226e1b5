/*
 * Read-only pair of a name and an int field called url.
 */
package com.cyteren.jy.bean;

public class AppointmentTypeBean {
    private String name;
    private int url;

    public String getName() {
        return name;
    }

    public int getUrl() {
        return url;
    }
}
