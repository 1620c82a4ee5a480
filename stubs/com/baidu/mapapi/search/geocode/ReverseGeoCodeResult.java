/*
 * Stand-in for the Baidu map SDK's ReverseGeoCodeResult (outside library com.baidu.mapapi): the
 * address found for a position.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Gives only the address, unlike the Baidu SDK's result, which also offers the location and
 * address detail.
 */
public class ReverseGeoCodeResult extends SearchResult {
    private final String address;

    ReverseGeoCodeResult(ERRORNO error, String address) {
        super(error);
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
