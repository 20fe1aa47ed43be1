package com.baidu.trace;

/**
 * Stand-in for Baidu's trace SDK interface com.baidu.trace.OnStopTraceListener, written from the
 * app's callers (StopTraceCallbackListener): the answer to LBSTraceClient.stopTrace.
 */
public interface OnStopTraceListener {
    void onStopTraceSuccess();

    void onStopTraceFailed(int errorNo, String message);
}
