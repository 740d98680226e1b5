package com.cyteren.jy.bean.respond;

public class CityForestObjectBean {

    public static class HomeIconBean {

        public static class ParamBean {
        }
    }

    public static class HomeTabBean {
    }
}
