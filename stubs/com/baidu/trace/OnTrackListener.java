package com.baidu.trace;

/**
 * Stand-in for Baidu's trace SDK class com.baidu.trace.OnTrackListener, written from the app's
 * callers (TrackQueryFragment, TrackUploadFragment): the answer to LBSTraceClient.queryHistoryTrack,
 * a JSON text (see LBSTraceClient).
 */
public abstract class OnTrackListener {
    public abstract void onRequestFailedCallback(String message);

    public void onQueryHistoryTrackCallback(String message) {
    }
}
