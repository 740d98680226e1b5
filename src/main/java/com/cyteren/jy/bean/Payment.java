/*
 * Immutable once built: the constructor sets type, icon and name, and only getters follow.
 */
package com.cyteren.jy.bean;

/** One pay way offered in the pay dialog */
public class Payment {
    private int type;
    private int icon;
    private String name;

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public Payment(int type, int icon, String name) {
        this.type = type;
        this.icon = icon;
        this.name = name;
    }
}
