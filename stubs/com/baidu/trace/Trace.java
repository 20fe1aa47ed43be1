package com.baidu.trace;

import android.content.Context;

/**
 * Stand-in for Baidu's trace SDK class com.baidu.trace.Trace, written from the app's callers:
 * TrackApplication builds one from the trace service id, the entity name (the device's IMEI) and the
 * trace type, and hands it to LBSTraceClient.startTrace and stopTrace. The client files the fixes it
 * records under the service id and entity name.
 */
public class Trace {
    final long serviceId;
    final String entityName;

    public Trace(Context context, long serviceId, String entityName, int traceType) {
        this.serviceId = serviceId;
        this.entityName = entityName;
    }
}
