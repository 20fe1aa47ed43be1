package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu's map SDK class com.baidu.mapapi.map.DotOptions, written from the app's
 * callers: a round dot at a point. A dot is not a marker, so a tap on it is a map tap.
 */
public final class DotOptions extends OverlayOptions {
    private LatLng center;

    public DotOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    @Override
    Overlay createOverlay(BaiduMap map) {
        return new Dot(map, center);
    }
}
