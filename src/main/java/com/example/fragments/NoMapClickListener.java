package com.example.fragments;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.example.utils.LogUtil;

import java.util.UUID;

/**
 * 打点操作
 */
class NoMapClickListener implements BaiduMap.OnMapClickListener {
    final NoCustomMapFragment fragment;

    NoMapClickListener(NoCustomMapFragment nocustommapfragment) {
        super();
        fragment = nocustommapfragment;
    }

    /**
     * A point is recorded only outside "three" mode and with an odd drawMode, but the marker is
     * drawn in every case.
     */
    @Override
    public void onMapClick(LatLng latlng) {
        double latitude = latlng.latitude;
        double longitude = latlng.longitude;
        LogUtil.log(fragment.logTag, (new StringBuilder()).append("onMapClick------------").append(latitude).toString(), (new StringBuilder()).append("------------").append(longitude).toString());
        LatLng latlng2 = new LatLng(latitude, longitude);
        if(!fragment.taskMode.equals("three") && fragment.markerCount % 2 != 0) {
            // An upper-case random UUID identifies the point, and pointCount gives its running
            // number.
            String uuids = UUID.randomUUID().toString().toUpperCase();
            fragment.points.add(new MarkerAnchor(latlng2, fragment.pointCount, fragment.taskMode, uuids));
            LogUtil.log(fragment.logTag, (new StringBuilder()).append("点击地图打点--point:").append(latlng2).append("count:").append(fragment.pointCount).append("tags:").append(fragment.taskMode).append("uuid:").append(uuids).toString(), "");
            // Incremented only when a point is stored, so numbers follow stored points.
            fragment.pointCount = 1 + fragment.pointCount;
        }
        fragment.addDraggableMarker(latlng2);
        // A new GeoCoder is created per click, and its result sets fragment.address
        // asynchronously.
        GeoCoder geocoder = GeoCoder.newInstance();
        ReverseGeoCodeOption reversegeocodeoption = new ReverseGeoCodeOption();
        reversegeocodeoption.location(latlng);
        geocoder.reverseGeoCode(reversegeocodeoption);
        geocoder.setOnGetGeoCodeResultListener(new ReverseGeoCodeListener(this));
    }

    @Override
    public boolean onMapPoiClick(MapPoi mappoi) {
        return false;
    }
}
