/*
 * Keeps the fragment's anchor list in step with marker drags on the map. Drag start stores the
 * marker's id and uuid, read from its extra-info bundle, in fields of the fragment. Drag end reads
 * that uuid back, so the start callback must come first.
 */
package com.example.fragments;

import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.example.utils.LogUtil;

class AnchorDragListener implements BaiduMap.OnMarkerDragListener {
    final NoCustomMapFragment fragment;

    AnchorDragListener(NoCustomMapFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        Toast.makeText(fragment.getActivity(), "拖拽结束，新位置：" + marker.getPosition().latitude + ", " + marker.getPosition().longitude, Toast.LENGTH_LONG).show();

        LatLng newPosition = new LatLng(marker.getPosition().latitude,
                marker.getPosition().longitude);
        for (MarkerAnchor anchor : fragment.points) {
            // Every anchor with the stored uuid gets the new position; if none matches, the list
            // is left as it was.
            if (anchor.getUuid().equals(fragment.draggedAnchorUuid)) anchor.setPoint(newPosition);
        }

        LogUtil.log(fragment.logEnabled , "移动地图锚点---pointyi:" + newPosition, "count:" + fragment.draggedAnchorId + "tags" + fragment.anchorTag + "uuids:" + fragment.draggedAnchorUuid);
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        fragment.draggedAnchorId = marker.getExtraInfo().getInt("id");
        fragment.draggedAnchorUuid = marker.getExtraInfo().getString("uuid");
    }
}
