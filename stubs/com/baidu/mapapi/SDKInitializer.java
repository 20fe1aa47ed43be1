package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for Baidu's map SDK class com.baidu.mapapi.SDKInitializer, written from the app's callers
 * (TrackApplication.onCreate, and the receivers that ContainerActivity and MainActivity register).
 * There is no key check and no network check, so neither broadcast is ever sent.
 */
public class SDKInitializer {
    /** Action of the broadcast sent when the key check fails. */
    public static final String SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR = "permission check error";
    /** Action of the broadcast sent when the network is unreachable. */
    public static final String SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR = "network error";

    private static Context context;

    /** Records the application context; nothing else is set up. */
    public static void initialize(Context context) {
        SDKInitializer.context = context;
    }
}
