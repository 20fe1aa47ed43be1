/*
 * Relays the tracing SDK's start and push callbacks to the fragment's handler as text messages.
 * Start results pass their status code as the message's what, so the handler can change the upload
 * state from it. Push messages always use -1, which the handler only shows and never acts on.
 */
package com.example.yingyan.trackshow;

import com.baidu.trace.OnStartTraceListener;
import com.example.yingyan.trackutils.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

//开启轨迹服务监听器
class StartTraceCallbackListener implements OnStartTraceListener{
	final TrackUploadFragment fragment;
    StartTraceCallbackListener(TrackUploadFragment fragment){
    	this.fragment=fragment;
    }
	@Override
	public void onTraceCallback(int status, String message) {
		fragment.handler.obtainMessage(status, "开启轨迹服务回调接口消息 [消息编码 : " + status + "，消息内容 : " + message + "]").sendToTarget();
	}
	
	@Override
	public void onTracePushCallback(byte messageType, String message) {
			// Types 3 and 4 are read as fence alerts. An action of 1 means entering and any other
			// value means leaving. A missing field or bad JSON throws, and the raw text is sent
			// instead.
			if (3 == messageType || 4 == messageType) {
				try {
					JSONObject dataJson = new JSONObject(message);
					if (dataJson != null) {
						String monitoredPerson = dataJson.getString("monitored_person");
						String action = "进入";
						if (dataJson.getInt("action") != 1) {
							action = "离开";
						}
						String currentTime = DateUtils.formatTime(dataJson.getInt("time"));
						long fenceId = dataJson.getLong("fence_id");
						fragment.handler.obtainMessage(-1, "监控对象[" + monitoredPerson + "]于" + currentTime + " [" + action + "][" + fenceId + "号]围栏").sendToTarget();
					}
				} catch (JSONException e) {
					fragment.handler.obtainMessage(-1, "轨迹服务推送接口消息 [消息类型 : " + messageType + "，消息内容 : " + message + "]").sendToTarget();
				}
			} else {
				fragment.handler.obtainMessage(-1, "轨迹服务推送接口消息 [消息类型 : " + messageType + "，消息内容 : " + message + "]").sendToTarget();
			}	
	}
}
