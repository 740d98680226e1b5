package com.cyteren.jy.bean.juyuan;

import com.cyteren.jy.bean.respond.DetailBean;

/**
 * My mate-selection conditions: the same fields other users see as DetailBean.mateSelection.
 */
public class MateRequireInfo extends DetailBean.MateSelectionBean {
}
