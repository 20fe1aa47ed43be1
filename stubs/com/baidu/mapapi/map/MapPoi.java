package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu's map SDK class com.baidu.mapapi.map.MapPoi, written from the app's callers,
 * which use it only as the parameter type of OnMapClickListener.onMapPoiClick. The stand-in map
 * has no points of interest, so it never reports one.
 */
public class MapPoi {
}
