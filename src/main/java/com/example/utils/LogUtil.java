/*
 * Debug-level logging gated by a flag passed on every call. The two-argument form uses the fixed
 * tag lj.
 */
package com.example.utils;

import android.util.Log;

/**
 * 调试日志：开关为 true 时才输出
 */
public class LogUtil {

    private static final String TAG = "lj";

    public static void log(boolean enabled, String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void log(boolean enabled, String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
