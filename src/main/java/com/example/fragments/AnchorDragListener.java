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
    public void onMarkerDrag(Marker arg0) {
    }

    @Override
    public void onMarkerDragEnd(Marker arg0) {
        Toast.makeText(fragment.getActivity(), "拖拽结束，新位置：" + arg0.getPosition().latitude + ", " + arg0.getPosition().longitude, Toast.LENGTH_LONG).show();

        LatLng pointyi = new LatLng(arg0.getPosition().latitude,
                arg0.getPosition().longitude);
        for (MarkerAnchor anchor : fragment.points) {
            if (anchor.getUuid().equals(fragment.anchorUuid)) anchor.setPoint(pointyi);
        }

        LogUtil.log(fragment.logTag , "移动地图锚点---pointyi:" + pointyi, "count:" + fragment.anchorCount + "tags" + fragment.anchorTag + "uuids:" + fragment.anchorUuid);
    }

    @Override
    public void onMarkerDragStart(Marker arg0) {
        fragment.anchorCount = arg0.getExtraInfo().getInt("id");
        fragment.anchorUuid = arg0.getExtraInfo().getString("uuid");
    }
}
