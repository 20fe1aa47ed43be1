/*
 * Shows a toast for the two Baidu Map SDK error broadcasts, key check failure and network error,
 * and ignores any other action.
 */
package com.example.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;

/**
 * 接收百度地图 SDK 的 key 验证出错和网络出错广播
 */
public class SDKReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // equals is called on the SDK constant, so a null action matches neither branch and
        // nothing is shown.
        if (SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR.equals(action)) {
            Toast.makeText(context, "百度地图 key 验证出错！", Toast.LENGTH_SHORT).show();
        } else if (SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR.equals(action)) {
            Toast.makeText(context, "网络出错，请检查网络设置！", Toast.LENGTH_SHORT).show();
        }
    }
}
