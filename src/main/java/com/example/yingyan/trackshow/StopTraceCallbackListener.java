/*
 * Reports the result of stopping. Both paths mark the service stopped. Failure sends what -1, so
 * the upload flag is left as it is. Success sends 1, which the handler maps to uploading false.
 */
package com.example.yingyan.trackshow;

import com.baidu.trace.OnStopTraceListener;

//停止轨迹服务监听器
class StopTraceCallbackListener implements OnStopTraceListener{
	final TrackUploadFragment fragment;
    StopTraceCallbackListener(TrackUploadFragment fragment){
    	this.fragment=fragment;
    }
	@Override
	public void onStopTraceFailed(int errorNo, String message) {
		fragment.handler.obtainMessage(-1, "停止轨迹服务接口消息 [错误编码 : " + errorNo + "，消息内容 : " + message + "]").sendToTarget();		
		fragment.setServiceState(false);	
	}
	
	@Override
	public void onStopTraceSuccess() {
		fragment.handler.obtainMessage(1, "停止轨迹服务成功").sendToTarget();
		fragment.setServiceState(false);
		// The trace client is destroyed only after a successful stop.
		fragment.trackApp.getTraceClient().onDestroy();
	}
}
