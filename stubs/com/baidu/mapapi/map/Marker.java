package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu's map SDK class com.baidu.mapapi.map.Marker, written from the app's callers.
 * Its icon is anchored at the bottom centre on its position; MapView moves a draggable one.
 */
public class Marker extends Overlay {
    LatLng position;
    final BitmapDescriptor icon;
    final int zIndex;
    final boolean draggable;

    Marker(BaiduMap map, Bundle extraInfo, LatLng position, BitmapDescriptor icon, int zIndex, boolean draggable) {
        super(map, extraInfo);
        this.position = position;
        this.icon = icon;
        this.zIndex = zIndex;
        this.draggable = draggable;
    }

    public LatLng getPosition() {
        return position;
    }
}
