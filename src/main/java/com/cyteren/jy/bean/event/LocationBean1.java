/*
 * Carries a single located flag, fixed when the event is constructed.
 */
package com.cyteren.jy.bean.event;

/** EventBus event: the home list should reload for the location (true) or not */
public class LocationBean1 {
    private boolean located;

    public LocationBean1(boolean located) {
        this.located = located;
    }
}
