/*
 * Wraps one list of PhotoInfo, returned as stored and possibly null.
 */
package com.cyteren.jy.bean.respond;

import com.cyteren.jy.bean.PhotoInfo;
import java.util.List;

public class UserAlbumBean {
    private List<PhotoInfo> list;

    public List<PhotoInfo> getList() {
        return list;
    }
}
