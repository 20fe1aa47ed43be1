package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu's map SDK class com.baidu.mapapi.map.BitmapDescriptorFactory, written from the
 * app's callers.
 */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
