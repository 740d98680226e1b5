package com.cyteren.jy.bean;

public class SearchStatusBean {
}
