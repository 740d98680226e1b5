/*
 * Holds one integer count, lookSurplus, which reads 0 when unset.
 */
package com.cyteren.jy.bean.juyuan;

public class ViewSurplusBean {
    private int lookSurplus;

    public int getLookSurplus() {
        return lookSurplus;
    }
}
