package com.cyteren.jy.bean.juyuan;

public class TimeTypeBean {
}
