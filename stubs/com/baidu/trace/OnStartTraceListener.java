package com.baidu.trace;

/**
 * Stand-in for Baidu's trace SDK interface com.baidu.trace.OnStartTraceListener, written from the
 * app's callers (StartTraceCallbackListener): the answer to LBSTraceClient.startTrace, as a status
 * code with its text, and pushed service messages.
 */
public interface OnStartTraceListener {
    void onTraceCallback(int status, String message);

    void onTracePushCallback(byte messageType, String message);
}
