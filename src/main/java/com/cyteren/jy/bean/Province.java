package com.cyteren.jy.bean;

public class Province {

    public static class City {
    }
}
