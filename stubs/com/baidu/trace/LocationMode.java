package com.baidu.trace;

/**
 * Stand-in for Baidu's trace SDK enum com.baidu.trace.LocationMode, written from the app's callers:
 * TrackApplication sets High_Accuracy on its LBSTraceClient.
 */
public enum LocationMode {
    High_Accuracy
}
