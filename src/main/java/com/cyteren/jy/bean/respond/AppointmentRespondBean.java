/*
 * Holds three appointment lists (the general list, the notice list and the self list) plus an
 * integer next. All getters return the stored values directly, so an absent list comes back null.
 */
package com.cyteren.jy.bean.respond;

import com.cyteren.jy.bean.AppointmentInfo;
import java.util.List;

public class AppointmentRespondBean {
    private List<AppointmentInfo> list;
    private List<AppointmentInfo> noticeList;
    private List<AppointmentInfo> selfList;
    private int next;

    public List<AppointmentInfo> getList() {
        return list;
    }

    public List<AppointmentInfo> getNoticeList() {
        return noticeList;
    }

    public List<AppointmentInfo> getSelfList() {
        return selfList;
    }

    public int getNext() {
        return next;
    }
}
