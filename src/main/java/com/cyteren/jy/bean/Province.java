/*
 * A province and its list of City entries. Each city carries a name, code, address and coordinates
 * as strings, and every field has a getter and a setter.
 */
package com.cyteren.jy.bean;

import java.io.Serializable;
import java.util.List;

public class Province {
    private String name;
    private List<City> cities;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    /**
     * Only City implements Serializable, so a single City can go through Java serialization but a
     * Province that holds cities cannot.
     */
    public static class City implements Serializable {
        private String name;
        private String code;
        private String address;
        /**
         * Latitude and longitude are Strings, so numeric use needs parsing. For example,
         * Double.parseDouble("30.5") gives 30.5, while a null or non-numeric value throws.
         */
        private String latitude;
        private String longitude;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
