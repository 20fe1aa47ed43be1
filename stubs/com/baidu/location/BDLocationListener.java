package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK interface com.baidu.location.BDLocationListener, written from
 * the app's callers.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
