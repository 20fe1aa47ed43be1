/*
 * Receives reverse-geocode results started by NoMapClickListener and stores the resolved address
 * on that listener's fragment, logging it. Forward geocode results are ignored.
 */
package com.example.fragments;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.example.utils.LogUtil;

/**
 * 地址解析定义
 */
class ReverseGeoCodeListener implements OnGetGeoCoderResultListener {
    final NoMapClickListener mapClickListener;

    ReverseGeoCodeListener(NoMapClickListener nomapclicklistener) {
        super();
        mapClickListener = nomapclicklistener;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geocoderesult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reversegeocoderesult) {
        // Each result overwrites address, so with overlapping taps the last result to arrive wins,
        // not the last tap.
        mapClickListener.fragment.address = reversegeocoderesult.getAddress();
        LogUtil.log(mapClickListener.fragment.logEnabled, (new StringBuilder()).append("").append(mapClickListener.fragment.address).toString(), "");
    }
}
