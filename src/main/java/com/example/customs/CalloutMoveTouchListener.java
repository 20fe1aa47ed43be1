/*
 * Touch handler for a callout's move control. It reads the callout's markerPoint and moveListener
 * on each touch, so a listener set after construction still gets the coordinates.
 */
package com.example.customs;

import android.view.MotionEvent;
import android.view.View;

/**
 * Behaves like CalloutRecordTouchListener but reports to moveListener.
 */
class CalloutMoveTouchListener implements View.OnTouchListener {
    final MarkerCallout callout;

    CalloutMoveTouchListener(MarkerCallout callout) {
        this.callout = callout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking strips the pointer index, so a second finger's press arrives as
        // ACTION_POINTER_DOWN and does not report again.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (callout.moveListener != null) {
                    // Fires on a first-finger down only; nothing happens if moveListener is null.
                    callout.moveListener.onLocation(callout.markerPoint[0], callout.markerPoint[1]);
                }
                break;
            // The remaining cases do nothing; they only list the actions explicitly.
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
        }
        // Every event is consumed, including moves and ups.
        return true;
    }
}
