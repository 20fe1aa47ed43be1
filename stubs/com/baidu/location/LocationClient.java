package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's location SDK class com.baidu.location.LocationClient, written from the app's
 * callers. A device stand-in: from start() until stop(), on the main looper, it reads Android's
 * LocationManager (last known GPS fix, else last known network fix) and hands it to every registered
 * listener, at once and then every scan span (only once if the span is below 1000 ms). With no fix
 * at all, that round reports nothing.
 */
public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            int locType = BDLocation.TypeGpsLocation;
            if (fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                locType = BDLocation.TypeNetWorkLocation;
            }
            if (fix != null) {
                BDLocation location = new BDLocation(fix, locType);
                for (BDLocationListener listener : new ArrayList<>(listeners))
                    listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000)
                handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    /**
     * This stub has no unRegisterLocationListener, unlike the real client, so listeners are only
     * ever added; one added twice hears each fix twice.
     */
    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started)
            return;
        started = true;
        handler.post(scan);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
    }
}
