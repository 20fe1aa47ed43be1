/*
 * Handles marker taps by hiding any open info window and opening the fragment's infoWindowView at
 * the tapped marker with an offset of -47. It then centres the map on the marker and copies the
 * marker's id, tags and uuid extras into currentId, currentTag and currentUuid. The delete and
 * record buttons act on those fields.
 */
package com.example.fragments;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.example.utils.LogUtil;

class NoMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final NoCustomMapFragment fragment;

    NoMarkerClickListener(NoCustomMapFragment nocustommapfragment) {
        super();
        fragment = nocustommapfragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        NoCustomMapFragment.baiduMap.hideInfoWindow();
        // A null marker returns false, leaving the event unhandled.
        if (marker == null)
            return false;
        LogUtil.log(fragment.logEnabled, "onMarkerClick1111111", "");

        LogUtil.log(fragment.logEnabled, "", "");
        InfoWindow infowindow = new InfoWindow(fragment.infoWindowView, marker.getPosition(), -47);
        NoCustomMapFragment.baiduMap.showInfoWindow(infowindow);
        MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory.newLatLng(marker.getPosition());
        NoCustomMapFragment.baiduMap.setMapStatus(mapstatusupdate);
        // Precondition: every tapped marker carries an extras Bundle with id, tags and uuid.
        fragment.currentId = marker.getExtraInfo().getInt("id");
        fragment.currentTag = marker.getExtraInfo().getString("tags");
        fragment.currentUuid = marker.getExtraInfo().getString("uuid");
        LogUtil.log(fragment.logEnabled, (new StringBuilder()).append("点击地图锚点---currentID:").append(fragment.currentId).toString(), (new StringBuilder()).append("currentTag:").append(fragment.currentTag).append("uuids:").append(fragment.currentUuid).toString());
        return true;
    }
}
