package com.baidu.mapapi.model;

/**
 * Stand-in for Baidu's map SDK class com.baidu.mapapi.model.LatLng, written from the app's callers.
 * toString() goes into the XML the app uploads, in the form "latitude: 39.9, longitude: 116.4"
 * (Double.toString of each value); the server stand-in reads that form back.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
