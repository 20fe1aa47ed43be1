/*
 * Touch handler for a callout's delete control. On a first-finger down it passes the marker's
 * stored x and y to the callout's deleteListener, if one is set, and it consumes every touch
 * event.
 */
package com.example.customs;

import android.view.MotionEvent;
import android.view.View;

class CalloutDeleteTouchListener implements View.OnTouchListener {

	final MarkerCallout markerCallout;
	CalloutDeleteTouchListener(MarkerCallout markerCallout){
		this.markerCallout = markerCallout;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (markerCallout.deleteListener != null) {
				markerCallout.deleteListener.onLocation(markerCallout.markerPoint[0], markerCallout.markerPoint[1]);
			}
			break;
		}
		return true;
	}
	

}
