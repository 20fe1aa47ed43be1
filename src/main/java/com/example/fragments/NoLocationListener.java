/*
 * Receives location fixes and feeds each one to the shared static baiduMap as the my-location
 * data, with a fixed direction of 100. Only the first fix, flagged by fragment.firstLocate, also
 * animates the map to that position at zoom 18. Later fixes update the location dot without moving
 * the camera.
 */
package com.example.fragments;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class NoLocationListener implements BDLocationListener {
    final NoCustomMapFragment fragment;

    public NoLocationListener(NoCustomMapFragment nocustommapfragment) {
        super();
        fragment = nocustommapfragment;
    }

    @Override
    public void onReceiveLocation(BDLocation bdlocation) {
        // A null fix or a null locationClient leaves the map untouched.
        if(bdlocation == null || fragment.locationClient == null)
            return;
        MyLocationData mylocationdata = (new MyLocationData.Builder()).accuracy(bdlocation.getRadius()).direction(100F).latitude(bdlocation.getLatitude()).longitude(bdlocation.getLongitude()).build();
        NoCustomMapFragment.baiduMap.setMyLocationData(mylocationdata);
        if(fragment.firstLocate) {
            fragment.firstLocate = false;
            LatLng latlng = new LatLng(bdlocation.getLatitude(), bdlocation.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latlng).zoom(18F);
            NoCustomMapFragment.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }
}
