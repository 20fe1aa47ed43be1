package com.baidu.mapapi.favorite;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu's map SDK class com.baidu.mapapi.favorite.FavoritePoiInfo, written from the
 * app's callers: a favourite point; FavoriteManager.add gives it its id.
 */
public class FavoritePoiInfo {
    private LatLng pt;
    String id;

    public FavoritePoiInfo pt(LatLng pt) {
        this.pt = pt;
        return this;
    }

    public LatLng getPt() {
        return pt;
    }

    public String getID() {
        return id;
    }
}
