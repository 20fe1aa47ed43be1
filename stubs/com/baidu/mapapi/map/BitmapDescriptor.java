package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu's map SDK class com.baidu.mapapi.map.BitmapDescriptor, written from the app's
 * callers. It holds the drawable resource of a marker icon; MapView reads the drawable's size for
 * marker taps.
 */
public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The stand-in keeps no bitmap, only the resource id, so there is nothing to free. */
    public void recycle() {
    }
}
