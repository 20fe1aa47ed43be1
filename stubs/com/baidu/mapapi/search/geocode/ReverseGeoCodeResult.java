package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for Baidu's map SDK class com.baidu.mapapi.search.geocode.ReverseGeoCodeResult, written
 * from the app's callers.
 */
public class ReverseGeoCodeResult {
    private final String address;

    ReverseGeoCodeResult(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
