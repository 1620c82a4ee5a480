/*
 * Stand-in for the Baidu map SDK's GeoCodeOption (outside library com.baidu.mapapi): the city and
 * address to geocode.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
    String city;
    String address;

    public GeoCodeOption() {
    }

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
