package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu's map SDK class com.baidu.mapapi.map.Dot, written from the app's callers:
 * what BaiduMap.addOverlay makes of DotOptions.
 */
public final class Dot extends Overlay {
    private final LatLng center;

    Dot(BaiduMap map, LatLng center) {
        super(map, null);
        this.center = center;
    }

    public LatLng getCenter() {
        return center;
    }
}
