package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK class com.baidu.location.LocationClientOption, written from the
 * app's callers. Only the scan span changes what the stand-in LocationClient does; the mode, the GPS
 * switch and the coordinate type are kept as set.
 */
public class LocationClientOption {
    LocationMode locationMode;
    boolean openGps;
    String coorType;
    /** Milliseconds between fixes; below 1000 means a single fix. */
    int scanSpan;

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
