package com.baidu.mapapi.map;

import android.os.Bundle;

/**
 * Stand-in for Baidu's map SDK class com.baidu.mapapi.map.Overlay, written from the app's callers:
 * something BaiduMap.addOverlay put on the map.
 */
public abstract class Overlay {
    final BaiduMap map;
    final Bundle extraInfo;

    Overlay(BaiduMap map, Bundle extraInfo) {
        this.map = map;
        this.extraInfo = extraInfo;
    }

    /** The bundle given to the options' extraInfo, or null. */
    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void remove() {
        map.overlays.remove(this);
    }
}
