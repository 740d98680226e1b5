package com.cyteren.jy.bean;

public class ResultObject<T> {
}
