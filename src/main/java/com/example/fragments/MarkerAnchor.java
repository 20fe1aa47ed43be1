/*
 * Plain holder for one map anchor: its position, sequence number, tag and uuid. Only the position
 * can change after construction, through a setter that returns the anchor for chaining.
 */
package com.example.fragments;

import com.baidu.mapapi.model.LatLng;

/**
 * 基础的锚点Marker类
 */
public class MarkerAnchor {

    /**
     * 地图Marker的位置
     */
    private LatLng point;

    /**
     * 地图Marker的ID,即序号
     */
    private  int count;

    /**
     * 地图Marker的标识符
     */
    private  String tag;

    /**
     * Key used to find this anchor again after its marker has been dragged.
     */
    private  String uuid;

    public  MarkerAnchor(){

    }

    public  MarkerAnchor(LatLng point, int count, String tag, String uuid){
        this.point = point;
        this.count = count;
        this.tag = tag;
        this.uuid = uuid;
    }

    public MarkerAnchor setPoint(LatLng point) {
        this.point = point;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public LatLng getPoint() {
        return point;
    }

    public int getCount() {
        return count;
    }

    public String getTag() {
        return tag;
    }
}
