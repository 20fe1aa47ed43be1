/*
 * Stops tracing when the button is clicked. It clears the "switch" flag, hides both buttons, turns
 * the map's location layer back on and asks the fragment to stop tracing. It then unregisters the
 * broadcast receiver that StartTraceClickListener registered.
 */
package com.example.yingyan.trackshow;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.example.fragments.NoCustomMapFragment;

//结束轨迹服务
class StopTraceClickListener implements View.OnClickListener {
	final TrackUploadFragment fragment;
	
    StopTraceClickListener(TrackUploadFragment fragment){
    	this.fragment=fragment;
    }
	@Override
	public void onClick(View v) {
		SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("payinginsertpasswd", Context.MODE_PRIVATE);
		sharedPreferences.edit().putString("switch", "").commit();
		fragment.startButton.setVisibility(View.GONE);
		fragment.stopButton.setVisibility(View.GONE);
		NoCustomMapFragment.baiduMap.setMyLocationEnabled(true);
		Toast.makeText(fragment.getActivity(), "正在停止轨迹服务，请稍候", Toast.LENGTH_SHORT).show();
		
	    fragment.stopTrace();
	    if (fragment.receiverRegistered) {
			try {
				fragment.trackApp.unregisterReceiver(fragment.receiver);
				// The flag is reset only after unregistering succeeds. If unregistering throws,
				// the exception is swallowed and the flag stays true, so the next start will not
				// register the receiver again.
				fragment.receiverRegistered = false;	
			} catch (Exception e) {
				//ignore
			}
		}
	}
}
