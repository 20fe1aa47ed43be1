/*
 * Wraps one LatLng set at construction, with no getter.
 */
package com.example.fragments;

import com.baidu.mapapi.model.LatLng;

public class LatLngHolder {
    private LatLng point;

    public LatLngHolder(LatLng point) {
        this.point = point;
    }
}
