/*
 * Receives Baidu location fixes for the custom map fragment and shows a short toast naming the
 * source for GPS, network or offline results. It then always hands the location to the fragment's
 * static onLocationReceived.
 */
package com.example.fragments;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.example.utils.LogUtil;

class YesMapLocationListener implements BDLocationListener {
    final YesCustomMapFragment fragment;

    YesMapLocationListener(YesCustomMapFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        LogUtil.log(fragment.logEnabled, "onReceiveLocation", "");
        if(location.getLocType() == BDLocation.TypeGpsLocation){
            Toast.makeText(fragment.getContext(), "GPS 定位", Toast.LENGTH_SHORT).show();
        }else if(location.getLocType() == BDLocation.TypeNetWorkLocation){
            Toast.makeText(fragment.getContext(), "网络定位", Toast.LENGTH_SHORT).show();
        }else if(location.getLocType() == BDLocation.TypeOffLineLocation) {
            Toast.makeText(fragment.getContext(), "离线定位", Toast.LENGTH_SHORT).show();
        }
        // Reached for every location type, including those that get no toast, so the callee sees
        // all of them.
        YesCustomMapFragment.onLocationReceived(fragment, location);
    }
}
