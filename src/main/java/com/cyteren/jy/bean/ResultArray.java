package com.cyteren.jy.bean;

public class ResultArray<T> {
}
