/*
 * Starts tracing when the button is clicked. It stores the "switch" flag, shows only the stop
 * button, turns off the map's own location layer and asks the fragment to start tracing. On the
 * first start since the last unregister, it lazily creates the power manager and a partial wake
 * lock. It then registers the fragment's receiver for screen on, screen off and GPS status
 * broadcasts.
 */
package com.example.yingyan.trackshow;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.view.View;
import android.widget.Toast;

import com.example.fragments.NoCustomMapFragment;

//开启轨迹服务
class StartTraceClickListener implements View.OnClickListener {
	final TrackUploadFragment fragment;
    StartTraceClickListener(TrackUploadFragment fragment){
    	this.fragment=fragment;
    }
	@Override
	public void onClick(View v) {
		SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("payinginsertpasswd", Context.MODE_PRIVATE);
		sharedPreferences.edit().putString("switch", "switch").commit();
		fragment.stopButton.setVisibility(View.VISIBLE);
		fragment.startButton.setVisibility(View.GONE);
		NoCustomMapFragment.baiduMap.setMyLocationEnabled(false);
		Toast.makeText(fragment.getActivity(), "正在开启轨迹服务，请稍候", Toast.LENGTH_LONG).show();
		
		fragment.startTrace();
		
		// receiverRegistered stops a second registration on repeated clicks.
		// StopTraceClickListener clears it after unregistering, so the next start registers again.
		if (!fragment.receiverRegistered) {
			if (null == fragment.powerManager) {
				fragment.powerManager = (PowerManager) fragment.trackApp.getSystemService(Context.POWER_SERVICE);
			}
			// The wake lock is created only here and kept on the fragment for reuse. This code
			// does not acquire it.
			if (null == fragment.wakeLock) {
				fragment.wakeLock = fragment.powerManager
						.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
								"track upload");
			}
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction("com.baidu.trace.action.GPS_STATUS");
			fragment.trackApp.registerReceiver(fragment.receiver, filter);
			fragment.receiverRegistered = true;	
		}	
	}
}
