/*
 * Holds one integer menu state with no setter, read through getMenuStatus.
 */
package com.cyteren.jy.bean.event;

/** EventBus event: the location permission menu state */
public class LocationPermisionBean {
    private int menuStatus;

    public int getMenuStatus() {
        return menuStatus;
    }
}
