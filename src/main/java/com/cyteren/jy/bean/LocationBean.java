/*
 * The flag is set only through the constructor and has no getter.
 */
package com.cyteren.jy.bean;

/** EventBus event: location became available (true) or not */
public class LocationBean {
    private boolean located;

    public LocationBean(boolean located) {
        this.located = located;
    }
}
