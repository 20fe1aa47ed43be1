package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

/**
 * Stand-in for Baidu's map SDK class com.baidu.mapapi.search.geocode.GeoCoder, written from the app's
 * callers. There is no address service: a reverse geocode answers, later on the main looper, with
 * the coordinates as the address ("39.90000,116.40000", latitude first, five decimals).
 */
public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** The answer goes to the listener set by the time it is delivered; returns true (sent). */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option.location;
        handler.post(() -> listener.onGetReverseGeoCodeResult(
                new ReverseGeoCodeResult(String.format(Locale.US, "%.5f,%.5f", point.latitude, point.longitude))));
        return true;
    }
}
