/*
 * Carries only position, accuracy, bearing and type, while the real BDLocation also reports
 * address, time and speed.
 */
package com.baidu.location;

import android.location.Location;

/**
 * Stand-in for Baidu's location SDK class com.baidu.location.BDLocation, written from the app's
 * callers: a fix that LocationClient read from Android's LocationManager. The coordinates are the
 * platform's as they are (no conversion to the requested coordinate type).
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final float direction;
    private final int locType;

    /** radius is the fix's accuracy in metres, direction its bearing in degrees. */
    BDLocation(Location fix, int locType) {
        latitude = fix.getLatitude();
        longitude = fix.getLongitude();
        radius = fix.getAccuracy();
        direction = fix.getBearing();
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public int getLocType() {
        return locType;
    }
}
