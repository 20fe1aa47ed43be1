/*
 * Shows each message's obj as a long toast and maps status codes to the fragment's uploading flag.
 * The fragment is held weakly so that it can still be collected. Once it is gone, messages are
 * dropped without a toast.
 */
package com.example.yingyan.trackshow;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

//消息处理器
class TraceMessageHandler extends Handler {
	WeakReference<TrackUploadFragment> fragmentRef;
	
	TraceMessageHandler(TrackUploadFragment fragment){
		this.fragmentRef=new WeakReference<TrackUploadFragment>(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		TrackUploadFragment fragment=fragmentRef.get();
		if (fragment == null) {
			return;
		}
		Toast.makeText(fragment.trackApp, (String) msg.obj, Toast.LENGTH_LONG)
				.show();
		
		// Codes 0, 10006, 10008 and 10009 set uploading true. Codes 1 and 10004 set it false. Any
		// other code, including -1, leaves it unchanged.
		switch (msg.what) {
			case 0:
			case 10006:
			case 10008:
			case 10009:
				fragment.uploading = true;
				break;
			case 1: // 停止轨迹服务
			case 10004:
				fragment.uploading = false;
				break;
			default:
				break;
		}
	}
}
