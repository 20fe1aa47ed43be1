/*
 * On message 0, refreshes the fragment's list by notifying its adapter if one was created; other
 * message codes are ignored.
 */
package com.example.recordfragments;

import android.os.Handler;
import android.os.Message;

class RecordHandler extends Handler {

	final RecordFragment fragment;
	
	RecordHandler(RecordFragment fragment) {
		super();
		this.fragment = fragment;
	}
	

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
}
