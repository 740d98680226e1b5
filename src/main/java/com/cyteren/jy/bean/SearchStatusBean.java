/*
 * Both values are fixed by the constructor and cannot change. Only menuStatus has a getter, so
 * status cannot be read from outside.
 */
package com.cyteren.jy.bean;

/** EventBus event: the search menu state of the home lists */
public class SearchStatusBean {
    private int menuStatus;
    private int status;

    public int getMenuStatus() {
        return menuStatus;
    }

    public SearchStatusBean(int menuStatus, int status) {
        this.menuStatus = menuStatus;
        this.status = status;
    }
}
