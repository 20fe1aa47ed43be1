package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for Baidu's map SDK interface com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener,
 * written from the app's callers.
 */
public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
