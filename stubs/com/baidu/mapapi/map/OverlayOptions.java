package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu's map SDK class com.baidu.mapapi.map.OverlayOptions, written from the app's
 * callers: what BaiduMap.addOverlay turns into an Overlay.
 */
public abstract class OverlayOptions {
    abstract Overlay createOverlay(BaiduMap map);
}
