/*
 * Handles taps on NoCustomMapFragment's map. Outside task mode "three", and when drawMode is odd,
 * a tap records a new MarkerAnchor in the fragment's points with the next running id, the mode tag
 * and a fresh UUID. In every mode a draggable marker is then drawn at the tap. Each tap also
 * starts a reverse geocode whose ReverseGeoCodeListener stores the address on the fragment.
 */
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

    @Override
    public void onMapClick(LatLng latlng) {
        double latitude = latlng.latitude;
        double longitude = latlng.longitude;
        LogUtil.log(fragment.logEnabled, (new StringBuilder()).append("onMapClick------------").append(latitude).toString(), (new StringBuilder()).append("------------").append(longitude).toString());
        LatLng point = new LatLng(latitude, longitude);
        // drawMode 1 or 3 records a point, while 0 or 2 does not; in mode "three" no point is
        // recorded at all.
        if(!fragment.taskMode.equals("three") && fragment.drawMode % 2 != 0) {
            // An upper-case random UUID identifies the point, and nextPointId gives its running
            // number.
            String uuid = UUID.randomUUID().toString().toUpperCase();
            fragment.points.add(new MarkerAnchor(point, fragment.nextPointId, fragment.taskMode, uuid));
            LogUtil.log(fragment.logEnabled, (new StringBuilder()).append("点击地图打点--point:").append(point).append("count:").append(fragment.nextPointId).append("tags:").append(fragment.taskMode).append("uuid:").append(uuid).toString(), "");
            // The id is used before the increment, so a tap with nextPointId 5 stores 5 and leaves
            // 6.
            fragment.nextPointId = 1 + fragment.nextPointId;
        }
        fragment.addDraggableMarker(point);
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
