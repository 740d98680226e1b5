/*
 * Read-only name and value pair, both strings, unlike the id-keyed option beans.
 */
package com.cyteren.jy.bean.juyuan;

public class HobbyBean {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
