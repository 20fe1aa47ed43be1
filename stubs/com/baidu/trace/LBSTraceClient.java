package com.baidu.trace;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's trace SDK class com.baidu.trace.LBSTraceClient, written from the app's
 * callers: TrackApplication creates it and sets the location mode, TrackUploadFragment starts and
 * stops the trace service (StopTraceCallbackListener then calls onDestroy) and follows the recorded
 * points, TrackQueryFragment asks for the points of a day.
 * From startTrace until stopTrace or onDestroy it reads, on the main looper, Android's
 * LocationManager (last known GPS fix, else last known network fix) at once and then every
 * GATHER_INTERVAL seconds, and keeps each fix with the time it was read, under the trace's service id
 * and entity name. queryHistoryTrack answers from those records. The records stay after a stop, as
 * the service keeps an uploaded track. Every answer goes to its listener on the main looper.
 */
public class LBSTraceClient {
    /** Seconds between two fixes while a trace is started. */
    static final int GATHER_INTERVAL = 5;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Held only in memory, so the records end with this client object or its process; the Baidu
     * service keeps uploaded tracks on its server.
     */
    private final List<TracePoint> records = new ArrayList<>();
    private Trace started;

    private final Runnable gather = new Runnable() {
        @Override
        public void run() {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Reads only the last known fix and asks for no updates, so unless something else on
            // the device is locating, the same fix is recorded again under each new time; the SDK
            // runs its own location engine.
            Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null)
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (fix != null) {
                synchronized (records) {
                    records.add(new TracePoint(started, (int) (System.currentTimeMillis() / 1000), fix.getLatitude(), fix.getLongitude()));
                }
            }
            handler.postDelayed(this, GATHER_INTERVAL * 1000L);
        }
    };

    public LBSTraceClient(Context context) {
        this.context = context;
    }

    /** The stand-in reads the same fixes in every mode, so the mode changes nothing. */
    public void setLocationMode(LocationMode mode) {
    }

    /** Status 0 when the trace starts, 10006 when a trace is already started. */
    public void startTrace(Trace trace, final OnStartTraceListener listener) {
        if (started != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onTraceCallback(10006, "轨迹服务已开启");
                }
            });
            return;
        }
        started = trace;
        handler.post(gather);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTraceCallback(0, "开启轨迹服务成功");
            }
        });
    }

    public void stopTrace(Trace trace, final OnStopTraceListener listener) {
        if (started == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStopTraceFailed(1, "轨迹服务未开启");
                }
            });
            return;
        }
        stopGathering();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStopTraceSuccess();
            }
        });
    }

    /** Stops a started trace; the records stay. */
    public void onDestroy() {
        stopGathering();
    }

    private void stopGathering() {
        handler.removeCallbacks(gather);
        started = null;
    }

    /**
     * Answers with the recorded points of that service and entity whose time lies in
     * [startTime, endTime], oldest first, page pageIndex (from 1) of pageSize points:
     * {"status":0,"message":"成功","entity_name":...,"total":all in range,"size":in this page,
     * "points":[{"location":[longitude,latitude]} ...]}; with simpleReturn 1 each point also carries
     * "loc_time" (Unix seconds). The stand-in keeps the points as read, so isProcessed and
     * processOption (denoise, vacuate, map matching) leave them unchanged.
     */
    public void queryHistoryTrack(long serviceId, String entityName, int simpleReturn, int isProcessed, String processOption,
            int startTime, int endTime, int pageSize, int pageIndex, final OnTrackListener listener) {
        List<TracePoint> found = new ArrayList<>();
        synchronized (records) {
            for (TracePoint point : records) {
                if (point.serviceId == serviceId && TextUtils.equals(point.entityName, entityName) && point.time >= startTime && point.time <= endTime)
                    found.add(point);
            }
        }
        final JSONObject answer = new JSONObject();
        try {
            JSONArray points = new JSONArray();
            for (int i = (pageIndex - 1) * pageSize; i < found.size() && i < pageIndex * pageSize; i++) {
                TracePoint point = found.get(i);
                JSONObject item = new JSONObject();
                item.put("location", new JSONArray().put(point.longitude).put(point.latitude));
                if (simpleReturn == 1)
                    item.put("loc_time", point.time);
                points.put(item);
            }
            answer.put("status", 0);
            answer.put("message", "成功");
            answer.put("entity_name", entityName);
            answer.put("total", found.size());
            answer.put("size", points.length());
            answer.put("points", points);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryHistoryTrackCallback(answer.toString());
            }
        });
    }

    /** One recorded fix. */
    private static class TracePoint {
        final long serviceId;
        final String entityName;
        final int time;
        final double latitude;
        final double longitude;

        TracePoint(Trace trace, int time, double latitude, double longitude) {
            this.serviceId = trace.serviceId;
            this.entityName = trace.entityName;
            this.time = time;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
